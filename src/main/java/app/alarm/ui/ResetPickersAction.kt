/*
 * Callable that switches the fragment's save button into its loading state.
 */
package app.alarm.ui

class ResetPickersAction(
    private val fragment: BaseTimeDetailsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.binding.save.setLoading(true, true)
    }
}
