// Paper stand-in, not the real API.
package io.papermc.paper.plugin.bootstrap

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventManager

class BootstrapContext(val lifecycleManager: LifecycleEventManager)

interface PluginBootstrap {
    fun bootstrap(context: BootstrapContext)
}
