// Paper stand-in, not the real API.
package org.bukkit.plugin.java

import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEventManager
import java.io.File
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import org.bukkit.plugin.Plugin

abstract class JavaPlugin : Plugin {
    override lateinit var dataFolder: File
    override lateinit var lifecycleManager: LifecycleEventManager

    open fun onEnable() {}
    open fun onDisable() {}

    override fun saveResource(resourcePath: String, replace: Boolean) {
        val target = File(dataFolder, resourcePath)
        // Returns quietly, where Bukkit logs a warning that the file exists.
        if (target.exists() && !replace) return
        target.parentFile.mkdirs()
        javaClass.classLoader.getResourceAsStream(resourcePath)!!.use { Files.copy(it, target.toPath(), StandardCopyOption.REPLACE_EXISTING) }
    }
}
