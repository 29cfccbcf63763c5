// Paper stand-in, not the real API.
package io.papermc.paper.plugin.lifecycle.event.types

import io.papermc.paper.command.brigadier.Commands
import io.papermc.paper.registry.RegistryKey
import io.papermc.paper.registry.tag.PostFlattenTagRegistrar

data class LifecycleEventType<E>(val name: String)

class RegistrarEvent<R>(private val registrar: R) {
    fun registrar() = registrar
}

class LifecycleEventManager {
    private val handlers = mutableListOf<Pair<LifecycleEventType<*>, (Any?) -> Unit>>()

    @Suppress("UNCHECKED_CAST")
    fun <E> registerEventHandler(type: LifecycleEventType<E>, handler: (E) -> Unit) {
        handlers += type to { event -> handler(event as E) }
    }

    /**
     * Paper's LifecycleEventManager has no such method. Here the host calls it, and matching
     * handlers run in registration order.
     */
    fun <E> fire(type: LifecycleEventType<E>, event: E) = handlers.filter { it.first == type }.forEach { it.second(event) }
}

object LifecycleEvents {
    val COMMANDS = LifecycleEventType<RegistrarEvent<Commands>>("commands")
    val TAGS = Tags

    object Tags {
        fun <T> postFlatten(registry: RegistryKey<T>) =
            LifecycleEventType<RegistrarEvent<PostFlattenTagRegistrar<T>>>("tags.post_flatten.${registry.name}")
    }
}
