package ru.talvefen.mermod.necklace

import io.papermc.paper.datacomponent.DataComponentTypes
import io.papermc.paper.datacomponent.item.CustomModelData
import io.papermc.paper.datacomponent.item.DyedItemColor
import io.papermc.paper.datacomponent.item.Equippable

import net.kyori.adventure.key.Key
import net.kyori.adventure.text.Component
import net.kyori.adventure.text.format.TextDecoration

import org.bukkit.Color
import org.bukkit.inventory.EquipmentSlot
import org.bukkit.inventory.ItemStack
import org.bukkit.persistence.PersistentDataType

import ru.talvefen.mermod.core.config.NecklaceSettings

/**
 * Сборка экипируемого предмета «Морской кулон» на базовом материале
 * [NecklaceConstants.BASE_MATERIAL] в нагрудном слоте и проверка,
 * является ли предмет кулоном по PDC-маркеру.
 */
object NecklaceItems {

    /**
     * Создаёт кулон по [settings]; если [color] не задан,
     * берётся цвет по умолчанию из настроек.
     */
    fun create(settings: NecklaceSettings, color: Color? = null): ItemStack {
        val stack = ItemStack(NecklaceConstants.BASE_MATERIAL)

        // The CHEST slot here must match the slot the effects task reads.
        stack.setData(
            DataComponentTypes.EQUIPPABLE,
            Equippable.equippable(EquipmentSlot.CHEST)
                .assetId(NecklaceConstants.EQUIPMENT_ASSET_KEY)
                .equipSound(Key.key("minecraft", "item.armor.equip_generic"))
                .swappable(true)
                .dispensable(true)
                .damageOnHurt(false)
                .build()
        )

        // Цвет окраски: переданный или цвет по умолчанию из настроек.
        stack.setData(DataComponentTypes.DYED_COLOR, DyedItemColor.dyedItemColor(color ?: settings.defaultColor))
        // Without a configured value the component is left unset and the default model is used.
        settings.customModelData?.let { value ->
            stack.setData(
                DataComponentTypes.CUSTOM_MODEL_DATA,
                CustomModelData.customModelData().addFloat(value.toFloat())
            )
        }

        stack.editMeta { meta ->
            meta.displayName(Component.text(settings.displayName).decoration(TextDecoration.ITALIC, false))
            // This marker alone identifies the necklace; name, color and model data are not
            // checked by isNecklace.
            meta.persistentDataContainer.set(NecklaceConstants.MARKER_KEY, PersistentDataType.BOOLEAN, true)
        }

        return stack
    }

    /** Проверяет, является ли [stack] нашим предметом «Морской кулон» по PDC-маркеру. */
    fun isNecklace(stack: ItemStack?): Boolean {
        // Only the base material can be a necklace, so a marker copied onto another item type is
        // rejected before meta is read.
        if (stack == null || stack.type != NecklaceConstants.BASE_MATERIAL) return false
        // Skips reading itemMeta on plain stacks, which could not carry the marker anyway.
        if (!stack.hasItemMeta()) return false

        // A missing marker counts as false, so a plain Heart of the Sea never qualifies.
        return stack.itemMeta.persistentDataContainer
            .getOrDefault(NecklaceConstants.MARKER_KEY, PersistentDataType.BOOLEAN, false)
    }
}
