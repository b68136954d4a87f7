/*
 * Maps nine fixed constants to emoji text, with Moshi told not to generate an adapter, and a
 * companion lookup turning a constant name back into its value.
 */
package com.sylerix.watch.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ChatEmoji(private val emoji: String) {
    E01("\uD83D\uDE42"),
    E02("\uD83D\uDE18"),
    E03("\uD83D\uDE0E"),
    E04("\uD83D\uDE41"),
    E05("\uD83D\uDE01"),
    E06("\uD83D\uDE1B"),
    E07("\uD83D\uDC4E"),
    E08("\uD83D\uDC4D"),
    E09("\u2764\uFE0F");

    /**
     * Returns the stored emoji string for this constant.
     */
    fun getEmoji() = emoji

    companion object {
        // Case-insensitive lookup by constant name; null when nothing matches.
        fun findByName(emojiName: String?): ChatEmoji? =
            ChatEmoji.values().find { emoji -> emoji.name.equals(emojiName, true) }
    }
}
