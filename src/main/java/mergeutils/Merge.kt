package mergeutils

import util.coalesce

/** The new value, or the old one when there is no new value. */
fun <T> merge(newValue: T?, oldValue: T?): T? = coalesce(newValue, oldValue)
