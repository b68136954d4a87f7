/*
 * Holds an ordered list of parts, Strings or string resource ids, and joins them into one String
 * for a Context.
 */
package app.utils

import android.content.Context
import androidx.annotation.StringRes

class ResourceText() {
    private val parts = ArrayList<Any>()
    constructor(@StringRes resId: Int) : this() {
        // An id added here is looked up when resolve runs, not now.
        parts.add(resId)
    }

    /**
     * Appends each part in order: Strings as they are, every other part cast to Int and resolved
     * with getString.
     */
    fun resolve(context: Context): String {
        val sb = StringBuilder()
        parts.forEach {
            when (it) {
                is String -> sb.append(it)
                else -> {
                    sb.append(context.getString(it as Int))
                }
            }
        }
        return sb.toString()
    }

    /**
     * Equal only when both hold the same number of parts and each position matches in both type
     * and value.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ResourceText) {
            if (parts.size != other.parts.size) {
                return false
            }
            parts.forEachIndexed { index, any ->
                if (any is String) {
                    if (any != other.parts.getOrNull(index) as? String) {
                        return false
                    }
                } else {
                    any as Int
                    if (any != other.parts.getOrNull(index) as? Int) {
                        return false
                    }
                }
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Uses the list's hash, which agrees with the element-wise equals.
        return parts.hashCode()
    }
}
