// Paper stand-in, not the real API.
package io.papermc.paper.registry.tag

import io.papermc.paper.registry.RegistryKey
import io.papermc.paper.registry.TypedKey
import net.kyori.adventure.key.Key

data class TagKey<T>(val registryKey: RegistryKey<T>, val key: Key) {
    override fun toString() = "#" + key.asString()

    companion object {
        fun <T> create(registryKey: RegistryKey<T>, key: Key) = TagKey(registryKey, key)
    }
}

class PostFlattenTagRegistrar<T> {
    /**
     * Public for printing; Paper's registrar has no such field.
     */
    val tags = linkedMapOf<TagKey<T>, MutableSet<TypedKey<T>>>()

    fun addToTag(tag: TagKey<T>, values: Collection<TypedKey<T>>) {
        tags.getOrPut(tag) { linkedSetOf() } += values
    }
}
