// Paper stand-in, not the real API.
package io.papermc.paper.command.brigadier

import com.mojang.brigadier.ArgumentBuilder
import com.mojang.brigadier.CommandDispatcher
import com.mojang.brigadier.arguments.ArgumentType
import org.bukkit.command.CommandSender

/**
 * Holds only the sender; Paper's source stack also gives a location and an executor.
 */
class CommandSourceStack(val sender: CommandSender)

class Commands(private val dispatcher: CommandDispatcher<CommandSourceStack>) {
    fun register(node: ArgumentBuilder<CommandSourceStack>) = dispatcher.register(node)

    companion object {
        fun literal(name: String) = ArgumentBuilder<CommandSourceStack>(name)
        fun <T> argument(name: String, type: ArgumentType<T>) = ArgumentBuilder<CommandSourceStack>(name, type)
    }
}
