// Paper stand-in, not the real API.
package com.mojang.brigadier.context

class CommandContext<S>(val source: S, private val arguments: Map<String, Any?>) {
    /**
     * A missing argument gives null here; Brigadier throws IllegalArgumentException.
     */
    fun <V> getArgument(name: String, clazz: Class<V>): V = clazz.cast(arguments[name])
}
