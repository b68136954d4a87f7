/*
 * Accepts a TLS hostname only if it matches an entry in ApiServices.pinnedHosts and the platform's
 * default verifier also accepts it for the session. The loop stops at the first matching entry, so
 * a default-verifier rejection there is final and later entries are not tried.
 */
package R

import java.util.regex.Pattern
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession

class PatternHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String?, session: SSLSession?): Boolean {
        // A null hostname matches nothing and ends in false.
        if (hostname != null) {
            for (pinnedHost in ApiServices.pinnedHosts) {
                if (pinnedHost.startsWith("*.")){
                    // wildcard entry: drop the "*" and match the remaining domain part
                    val pattern = Pattern.compile("\\*")
                    val matcher = pattern.matcher(pinnedHost)
                    val replacedString = matcher.replaceFirst("")
                    // For "*.example.com" the suffix is ".example.com", so "a.example.com" and
                    // "x.a.example.com" match, case-insensitively, while bare "example.com" does
                    // not.
                    if (hostname.endsWith(replacedString, ignoreCase = true)) {
                        return matchesCertificate(hostname, session)
                    }
                } else{
                    // Non-wildcard entries need exact, case-sensitive equality.
                    if (pinnedHost == hostname) {
                        return matchesCertificate(hostname, session)
                    }
                }
            }
        }
        return false
    }

    private fun matchesCertificate(hostname: String, session: SSLSession?): Boolean {
        if (session == null) return false
        // Certificate and standard hostname checks are delegated to the default HttpsURLConnection
        // verifier; a null session is rejected before that.
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
    }
}
