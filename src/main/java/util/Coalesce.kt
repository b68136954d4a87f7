/*
 * One null-fallback rule behind four names.
 */
package util

/**
 * The value to send in an update request: the first value, or the second when the first is
 * null. The network models' update constructors use these under different names.
 */
fun <T> coalesce(first: T?, second: T?): T? = first ?: second

fun <T> firstNonNull(first: T?, second: T?): T? = coalesce(first, second)

fun <T> pick(first: T?, second: T?): T? = coalesce(first, second)

/**
 * Infix form: a firstNotNull b; when both are null, every variant returns null.
 */
infix fun <T> T?.firstNotNull(other: T?): T? = coalesce(this, other)
