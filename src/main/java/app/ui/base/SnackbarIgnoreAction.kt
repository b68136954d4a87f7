/*
 * Snackbar action callback with an empty body; tapping runs no code.
 */
package app.ui.base

import com.google.android.material.snackbar.Snackbar

object SnackbarIgnoreAction : (Snackbar) -> Unit {
    override fun invoke(snackbar: Snackbar) {
    }
}
