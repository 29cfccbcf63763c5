package ru.talvefen.mermod.necklace

import io.papermc.paper.threadedregions.scheduler.ScheduledTask

import org.bukkit.Bukkit
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType

import ru.talvefen.mermod.core.config.EffectsSettings
import ru.talvefen.mermod.core.extensions.taskTimer

/**
 * Таск эффектов Морского кулона. Раз в [EffectsSettings.checkIntervalTicks]
 * перебирает всех онлайн-игроков; игрокам в воде с кулоном в нагрудном слоте
 * через scheduler игрока выдаются эффекты (уровень 0) длительностью
 * [EffectsSettings.durationTicks].
 */
class NecklaceEffectsTask(private val plugin: Plugin, private val settings: EffectsSettings) {

    private var task: ScheduledTask? = null

    /** Запускает повторяющийся таск с периодом не меньше одного тика. */
    fun start() {
        // Clamps zero or negative configured intervals to one tick, since a repeating timer needs
        // a positive period; e.g. 0 becomes 1.
        val period = settings.checkIntervalTicks.coerceAtLeast(1L)
        task = plugin.taskTimer(delayTicks = period, periodTicks = period) { tick() }
    }

    /** Останавливает таск, если он запущен. */
    fun stop() {
        // Safe to call repeatedly: a second call finds null and does nothing.
        task?.cancel()
        task = null
    }

    private fun tick() {
        val duration = settings.durationTicks

        for (player in Bukkit.getOnlinePlayers()) {
            if (!player.isInWater) continue
            // Checks the chest slot because the item's equippable component targets CHEST, so a
            // worn necklace sits there.
            if (!NecklaceItems.isNecklace(player.equipment.chestplate)) continue

            // Effects are applied on the player's own scheduler, not the timer thread, so they run
            // where that entity is owned; a null retired callback means nothing runs if the player
            // is gone.
            player.scheduler.run(plugin, { applyEffects(player, duration) }, null)
        }
    }

    private fun applyEffects(player: Player, duration: Int) {
        if (settings.waterBreathing) {
            // Amplifier 0 is level I; ambient, no particles, no icon, so the effect stays
            // unobtrusive.
            player.addPotionEffect(PotionEffect(PotionEffectType.WATER_BREATHING, duration, 0, true, false, false))
        }
        if (settings.nightVision) {
            player.addPotionEffect(PotionEffect(PotionEffectType.NIGHT_VISION, duration, 0, true, false, false))
        }
        if (settings.dolphinsGrace) {
            player.addPotionEffect(PotionEffect(PotionEffectType.DOLPHINS_GRACE, duration, 0, true, false, false))
        }
    }
}
