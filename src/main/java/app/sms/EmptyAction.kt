/*
 * Shared lambda that takes no arguments and does nothing.
 */
package app.sms

val emptyAction = {}
