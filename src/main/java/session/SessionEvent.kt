package session

/**
 * The primary constructor is private, so the only public constructor fixes eventType to
 * SESSION_START and takes just the session and application data.
 */
data class SessionEvent private constructor(
    val eventType: EventType,
    val sessionData:  ShopNewsCallable,
    val applicationInfo:  ShopNewsTransactionRunnable
) {
    constructor(
        sessionData: ShopNewsCallable,
        applicationInfo: ShopNewsTransactionRunnable
    ) : this(EventType.SESSION_START, sessionData, applicationInfo)
}
