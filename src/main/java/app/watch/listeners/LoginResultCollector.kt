/*
 * Maps each login Resource state onto the login screen. Loading turns on the button's loading
 * state, failure turns it off and shows a message chosen by error type, and success records the
 * login and moves to MainActivity.
 */
package app.watch.listeners

import android.content.Context
import android.content.Intent
import R.ApiError
import resource.Resource
import app.ui.base.SnackbarDismissAction
import com.sylerix.watch.R
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.login.LoginActivity

suspend fun LoginResultCollector(activity: LoginActivity, result: Resource<*>) {
    when (result) {
        is Resource.Success -> {
            // commit writes synchronously, so the flag is stored before this activity finishes.
            activity.getSharedPreferences("ANIO_PREFS", Context.MODE_PRIVATE)
                .edit()
                .putBoolean("LOGIN", true)
                .commit()
            activity.startActivity(Intent(activity, MainActivity::class.java))
            activity.finish()
        }

        is Resource.Failure -> {
            activity.binding.loginButtonLogin.setLoading(false, false)
            // Unknown HTTP errors show the response-based snackbar, unauthorized ones the
            // login_error_data message, and any other failure the generic login_error.
            if (result.error is ApiError.ApiRequestError.UnknownHttpError) {
                activity.showSnackbarForResponse(result, R.string.global_ok, 0, SnackbarDismissAction)
            } else if (result.error is ApiError.ApiRequestError.Unauthorized) {
                activity.showDefaultSnackbar(R.string.login_error_data)
            } else {
                activity.showDefaultSnackbar(R.string.login_error)
            }
        }

        is Resource.Loading -> {
            activity.binding.loginButtonLogin.setLoading(true, true)
        }

        is Resource.Idle -> {}
    }
}
