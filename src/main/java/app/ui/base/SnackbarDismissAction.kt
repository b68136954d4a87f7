/*
 * Snackbar action callback with an empty body, so tapping runs no code.
 */
package app.ui.base

import com.google.android.material.snackbar.Snackbar

object SnackbarDismissAction : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
    }
}
