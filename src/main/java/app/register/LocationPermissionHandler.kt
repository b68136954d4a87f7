/*
 * Handles the location settings answer: true requests the location then registers, false registers
 * without it, and null is ignored.
 */
package app.register

import com.sylerix.watch.ui.register.RegisterActivity

internal class LocationPermissionHandler(
    private val viewModel: RegisterViewModel,
    private val activity: RegisterActivity,
    private val enabled: Boolean,
) : Function1<Boolean?, Unit> {
    override fun invoke(p1: Boolean?) {
        if (p1 == true) {
            this.viewModel.requestLocation(
                this.activity,
                RetryLocationAction(this.viewModel, enabled),
            )
        } else if (p1 == false) {
            RegisterViewModel.updateLocationState(this.viewModel, enabled)
        }
    }
}
