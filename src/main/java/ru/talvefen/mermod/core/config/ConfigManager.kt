package ru.talvefen.mermod.core.config

import java.io.File
import java.nio.file.ClosedWatchServiceException
import java.nio.file.FileSystems
import java.nio.file.StandardWatchEventKinds
import java.nio.file.WatchService
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

import net.kyori.adventure.text.Component
import net.kyori.adventure.text.minimessage.MiniMessage
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver

import org.bukkit.configuration.file.FileConfiguration
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.plugin.Plugin

/**
 * Менеджер файлов config.yml и messages.yml в папке данных плагина.
 *
 * Сохраняет файлы по умолчанию, загружает их и перезагружает при изменении на диске.
 */
class ConfigManager(private val plugin: Plugin) {

    /**
     * Written by the watcher thread and read by callers, so each file's entry is swapped whole on
     * reload.
     */
    private val configs = ConcurrentHashMap<String, FileConfiguration>()
    private val listeners = CopyOnWriteArrayList<(String) -> Unit>()
    private var watchService: WatchService? = null

    /** Сохраняет недостающие файлы, загружает их и начинает следить за папкой данных. */
    fun setup() {
        for (name in FILES) {
            // Only missing files are copied, so edits on disk survive setup.
            if (!File(plugin.dataFolder, name).exists()) plugin.saveResource(name, false)
            load(name)
        }
        startWatching()
    }

    /** Возвращает config.yml. */
    fun getMainConfig(): FileConfiguration = configs.getValue(CONFIG)

    /** Возвращает сообщение [key] из messages.yml, подставляя [placeholders] как текст. */
    fun getMessage(key: MessageKey, placeholders: Map<String, String> = emptyMap()): Component {
        // A missing key shows its own path as the text.
        val text = configs.getValue(MESSAGES).getString(key.path, key.path)!!
        // Unparsed placeholders keep a player's name from being read as MiniMessage tags.
        val resolvers = placeholders.map { (name, value) -> Placeholder.unparsed(name, value) }
        return MiniMessage.miniMessage().deserialize(text, TagResolver.resolver(resolvers))
    }

    /** Добавляет слушатель, получающий имя перезагруженного файла. */
    fun addReloadListener(listener: (String) -> Unit) {
        // Listeners are called on the watcher thread.
        listeners += listener
    }

    /** Прекращает слежение за файлами. */
    fun shutdown() {
        // Closing makes take() throw, which ends the watcher thread.
        watchService?.close()
    }

    private fun load(name: String) {
        configs[name] = YamlConfiguration.loadConfiguration(File(plugin.dataFolder, name))
    }

    private fun startWatching() {
        val service = FileSystems.getDefault().newWatchService()
        watchService = service
        // This is not recursive: only files directly in the data folder raise events.
        plugin.dataFolder.toPath().register(
            service,
            StandardWatchEventKinds.ENTRY_CREATE,
            StandardWatchEventKinds.ENTRY_MODIFY,
        )
        thread(isDaemon = true, name = "MermodSync-config-watcher") {
            try {
                while (true) {
                    val key = service.take()
                    // An editor may save in several writes, so they are let to settle first.
                    Thread.sleep(100)
                    // The set collapses repeated events, so each file reloads once per batch.
                    val changed = key.pollEvents().map { it.context().toString() }.filter { it in FILES }.toSet()
                    // The key is reset before reloading, so a write during the reload queues a new
                    // batch.
                    key.reset()
                    for (name in changed) {
                        load(name)
                        listeners.forEach { it(name) }
                    }
                }
            } catch (_: ClosedWatchServiceException) {
                // shutdown() closed the service: watching ends.
            }
        }
    }

    private companion object {
        const val CONFIG = "config.yml"
        const val MESSAGES = "messages.yml"
        val FILES = listOf(CONFIG, MESSAGES)
    }
}
