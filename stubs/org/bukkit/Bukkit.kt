// Paper stand-in, not the real API.
package org.bukkit

import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler
import org.bukkit.entity.Player

interface Server {
    fun getOnlinePlayers(): Collection<Player>
    fun getGlobalRegionScheduler(): GlobalRegionScheduler
}

object Bukkit {
    lateinit var server: Server

    fun getOnlinePlayers() = server.getOnlinePlayers()
    fun getGlobalRegionScheduler() = server.getGlobalRegionScheduler()
}

data class Color(private val rgb: Int) {
    /**
     * Prints as #rrggbb; Bukkit's Color prints in another form.
     */
    override fun toString() = "#%06x".format(rgb)

    companion object {
        fun fromRGB(rgb: Int): Color {
            require(rgb in 0..0xFFFFFF) { "Extraneous data in: $rgb" }
            return Color(rgb)
        }
    }
}

enum class Material { HEART_OF_THE_SEA }

data class NamespacedKey(val namespace: String, val key: String) {
    override fun toString() = "$namespace:$key"
}
