// Paper stand-in, not the real API.
package org.bukkit.potion

/**
 * Only three types, unlike Bukkit's full set.
 */
enum class PotionEffectType { WATER_BREATHING, NIGHT_VISION, DOLPHINS_GRACE }

data class PotionEffect(
    val type: PotionEffectType,
    val duration: Int,
    val amplifier: Int,
    val isAmbient: Boolean,
    val hasParticles: Boolean,
    val hasIcon: Boolean,
)
