// Stand-in for the Paper server, written from how MermodSync calls it: not the real API.
package com.mojang.brigadier

import com.mojang.brigadier.arguments.ArgumentType
import com.mojang.brigadier.context.CommandContext

class CommandNode<S>(
    val name: String,
    val type: ArgumentType<*>?,
    val requirement: (S) -> Boolean,
    val command: ((CommandContext<S>) -> Int)?,
    val children: List<CommandNode<S>>,
)

class ArgumentBuilder<S>(private val name: String, private val type: ArgumentType<*>? = null) {
    private var requirement: (S) -> Boolean = { true }
    private var command: ((CommandContext<S>) -> Int)? = null
    private val children = mutableListOf<CommandNode<S>>()

    fun requires(requirement: (S) -> Boolean) = apply { this.requirement = requirement }
    fun executes(command: (CommandContext<S>) -> Int) = apply { this.command = command }
    fun then(child: ArgumentBuilder<S>) = apply { children += child.build() }
    fun build() = CommandNode(name, type, requirement, command, children)
}

class CommandDispatcher<S> {
    private val roots = mutableListOf<CommandNode<S>>()

    fun register(node: CommandNode<S>) {
        roots.removeIf { it.name == node.name }
        roots += node
    }

    /** Walks the tree word by word; null when the line names no command that [source] may run. */
    fun execute(line: String, source: S): Int? {
        val arguments = mutableMapOf<String, Any?>()
        var nodes = roots.toList()
        var node: CommandNode<S>? = null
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
