// Paper stand-in, not the real API.
package io.papermc.paper.threadedregions.scheduler

import java.util.concurrent.CopyOnWriteArrayList
import org.bukkit.plugin.Plugin

class ScheduledTask(private val action: (ScheduledTask) -> Unit, private var nextTick: Long, private val period: Long) {
    @Volatile
    var isCancelled = false
        private set

    fun cancel() {
        isCancelled = true
    }

    fun runIfDue(tick: Long) {
        if (isCancelled || tick < nextTick) return
        if (period > 0) nextTick += period else cancel()
        action(this)
    }
}

class GlobalRegionScheduler {
    private val tasks = CopyOnWriteArrayList<ScheduledTask>()
    private var currentTick = 0L

    /**
     * Accepts any delay and period, and a period of 0 or less runs the task once. Paper rejects
     * values below 1.
     */
    fun runAtFixedRate(plugin: Plugin, task: (ScheduledTask) -> Unit, initialDelayTicks: Long, periodTicks: Long) =
        ScheduledTask(task, currentTick + initialDelayTicks, periodTicks).also { tasks += it }

    fun tick() {
        currentTick++
        tasks.forEach { it.runIfDue(currentTick) }
        tasks.removeIf { it.isCancelled }
    }
}

class EntityScheduler(private val global: GlobalRegionScheduler) {
    // No player leaves the stand-in, so the retired callback never runs.
    fun run(plugin: Plugin, task: (ScheduledTask) -> Unit, retired: Runnable?): ScheduledTask? =
        global.runAtFixedRate(plugin, task, 1, 0)
}
