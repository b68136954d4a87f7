/*
 * Lets the wizard treat all its pages alike.
 */
package app.register2

/** A page of the register wizard: its title, and the check run before registering. */
interface RegisterStepInterface {
    /**
     * A string resource id, resolved where the title is shown.
     */
    val titleResId: Int

    /** Checks the page's input, shows errors on it, and stores valid values in the request. */
    fun validateInput(): Boolean
}
