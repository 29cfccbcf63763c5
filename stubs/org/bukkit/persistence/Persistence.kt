// Paper stand-in, not the real API.
package org.bukkit.persistence

import org.bukkit.NamespacedKey

class PersistentDataType<T> private constructor() {
    companion object {
        val BOOLEAN = PersistentDataType<Boolean>()
    }
}

class PersistentDataContainer {
    private val values = linkedMapOf<NamespacedKey, Any>()

    /**
     * Ignores type and stores the value as it is.
     */
    fun <T : Any> set(key: NamespacedKey, type: PersistentDataType<T>, value: T) {
        values[key] = value
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getOrDefault(key: NamespacedKey, type: PersistentDataType<T>, defaultValue: T) = values[key] as T? ?: defaultValue

    override fun toString() = values.toString()
}
