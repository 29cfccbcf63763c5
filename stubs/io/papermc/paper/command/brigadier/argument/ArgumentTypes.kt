// Paper stand-in, not the real API.
package io.papermc.paper.command.brigadier.argument

import com.mojang.brigadier.arguments.ArgumentType
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver
import org.bukkit.Bukkit

object ArgumentTypes {
    /**
     * Matches exact names only, not selectors.
     */
    fun player() = ArgumentType { name ->
        PlayerSelectorArgumentResolver { Bukkit.getOnlinePlayers().filter { it.name == name } }
    }
}
