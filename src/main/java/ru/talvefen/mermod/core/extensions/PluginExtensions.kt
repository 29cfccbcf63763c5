package ru.talvefen.mermod.core.extensions

import io.papermc.paper.threadedregions.scheduler.ScheduledTask
import org.bukkit.Bukkit
import org.bukkit.plugin.Plugin

/**
 * Запускает повторяющийся таск на глобальном региональном планировщике сервера:
 * первый запуск через [delayTicks], затем каждые [periodTicks] тиков.
 */
fun Plugin.taskTimer(delayTicks: Long, periodTicks: Long, action: () -> Unit): ScheduledTask =
    Bukkit.getGlobalRegionScheduler().runAtFixedRate(this, { action() }, delayTicks, periodTicks)
