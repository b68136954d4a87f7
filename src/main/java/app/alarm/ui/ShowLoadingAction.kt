/*
 * Callback that switches the currently active save button into loading.
 */
package app.alarm.ui

class ShowLoadingAction(private val fragment: BaseTimeDetailsFragment) : () -> Unit {

    override fun invoke() {
        BaseTimeDetailsFragment.getActiveSaveButton(fragment).setLoading(true, true)
    }

}
