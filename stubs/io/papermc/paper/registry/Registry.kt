// Paper stand-in, not the real API.
package io.papermc.paper.registry

import net.kyori.adventure.key.Key
import org.bukkit.Material

data class RegistryKey<T>(val name: String) {
    companion object {
        /**
         * Typed by Material here; Paper types it by ItemType.
         */
        val ITEM = RegistryKey<Material>("item")
    }
}

data class TypedKey<T>(val registryKey: RegistryKey<T>, val key: Key) {
    override fun toString() = key.asString()

    companion object {
        fun <T> create(registryKey: RegistryKey<T>, key: Key) = TypedKey(registryKey, key)
    }
}
