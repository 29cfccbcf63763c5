/*
 * Immutable data class grouping three effect flags, a duration and a check interval, both in
 * ticks.
 */
package ru.talvefen.mermod.core.config

data class EffectsSettings(
    val waterBreathing: Boolean,
    val nightVision: Boolean,
    val dolphinsGrace: Boolean,
    val durationTicks: Int,
    val checkIntervalTicks: Long
)
