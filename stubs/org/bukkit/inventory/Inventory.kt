// Paper stand-in, not the real API.
package org.bukkit.inventory

import io.papermc.paper.datacomponent.DataComponentType
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer
import org.bukkit.Material
import org.bukkit.persistence.PersistentDataContainer

enum class EquipmentSlot { CHEST }

class ItemMeta {
    private var displayName: Component? = null
    val persistentDataContainer = PersistentDataContainer()

    fun displayName() = displayName
    fun displayName(name: Component?) {
        displayName = name
    }
}

class ItemStack(val type: Material, val amount: Int = 1) {
    private val components = linkedMapOf<DataComponentType<*>, Any>()
    private var meta: ItemMeta? = null

    fun <T : Any> setData(type: DataComponentType<T>, value: T) {
        components[type] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getData(type: DataComponentType<T>) = components[type] as T?

    fun hasItemMeta() = meta != null
    val itemMeta get() = meta ?: ItemMeta()

    fun editMeta(action: (ItemMeta) -> Unit): Boolean {
        action(meta ?: ItemMeta().also { meta = it })
        return true
    }

    override fun toString() = "$type x$amount" +
        meta?.displayName()?.let { " «" + PlainTextComponentSerializer.plainText().serialize(it) + "»" }.orEmpty() +
        " $components" + meta?.persistentDataContainer?.toString().orEmpty()
}

class PlayerInventory {
    /**
     * Holds only the added stacks, with no empty slots, unlike Bukkit's fixed-size contents array.
     */
    val contents = mutableListOf<ItemStack>()

    fun addItem(vararg items: ItemStack) {
        // Appends without merging stacks or any slot limit and returns nothing, where Bukkit
        // returns leftovers.
        contents += items
    }
}

class EntityEquipment {
    private val items = mutableMapOf<EquipmentSlot, ItemStack>()

    fun getItem(slot: EquipmentSlot) = items[slot]
    fun setItem(slot: EquipmentSlot, item: ItemStack) {
        items[slot] = item
    }

    val chestplate get() = getItem(EquipmentSlot.CHEST)
}
