// Paper stand-in, not the real API.
package io.papermc.paper.datacomponent.item

import net.kyori.adventure.key.Key
import org.bukkit.Color
import org.bukkit.inventory.EquipmentSlot

data class Equippable(val slot: EquipmentSlot) {
    var assetId: Key? = null
    var equipSound: Key? = null
    var swappable = true
    var dispensable = true
    var damageOnHurt = true

    fun assetId(key: Key) = apply { assetId = key }
    fun equipSound(key: Key) = apply { equipSound = key }
    fun swappable(value: Boolean) = apply { swappable = value }
    fun dispensable(value: Boolean) = apply { dispensable = value }
    fun damageOnHurt(value: Boolean) = apply { damageOnHurt = value }
    /**
     * Returns this same mutable object, where Paper's builder yields a separate Equippable.
     */
    fun build() = this

    companion object {
        fun equippable(slot: EquipmentSlot) = Equippable(slot)
    }
}

data class DyedItemColor(val color: Color) {
    companion object {
        fun dyedItemColor(color: Color) = DyedItemColor(color)
    }
}

data class CustomModelData(val floats: MutableList<Float> = mutableListOf()) {
    fun addFloat(value: Float) = apply { floats += value }

    companion object {
        fun customModelData() = CustomModelData()
    }
}
