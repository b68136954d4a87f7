/*
 * Keeps the two headers in volatile fields, so a value written on one thread is seen by reads on
 * any other thread.
 */
package auth

/**
 * The one store of the bearer headers. ApiServices reads them for every request; login and the
 * TokenRefreshAuthenticator write them through the setters, which add the "Bearer " prefix.
 * Values are kept in memory only; the refresh token itself is kept with the user in the database.
 */
object TokenStore {
    @Volatile
    private var accessHeader: String = ""

    @Volatile
    private var refreshHeader: String = ""

    /** "Bearer <access token>", or empty when no one is logged in. */
    val bearerHeader: String
        get() = accessHeader

    /** "Bearer <refresh token>", sent only to the refresh endpoint; empty when logged out. */
    val bearerHeaderBackup: String
        get() = refreshHeader

    fun setBearerHeader(accessToken: String) {
        // For example, setBearerHeader("abc") makes bearerHeader read "Bearer abc".
        accessHeader = "Bearer $accessToken"
    }

    fun setBearerHeaderBackup(refreshToken: String) {
        refreshHeader = "Bearer $refreshToken"
    }

    fun clear() {
        // Both headers are reset, so no request carries an old token until the next login sets
        // them again.
        accessHeader = ""
        refreshHeader = ""
    }
}
