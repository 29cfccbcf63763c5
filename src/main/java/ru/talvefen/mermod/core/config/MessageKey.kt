package ru.talvefen.mermod.core.config

/**
 * Ключи сообщений плагина и их пути в messages.yml.
 */
enum class MessageKey(val path: String) {
    /** Игрок не найден; плейсхолдер `<player>`. */
    PLAYER_NOT_FOUND("player-not-found"),

    /** Цвет указан не в формате RRGGBB. */
    NECKLACE_INVALID_COLOR("necklace-invalid-color"),

    /** Ожерелье выдано; плейсхолдеры `<player>` и `<color_suffix>`. */
    NECKLACE_GIVEN("necklace-given"),
}
