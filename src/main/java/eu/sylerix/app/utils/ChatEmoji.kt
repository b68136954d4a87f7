/*
 * Maps short chat emoji codes to their emoji characters.
 */
package eu.sylerix.app.utils

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class ChatEmoji(private val emoji: String) {
    E01("🙂"),
    E02("😘"),
    E03("😎"),
    E04("🙁"),
    E05("😁"),
    E06("😛"),
    E07("👎"),
    E08("👍"),
    E09("❤️");

    fun getEmoji(): String {
        return emoji
    }

    companion object {
        /**
         * Linear, case-insensitive scan by constant name, so "e01" returns E01; unknown names
         * return null instead of throwing as valueOf does.
         */
        fun findByName(name: String): ChatEmoji? {
            for (e in values()) {
                if (e.name.equals(name, ignoreCase = true)) return e
            }

            return null
        }
    }
}
