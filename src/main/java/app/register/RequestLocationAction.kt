/*
 * Starts registration after a location request, passing the account-or-device flag on.
 */
package app.register

class RequestLocationAction(private val viewModel: RegisterViewModel, private val enabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        RegisterViewModel.updateLocationState(this.viewModel, this.enabled)
    }
}
