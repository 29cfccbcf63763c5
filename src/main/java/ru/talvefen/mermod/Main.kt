/*
 * Sets up a ConfigManager, reads the main config into a PluginConfig, and starts the necklace
 * command and the effects task from it. A reload listener rebuilds PluginConfig whenever
 * config.yml reloads and restarts the effects task so it uses the new effects settings.
 */
package ru.talvefen.mermod

import org.bukkit.plugin.java.JavaPlugin
import ru.talvefen.mermod.commands.NecklaceCommand
import ru.talvefen.mermod.core.config.ConfigManager
import ru.talvefen.mermod.core.config.PluginConfig
import ru.talvefen.mermod.core.utils.Logger
import ru.talvefen.mermod.necklace.NecklaceEffectsTask

/**
 * Точка входа плагина.
 *
 * Основной класс плагина. Инициализирует конфигурацию, регистрирует команды и запускает задачу эффектов.
 */
public class Main : JavaPlugin() {

    /** Менеджер конфигурации. */
    public lateinit var configManager: ConfigManager
        private set

    /** Конфигурация плагина. */
    public lateinit var pluginConfig: PluginConfig
        private set

    private var effectsTask: NecklaceEffectsTask? = null

    override fun onEnable() {
        configManager = ConfigManager(this)
        configManager.setup()

        // Загружаем конфигурацию
        pluginConfig = PluginConfig(configManager.getMainConfig())

        // Регистрируем слушатель для горячей перезагрузки
        configManager.addReloadListener { fileName ->
            when (fileName) {
                "config.yml" -> {
                    // This must be reassigned before restartEffectsTask, because that method
                    // builds the new task from pluginConfig.effects.
                    pluginConfig = PluginConfig(configManager.getMainConfig())
                    restartEffectsTask()
                    Logger.info("config.yml перезагружен.")
                }
            }
        }

        // Регистрация выдачи ожерелий
        NecklaceCommand(this, configManager) { pluginConfig }.register()

        restartEffectsTask()
    }

    override fun onDisable() {
        effectsTask?.stop()
        // This skips shutdown when onEnable failed before configManager was assigned, since
        // reading an uninitialized lateinit property throws.
        if (::configManager.isInitialized) {
            configManager.shutdown()
        }
    }

    private fun restartEffectsTask() {
        // The previous task is stopped first so that at most one effects task runs after a reload.
        effectsTask?.stop()
        effectsTask = NecklaceEffectsTask(this, pluginConfig.effects).also { it.start() }
    }
}
