/*
 * During bootstrap, before the plugin instance exists, registers a handler for the post-flatten
 * stage of item tags. The handler adds the necklace base item to the mermod:sea_necklace tag.
 */
package ru.talvefen.mermod

import io.papermc.paper.plugin.bootstrap.BootstrapContext
import io.papermc.paper.plugin.bootstrap.PluginBootstrap
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents
import io.papermc.paper.registry.RegistryKey
import io.papermc.paper.registry.TypedKey
import io.papermc.paper.registry.tag.TagKey
import net.kyori.adventure.key.Key
import ru.talvefen.mermod.necklace.NecklaceConstants

/**
 * Bootstrap для плагина, который добавляет ожерелье в тег `mermod:sea_necklace`.
 */
public class MermodSyncBootstrap : PluginBootstrap {
    override fun bootstrap(context: BootstrapContext) {
        context.lifecycleManager.registerEventHandler(
            LifecycleEvents.TAGS.postFlatten(RegistryKey.ITEM),
        ) { event ->
            val necklaceTag = TagKey.create(RegistryKey.ITEM, Key.key("mermod", "sea_necklace"))
            // The item comes from NecklaceConstants.BASE_ITEM_KEY, so the tag tracks whichever
            // base item that constant names.
            val necklaceItem = TypedKey.create(RegistryKey.ITEM, NecklaceConstants.BASE_ITEM_KEY)

            event.registrar().addToTag(necklaceTag, listOf(necklaceItem))
        }
    }
}
