// Paper stand-in, not the real API.
package org.bukkit.plugin

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventManager
import java.io.File

interface Plugin {
    val dataFolder: File
    val lifecycleManager: LifecycleEventManager
    fun saveResource(resourcePath: String, replace: Boolean)
}
