/*
 * Classifies request paths by prefix into token-handling categories, where a path qualifies by
 * starting with an included prefix and must not equal any excluded entry.
 */
package R

enum class TokenPolicy(
    val includedPrefixes: List<String>,
    val excludedPrefixes: List<String> = emptyList()
) {
    NO_TOKEN(
        listOf("/v1/auth/login", "/v1/user/app-registration"),
        listOf("/v1/user")
    ),

    REFRESH_TOKEN(
        listOf("/v1/auth/refresh-access-token")
    ),

    NORMAL_TOKEN(emptyList());

    fun matchesUrl(url: String): Boolean {
        // NORMAL_TOKEN has no included prefixes, so any() is false and matchesUrl always returns
        // false for it.
        val included = includedPrefixes.any { url.startsWith(it, ignoreCase = true) }
        if (!included) return false


        if (excludedPrefixes.isEmpty()) return true
        // Exclusion is exact, case-insensitive equality with the whole url, not a prefix test.
        return excludedPrefixes.none { it.equals(url, ignoreCase = true) }
    }

    companion object
}
