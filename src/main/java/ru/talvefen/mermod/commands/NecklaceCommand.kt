/*
 * Registers the Brigadier tree /necklace give <player> [color] on the COMMANDS lifecycle event,
 * behind the mermodsync.necklace.give permission. Both branches call giveNecklace, which resolves
 * the target and validates the optional hex color. It then builds the item from the config that
 * currentConfig returns at call time, and leaves inserting the item and replying to the target's
 * entity scheduler. Results follow Brigadier convention: 1 for success, 0 for failure.
 */
package ru.talvefen.mermod.commands

import com.mojang.brigadier.arguments.StringArgumentType
import com.mojang.brigadier.context.CommandContext
import io.papermc.paper.command.brigadier.CommandSourceStack
import io.papermc.paper.command.brigadier.Commands
import io.papermc.paper.command.brigadier.argument.ArgumentTypes
import io.papermc.paper.command.brigadier.argument.resolvers.selector.PlayerSelectorArgumentResolver
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents
import org.bukkit.Color
import org.bukkit.entity.Player
import org.bukkit.plugin.Plugin
import ru.talvefen.mermod.core.config.ConfigManager
import ru.talvefen.mermod.core.config.MessageKey
import ru.talvefen.mermod.core.config.PluginConfig
import ru.talvefen.mermod.necklace.NecklaceItems

/**
 * Регистрирует /necklace give <player> [color].
 */
public class NecklaceCommand(
    private val plugin: Plugin,
    private val configManager: ConfigManager,
    private val currentConfig: () -> PluginConfig,
) {
    /**
     * Регистрирует команду через Paper Brigadier API.
     */
    public fun register() {
        plugin.lifecycleManager.registerEventHandler(LifecycleEvents.COMMANDS) { event ->
            val commands = event.registrar()
            commands.register(
                Commands.literal("necklace")
                    .requires { it.sender.hasPermission("mermodsync.necklace.give") }
                    .then(
                        Commands.literal("give")
                            // /necklace give <player>
                            .then(
                                Commands.argument("player", ArgumentTypes.player())
                                    .executes { ctx -> giveNecklace(ctx, color = null) }
                                    // /necklace give <player> <hex_color>
                                    .then(
                                        Commands.argument("color", StringArgumentType.word())
                                            .executes { ctx ->
                                                giveNecklace(ctx, ctx.getArgument("color", String::class.java))
                                            },
                                    ),
                            ),
                    )
                    .build(),
            )
        }
    }

    private fun giveNecklace(
        ctx: CommandContext<CommandSourceStack>,
        color: String?,
    ): Int {
        // When the selector matches no player, the reply fills the player placeholder with '?'.
        val target = resolveTarget(ctx)
        if (target == null) {
            ctx.source.sender.sendMessage(
                configManager.getMessage(MessageKey.PLAYER_NOT_FOUND, mapOf("player" to "?")),
            )
            return 0
        }

        // With no color argument, dyeColor stays null. An unparsable color sends
        // NECKLACE_INVALID_COLOR and returns 0 from giveNecklace before any item is built.
        val dyeColor = color?.let { hex ->
            parseHexColor(hex) ?: run {
                ctx.source.sender.sendMessage(
                    configManager.getMessage(MessageKey.NECKLACE_INVALID_COLOR),
                )
                return 0
            }
        }

        val sender = ctx.source.sender
        val colorSuffix = color?.let { " (#$it)" }.orEmpty()
        // currentConfig() is read on each call, so necklace settings reloaded later apply without
        // registering the command again.
        val item = NecklaceItems.create(currentConfig().necklace, dyeColor)
        // The inventory change runs on the target's entity scheduler. With a null retired
        // callback, nothing runs if the player is removed first, yet 1 is still returned.
        target.scheduler.run(plugin, { _ ->
            target.inventory.addItem(item)
            sender.sendMessage(
                configManager.getMessage(
                    MessageKey.NECKLACE_GIVEN,
                    mapOf("player" to target.name, "color_suffix" to colorSuffix),
                ),
            )
        }, null)

        return 1
    }

    /**
     * Резолвит аргумент-селектор игрока в единственную цель или null если не найден.
     */
    private fun resolveTarget(ctx: CommandContext<CommandSourceStack>): Player? {
        val resolver = ctx.getArgument("player", PlayerSelectorArgumentResolver::class.java)
        // firstOrNull turns an empty resolution into null for giveNecklace.
        return resolver.resolve(ctx.source).firstOrNull()
    }

    /**
     * Парсит цвет в hex формате (RRGGBB), допускается префикс '#'.
     */
    private fun parseHexColor(input: String): Color? =
        input.removePrefix("#").toIntOrNull(16)?.takeIf { it in 0..0xFFFFFF }?.let(Color::fromRGB)
}
