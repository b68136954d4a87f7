package session

/**
 * Immutable value holding a session's identifiers, index and start timestamp.
 */
data class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long
)
