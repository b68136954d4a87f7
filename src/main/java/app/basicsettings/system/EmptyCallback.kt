/*
 * A no-op lambda; it is the default onChanged of BasicSettingsChildFragment.
 */
package app.basicsettings.system

val EmptyCallback = { }
