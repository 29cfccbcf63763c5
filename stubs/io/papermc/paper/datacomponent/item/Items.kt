// Stand-in for the Paper server, written from how MermodSync calls it: not the real API.
package io.papermc.paper.datacomponent.item

import io.papermc.paper.datacomponent.DataComponentBuilder
import net.kyori.adventure.key.Key
import org.bukkit.Color
import org.bukkit.inventory.EquipmentSlot

data class Equippable(
    val slot: EquipmentSlot,
    val assetId: Key? = null,
    val equipSound: Key? = null,
    val swappable: Boolean = true,
    val dispensable: Boolean = true,
    val damageOnHurt: Boolean = true,
) {
    class Builder(private var value: Equippable) : DataComponentBuilder<Equippable> {
        fun assetId(key: Key) = apply { value = value.copy(assetId = key) }
        fun equipSound(key: Key) = apply { value = value.copy(equipSound = key) }
        fun swappable(swappable: Boolean) = apply { value = value.copy(swappable = swappable) }
        fun dispensable(dispensable: Boolean) = apply { value = value.copy(dispensable = dispensable) }
        fun damageOnHurt(damageOnHurt: Boolean) = apply { value = value.copy(damageOnHurt = damageOnHurt) }
        override fun build() = value
    }

    companion object {
        fun equippable(slot: EquipmentSlot) = Builder(Equippable(slot))
    }
}

data class DyedItemColor(val color: Color) {
    companion object {
        fun dyedItemColor(color: Color) = DyedItemColor(color)
    }
}

data class CustomModelData(val floats: List<Float>) {
    class Builder : DataComponentBuilder<CustomModelData> {
        private val floats = mutableListOf<Float>()
        fun addFloat(value: Float) = apply { floats += value }
        override fun build() = CustomModelData(floats.toList())
    }

    companion object {
        fun customModelData() = Builder()
    }
}
