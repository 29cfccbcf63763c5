// Paper stand-in, not the real server.
package standin

import com.mojang.brigadier.CommandDispatcher
import io.papermc.paper.command.brigadier.CommandSourceStack
import io.papermc.paper.command.brigadier.Commands
import io.papermc.paper.datacomponent.DataComponentTypes
import io.papermc.paper.plugin.bootstrap.BootstrapContext
import io.papermc.paper.plugin.bootstrap.PluginBootstrap
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventManager
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents
import io.papermc.paper.plugin.lifecycle.event.types.RegistrarEvent
import io.papermc.paper.registry.RegistryKey
import io.papermc.paper.registry.tag.PostFlattenTagRegistrar
import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler
import java.io.File
import java.io.PrintStream
import java.util.concurrent.CopyOnWriteArrayList
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import org.bukkit.Bukkit
import org.bukkit.Material
import org.bukkit.Server
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import org.bukkit.plugin.java.JavaPlugin
import org.yaml.snakeyaml.Yaml

class StandInServer(private val root: File = File("target/server"), private val out: PrintStream = System.out) : Server {
    private val players = CopyOnWriteArrayList<Player>()
    private val scheduler = GlobalRegionScheduler()
    private val lifecycle = LifecycleEventManager()
    private val dispatcher = CommandDispatcher<CommandSourceStack>()
    private val descriptor: Map<*, *> = javaClass.classLoader.getResourceAsStream("paper-plugin.yml")!!.use { Yaml().load(it) }
    lateinit var plugin: JavaPlugin

    private val console = object : CommandSender {
        override val name = "CONSOLE"
        override fun hasPermission(permission: String) = true
        override fun sendMessage(message: Component) = out.println(plain(message))
    }

    override fun getOnlinePlayers(): Collection<Player> = players
    override fun getGlobalRegionScheduler() = scheduler

    fun start() {
        Bukkit.server = this
        (create("bootstrapper") as PluginBootstrap).bootstrap(BootstrapContext(lifecycle))
        val tags = PostFlattenTagRegistrar<Material>()
        lifecycle.fire(LifecycleEvents.TAGS.postFlatten(RegistryKey.ITEM), RegistrarEvent(tags))
        tags.tags.forEach { (tag, items) -> out.println("Item tag $tag: ${items.joinToString()}") }
        plugin = create("main") as JavaPlugin
        plugin.dataFolder = File(root, "plugins/${descriptor["name"]}")
        plugin.lifecycleManager = lifecycle
        plugin.onEnable()
        lifecycle.fire(LifecycleEvents.COMMANDS, RegistrarEvent(Commands(dispatcher)))
    }

    /**
     * Only calls onDisable: the scheduler keeps ticking and players stay, whereas Paper cancels
     * the tasks of a disabled plugin.
     */
    fun stop() = plugin.onDisable()

    fun player(name: String) = players.first { it.name == name }

    fun run(line: String): Boolean {
        val words = line.trim().split(Regex("\\s+"))
        when (words[0]) {
            "" -> {}
            "stop" -> return false
            "join" -> players += Player(words[1], { allows(it, words.getOrNull(2) == "op") }, { out.println("[${words[1]}] ${plain(it)}") }, scheduler)
            "as" -> command(player(words[1]), words.drop(2).joinToString(" "))
            "water" -> player(words[1]).run { isInWater = !isInWater; out.println("$name in water: $isInWater") }
            "wear" -> wear(player(words[1]))
            "tick" -> repeat(words.getOrNull(1)?.toInt() ?: 1) { tick() }
            "show" -> player(words[1]).run {
                out.println("$name inventory: ${inventory.contents}\nchest: ${equipment.chestplate}\neffects: ${activePotionEffects.values}")
            }
            else -> command(console, line.trim())
        }
        return true
    }

    private fun command(sender: CommandSender, line: String) {
        dispatcher.execute(line, CommandSourceStack(sender)) ?: sender.sendMessage(Component.text("Unknown or incomplete command: $line"))
    }

    private fun tick() {
        for (player in players) {
            // Only potion durations and the scheduler advance. No world or water checks run, so
            // isInWater changes only through the water command.
            player.activePotionEffects.replaceAll { _, effect -> effect.copy(duration = effect.duration - 1) }
            player.activePotionEffects.values.removeIf { it.duration <= 0 }
        }
        scheduler.tick()
    }

    private fun wear(player: Player) {
        // Takes the first equippable stack and moves any item already worn in that slot back into
        // the inventory.
        val item = player.inventory.contents.firstOrNull { it.getData(DataComponentTypes.EQUIPPABLE) != null }
            ?: return out.println("${player.name} has nothing to wear")
        val slot = item.getData(DataComponentTypes.EQUIPPABLE)!!.slot
        player.inventory.contents -= item
        player.equipment.getItem(slot)?.let { player.inventory.contents += it }
        player.equipment.setItem(slot, item)
        out.println("${player.name} wears ${item.type}")
    }

    private fun allows(permission: String, op: Boolean) =
        when (((descriptor["permissions"] as? Map<*, *>)?.get(permission) as? Map<*, *>)?.get("default")?.toString()) {
            "true" -> true
            "false" -> false
            "not op" -> !op
            else -> op
        }

    private fun create(entry: String) = Class.forName(descriptor[entry] as String).getDeclaredConstructor().newInstance()

    private fun plain(message: Component) = PlainTextComponentSerializer.plainText().serialize(message)
}

fun main() {
    System.setProperty("java.util.logging.SimpleFormatter.format", "[%4\$s] %5\$s%n")
    val server = StandInServer()
    server.start()
    println("Done. Type a command, or stop.")
    while (true) {
        val line = readLine() ?: break
        val running = runCatching { server.run(line) }.getOrElse { println("Error: $it"); true }
        if (!running) break
    }
    server.stop()
}
