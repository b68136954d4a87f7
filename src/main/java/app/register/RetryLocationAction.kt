/*
 * Same step as RequestLocationAction, used after location settings were requested.
 */
package app.register

class RetryLocationAction(private val viewModel: RegisterViewModel, private val enabled: Boolean) : Function0<Unit> {
    override fun invoke() {
        RegisterViewModel.updateLocationState(this.viewModel, this.enabled)
    }
}
