package ru.talvefen.mermod.necklace

import net.kyori.adventure.key.Key

import org.bukkit.Material
import org.bukkit.NamespacedKey

/**
 * Идентификаторы и ключи данных предмета «Морской кулон»:
 * маркер в PersistentDataContainer, asset для компонента equippable и базовый материал.
 */
object NecklaceConstants {

    /** Идентификатор базового предмета в реестре (Heart of the Sea). */
    val BASE_ITEM_KEY: Key = Key.key("minecraft", "heart_of_the_sea")

    /** Базовый материал, на котором собирается кулон. */
    val BASE_MATERIAL: Material = Material.HEART_OF_THE_SEA

    /** Ключ маркера в PersistentDataContainer — идентификация предмета как кулона. */
    val MARKER_KEY: NamespacedKey = NamespacedKey("mermodsync", "sea_necklace")

    /** Asset-ключ для компонента equippable. */
    val EQUIPMENT_ASSET_KEY: Key = Key.key("mermodsync", "sea_necklace")
}
