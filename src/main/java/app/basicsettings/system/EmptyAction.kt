/*
 * A lambda that takes nothing and does nothing, usable as a no-op action.
 */
package app.basicsettings.system

val EmptyAction = { }
