// Stand-in for the Paper server, written from how MermodSync calls it: not the real API.
package io.papermc.paper.command.brigadier.argument

import com.mojang.brigadier.arguments.ArgumentType
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver
import org.bukkit.Bukkit

object ArgumentTypes {
    /** A player's name; it is looked up among the online players when the command runs. */
    fun player() = ArgumentType { name ->
        PlayerSelectorArgumentResolver { Bukkit.getOnlinePlayers().filter { it.name == name } }
    }
}
