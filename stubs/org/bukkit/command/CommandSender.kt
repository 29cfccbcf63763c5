// Paper stand-in, not the real API.
package org.bukkit.command

import net.kyori.adventure.text.Component

interface CommandSender {
    val name: String
    fun hasPermission(permission: String): Boolean
    fun sendMessage(message: Component)
}
