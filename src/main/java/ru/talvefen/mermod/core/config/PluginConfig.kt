/*
 * Reads the necklace and effect options from a Bukkit configuration once, at construction, and
 * fills any missing key with a built-in default.
 */
package ru.talvefen.mermod.core.config

import org.bukkit.Color
import org.bukkit.configuration.file.FileConfiguration

class PluginConfig(config: FileConfiguration) {
    val necklace: NecklaceSettings
    val effects: EffectsSettings

    init {
        val displayName = config.getString("necklace.display-name", "Ожерелье моря")!!
        val colorHex = config.getString("necklace.default-color", "#3FA9F5")!!
        // A malformed hex string does not throw here, because parseColor falls back to the default
        // color.
        val color = parseColor(colorHex)
        // A negative value means no custom model data
        val customModelData = config.getInt("necklace.custom-model-data", -1)
            .takeIf { it >= 0 }

        necklace = NecklaceSettings(displayName, color, customModelData)

        effects = EffectsSettings(
            config.getBoolean("effects.water-breathing", true),
            config.getBoolean("effects.night-vision", true),
            config.getBoolean("effects.dolphins-grace", true),
            config.getInt("effects.duration-ticks", 60),
            config.getLong("effects.check-interval-ticks", 20L),
        )
    }

    private fun parseColor(hex: String): Color {
        val clean = hex.removePrefix("#")
        // For example, "#3FA9F5" loses its prefix and parses in base 16 as 0x3FA9F5, while a
        // non-hex string such as "blue" parses to null and takes the default.
        val value = clean.toIntOrNull(16) ?: 0x3FA9F5
        return Color.fromRGB(value)
    }
}
