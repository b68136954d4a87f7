/*
 * One enum drives both the send flow and the recording flow, which is why two aliases below name
 * this same type.
 */
package app.chat

/**
 * State of the chat input: READY_FOR_AUDIO (empty input, the record button shows) →
 * AUDIO_RECORDING → AUDIO_RECORDED (preview, send or discard); TEXT_ENTERED while the input holds
 * text; SENDING while a message goes out.
 */
enum class ChatState {
    READY_FOR_AUDIO,
    AUDIO_RECORDING,
    AUDIO_RECORDED,
    TEXT_ENTERED,
    SENDING
}

/** Other names the chat code uses for [ChatState]. */
typealias SendState = ChatState
typealias RecordingState = ChatState
