/*
 * Checks the user's privacy policy status. The repository's policy flow is collected with its
 * upstream on IO, and any thrown error is emitted as a Failure built by ErrorStateFactory, so it
 * reaches the collector instead of escaping. On Success the user's policy record is loaded: if it
 * is accepted, Firebase messaging auto-init, analytics and Crashlytics collection are turned on;
 * otherwise MainActivity is finished and PolicyActivity started. A Failure shows a network error
 * snackbar, and other states are ignored.
 */
package app.ui.base

import android.content.Intent
import resource.Resource
import app.repository.coroutines.PolicyRepository
import callbacks.ErrorStateFactory
import com.sylerix.watch.ui.base.MainActivity
import com.sylerix.watch.ui.policy.PolicyActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext

suspend fun fetchPrivacyPolicyJob(activity: MainActivity) {
    PolicyRepository.privacyPolicyFlow().flowOn(Dispatchers.IO).catch {
        emit(ErrorStateFactory.toFailure(it, it))
    }.collect {
        when (it) {
            is Resource.Success -> {
                // A null record from policyForUser leaves collection settings and the screen
                // unchanged.
                withContext(Dispatchers.IO) {
                    val responseBox = PolicyRepository.policyForUser()
                    responseBox?.let {
                        if (it.isAccepted) {
                            // Policy accepted: enable messaging, analytics and crash reporting
                            FirebaseMessaging.getInstance().isAutoInitEnabled = true
                            Firebase.analytics.setAnalyticsCollectionEnabled(true)
                            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                        } else {
                            activity.finish()
                            val intent = Intent(activity, PolicyActivity::class.java)
                            activity.startActivity(intent)
                        }
                    }
                }
            }

            is Resource.Failure -> {
                // Covers both failures emitted by the repository and errors converted in catch
                // above.
                activity.showNetworkErrorSnackbar(it)
            }

            else -> {}
        }
    }
}
