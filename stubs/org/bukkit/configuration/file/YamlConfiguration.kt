// Paper stand-in, not the real API.
package org.bukkit.configuration.file

import java.io.File
import org.yaml.snakeyaml.Yaml

/**
 * Reads only the map given at load. There is no set, save or defaults section as in Bukkit.
 */
open class FileConfiguration(private val root: Map<*, *>) {
    private fun get(path: String): Any? = path.split('.').fold<String, Any?>(root) { node, key -> (node as? Map<*, *>)?.get(key) }

    fun getString(path: String, def: String?): String? = get(path)?.takeIf { it !is Map<*, *> }?.toString() ?: def
    fun getInt(path: String, def: Int): Int = (get(path) as? Number)?.toInt() ?: def
    fun getLong(path: String, def: Long): Long = (get(path) as? Number)?.toLong() ?: def
    fun getBoolean(path: String, def: Boolean): Boolean = get(path) as? Boolean ?: def
}

class YamlConfiguration(root: Map<*, *>) : FileConfiguration(root) {
    companion object {
        fun loadConfiguration(file: File) = YamlConfiguration(
            runCatching { file.reader().use { Yaml().load<Map<*, *>?>(it) } }
                .onFailure { System.err.println("Cannot load $file: ${it.message}") }
                .getOrNull() ?: emptyMap<Any, Any>(),
        )
    }
}
