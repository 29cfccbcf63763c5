// Paper stand-in, not the real API.
package com.mojang.brigadier.arguments

fun interface ArgumentType<T> {
    /**
     * Parses a whole word, not a Brigadier StringReader.
     */
    fun parse(word: String): T
}

object StringArgumentType {
    private val unquoted = Regex("[0-9A-Za-z_.+-]+")

    fun word() = ArgumentType { word -> word.also { require(unquoted.matches(it)) { "Invalid string: $it" } } }
}
