/*
 * Kind of message content (text, voice or emoji), serialized by constant name.
 */
package com.sylerix.watch.data.utlis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class MessageType {
    TEXT,
    VOICE,
    EMOJI
}
