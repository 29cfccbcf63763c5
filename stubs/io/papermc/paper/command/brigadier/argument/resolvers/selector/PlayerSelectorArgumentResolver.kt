// Paper stand-in, not the real API.
package io.papermc.paper.command.brigadier.argument.resolvers.selector

import io.papermc.paper.command.brigadier.CommandSourceStack
import org.bukkit.entity.Player

fun interface PlayerSelectorArgumentResolver {
    fun resolve(source: CommandSourceStack): List<Player>
}
