package ru.talvefen.mermod.core.utils

/**
 * Логгер плагина, пишущий в консоль сервера.
 */
object Logger {
    /**
     * Output follows java.util.logging settings; by default INFO reaches the console.
     */
    private val logger = java.util.logging.Logger.getLogger("MermodSync")

    /** Пишет информационное сообщение. */
    fun info(message: String) = logger.info(message)
}
