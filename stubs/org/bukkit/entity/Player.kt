// Paper stand-in, not the real API.
package org.bukkit.entity

import io.papermc.paper.threadedregions.scheduler.EntityScheduler
import io.papermc.paper.threadedregions.scheduler.GlobalRegionScheduler
import net.kyori.adventure.text.Component
import org.bukkit.command.CommandSender
import org.bukkit.inventory.EntityEquipment
import org.bukkit.inventory.PlayerInventory
import org.bukkit.potion.PotionEffect
import org.bukkit.potion.PotionEffectType

class Player(
    override val name: String,
    private val permissions: (String) -> Boolean,
    private val messages: (Component) -> Unit,
    scheduler: GlobalRegionScheduler,
) : CommandSender {
    var isInWater = false
    val inventory = PlayerInventory()
    val equipment = EntityEquipment()
    /**
     * A map keyed by type, where Bukkit's getActivePotionEffects returns a collection of effects.
     */
    val activePotionEffects = linkedMapOf<PotionEffectType, PotionEffect>()
    val scheduler = EntityScheduler(scheduler)

    override fun hasPermission(permission: String) = permissions(permission)
    override fun sendMessage(message: Component) = messages(message)

    fun addPotionEffect(effect: PotionEffect): Boolean {
        activePotionEffects[effect.type] = effect
        return true
    }
}
