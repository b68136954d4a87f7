/*
 * A page reports through isValid whether its input may be saved.
 */
package app.basicsettings.system

/** A page of the basic settings: saving checks every page's input first. */
interface ProfileEditListener {
    fun isValid(): Boolean
}
