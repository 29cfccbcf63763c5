/*
 * Drives the plugin end to end through StandInServer: each test feeds it text commands, ticks its
 * scheduler, then checks inventories, worn items, potion effects and the text the server printed.
 * The server starts on first use inside a fresh temporary folder, so a config file written by one
 * test never reaches another. The tests cover the bootstrap item tag, the necklace give command
 * and its refusals, the water effects and how they stop on disable, live config reload, and the
 * config defaults.
 */
package ru.talvefen.mermod

import io.papermc.paper.datacomponent.DataComponentTypes.CUSTOM_MODEL_DATA
import io.papermc.paper.datacomponent.DataComponentTypes.DYED_COLOR
import io.papermc.paper.datacomponent.DataComponentTypes.EQUIPPABLE
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import org.bukkit.Color
import org.bukkit.Material
import org.bukkit.configuration.file.YamlConfiguration
import org.bukkit.inventory.EquipmentSlot.CHEST
import org.bukkit.inventory.ItemStack
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import ru.talvefen.mermod.core.config.NecklaceSettings
import ru.talvefen.mermod.core.config.PluginConfig
import ru.talvefen.mermod.necklace.NecklaceItems
import standin.StandInServer

class MermodSyncTest {
    @TempDir
    lateinit var dir: File
    private val output = ByteArrayOutputStream()
    /**
     * Built and started on first access. Its output is captured as UTF-8 so the Russian messages
     * compare correctly.
     */
    private val server by lazy { StandInServer(dir, PrintStream(output, true, "UTF-8")).also { it.start() } }
    private val printed get() = output.toString(Charsets.UTF_8)

    private fun run(vararg lines: String) = lines.forEach { server.run(it) }
    private fun effects(name: String) = server.player(name).activePotionEffects.values.toList()

    @AfterEach
    fun stop() = server.stop()

    @Test
    fun `bootstrap tags the heart of the sea`() {
        server
        // Touching server above runs start, which prints each item tag filled during bootstrap as
        // "Item tag #tag: items".
        assertTrue("#mermod:sea_necklace: minecraft:heart_of_the_sea" in printed)
    }

    @Test
    fun `give makes a necklace in the default or typed colour`() {
        // The closing tick lets tasks scheduled one tick ahead run before the inventory is read.
        run("join Steve op", "necklace give Steve", "necklace give Steve ff0000", "tick")
        val items = server.player("Steve").inventory.contents
        assertEquals(listOf(0x3FA9F5, 0xFF0000).map(Color::fromRGB), items.map { it.getData(DYED_COLOR)!!.color })
        assertEquals(CHEST, items[0].getData(EQUIPPABLE)!!.slot)
        assertTrue(items.all(NecklaceItems::isNecklace) && "«Ожерелье моря»" in items[0].toString())
        assertTrue("Игрок Steve получил ожерелье моря.\nИгрок Steve получил ожерелье моря (#ff0000)." in printed)
    }

    @Test
    fun `give refuses an unknown player, a bad colour and a sender without permission`() {
        // Alex joins without op, so the command's requirement fails. The dispatcher then treats
        // the line as unknown and sends that reply to Alex.
        run("join Steve op", "join Alex", "necklace give Nobody", "necklace give Steve zzz", "as Alex necklace give Steve", "tick")
        assertTrue("Игрок ? не найден.\nНеверный цвет." in printed && "[Alex] Unknown" in printed)
        assertEquals(emptyList<ItemStack>(), server.player("Steve").inventory.contents)
    }

    @Test
    fun `only a worn necklace in water gives effects, until disabled`() {
        run("join Steve op", "join Alex op", "join Bob op", "join Eve op", "necklace give Steve", "necklace give Alex")
        server.player("Eve").equipment.setItem(CHEST, ItemStack(Material.HEART_OF_THE_SEA))
        // Only Steve both wears a necklace and is in water: Alex is dry, Bob only carries his, and
        // Eve wears a plain heart of the sea. The 20 ticks cover the default check interval of 20.
        run("necklace give Bob", "tick", "wear Steve", "wear Alex", "water Steve", "water Bob", "water Eve", "tick 20")
        // Durations are lowered before tasks run in each tick, so effects added during a tick
        // still show their full 60.
        assertEquals(PotionEffectType.entries.map { PotionEffect(it, 60, 0, true, false, false) }, effects("Steve"))
        assertEquals(emptyList<PotionEffect>(), listOf("Alex", "Bob", "Eve").flatMap(::effects))
        server.stop()
        // After disabling, 100 ticks outlast the 60-tick effects, so an empty list shows that
        // nothing reapplied them.
        run("tick 100")
        assertEquals(emptyList<PotionEffect>(), effects("Steve"))
    }

    @Test
    fun `a saved config reaches the next necklace and the effects`() {
        run("join Steve op", "water Steve")
        // A property reference is read anew on each call, so it sees the config after a reload.
        val config = (server.plugin as Main)::pluginConfig
        File(dir, "plugins/MermodSync/config.yml").writeText(
            "necklace:\n  display-name: Жемчуг\n  custom-model-data: 7\neffects:\n  night-vision: false\n  check-interval-ticks: 0\n",
        )
        // The watcher thread reloads only after its settle delay, so this polls up to 50 times at
        // 100 ms, about five seconds.
        repeat(50) { if (config.get().necklace.displayName != "Жемчуг") Thread.sleep(100) }
        run("necklace give Steve", "tick", "wear Steve", "tick 2")
        val worn = server.player("Steve").equipment.chestplate!!
        assertTrue("«Жемчуг»" in worn.toString() && worn.getData(CUSTOM_MODEL_DATA)!!.floats == listOf(7f))
        // The written file turns night vision off, which leaves two effects in type order.
        assertEquals(listOf(PotionEffectType.WATER_BREATHING, PotionEffectType.DOLPHINS_GRACE), effects("Steve").map { it.type })
    }

    @Test
    fun `config falls back to its defaults`() {
        // A colour that is not hex and a negative model number are both invalid, and the expected
        // settings keep the defaults for them.
        val file = File(dir, "bad.yml").apply { writeText("necklace:\n  default-color: blue\n  custom-model-data: -5\n") }
        val config = PluginConfig(YamlConfiguration.loadConfiguration(file))
        assertEquals(NecklaceSettings("Ожерелье моря", Color.fromRGB(0x3FA9F5), null), config.necklace)
        assertEquals(listOf(true, true, true, 60, 20L), config.effects.run { listOf(waterBreathing, nightVision, dolphinsGrace, durationTicks, checkIntervalTicks) })
    }
}
