/*
 * Immutable necklace item options: display name, default color and optional model data.
 */
package ru.talvefen.mermod.core.config

import org.bukkit.Color

data class NecklaceSettings(
    val displayName: String,
    val defaultColor: Color,
    val customModelData: Int?,
)
