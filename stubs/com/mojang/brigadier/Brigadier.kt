// Paper stand-in, not the real API.
package com.mojang.brigadier

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext

class ArgumentBuilder<S>(val name: String, val type: ArgumentType<*>? = null) {
    var requirement: (S) -> Boolean = { true }
    var command: ((CommandContext<S>) -> Int)? = null
    val children = mutableListOf<ArgumentBuilder<S>>()

    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }
    fun executes(command: (CommandContext<S>) -> Int) = apply { this.command = command }
    fun then(child: ArgumentBuilder<S>) = apply { children += child }
    fun build() = this
}

class CommandDispatcher<S> {
    private val roots = mutableListOf<ArgumentBuilder<S>>()

    fun register(node: ArgumentBuilder<S>) {
        roots.removeIf { it.name == node.name }
        roots += node
    }

    /**
     * An unmatched or incomplete line gives null here, where Brigadier throws
     * CommandSyntaxException. A requirement that fails also counts as no match.
     */
    fun execute(line: String, source: S): Int? {
        val arguments = mutableMapOf<String, Any?>()
        var nodes = roots.toList()
        var node: ArgumentBuilder<S>? = null
        for (word in line.trim().split(Regex("\\s+"))) {
            node = nodes.filter { it.requirement(source) }.firstNotNullOfOrNull { child ->
                val type = child.type ?: return@firstNotNullOfOrNull child.takeIf { it.name == word }
                runCatching { type.parse(word) }.getOrNull()?.let { arguments[child.name] = it; child }
            } ?: return null
            nodes = node.children
        }
        return node?.command?.invoke(CommandContext(source, arguments))
    }
}
