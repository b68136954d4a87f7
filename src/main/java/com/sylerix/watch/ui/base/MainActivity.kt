/*
 * Hosts the app's main screen and runs its startup work in onCreate. It stores a device id passed
 * in the launching intent, shows the main layout, asks for notification permission, sends the
 * Firebase messaging token and fetches the privacy policy. Each background task runs in
 * lifecycleScope, so it is cancelled if the activity is destroyed. Exit confirmation depends on
 * the navigation host's back stack.
 */
package com.sylerix.watch.ui.base

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import app.repository.coroutines.UserRepository
import resource.Resource
import app.ui.base.BaseActivity
import app.ui.base.fetchPrivacyPolicyJob
import app.ui.notify.NotificationHelper
import callbacks.ErrorStateFactory
import com.sylerix.watch.R
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn

class MainActivity: BaseActivity() {

    /**
     * Exit is confirmed only when the navigation host exists and its child back stack is empty. If
     * the host is missing, the result is false.
     */
    override fun shouldConfirmExit(): Boolean {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)
        return if (fragment != null) {
            fragment.childFragmentManager.backStackEntryCount == 0
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The id is saved only when the extra is present. The write runs on the IO dispatcher so
        // it stays off the main thread.
        intent.extras?.getString("SELECTED_DEVICE_ID_FROM_INTENT_KEY")?.let {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    UserRepository.setSelectedDeviceId(it)
                }
            }
        }

        // The layout is inflated without a parent, and its root must be a ConstraintLayout for the
        // cast below to succeed.
        val rootView = layoutInflater.inflate(R.layout.activity_main, null, false)
            ?: throw NullPointerException("rootView")
        setContentView(rootView as ConstraintLayout)
        NotificationHelper.requestNotificationPermission(this)

        // Only a successful token fetch posts anything; a failed fetch is silently ignored.
        FirebaseMessaging.getInstance().token.addOnSuccessListener { token ->
            lifecycleScope.launch { collectTokenFlow(token) }
        }

        lifecycleScope.launch {
            fetchPrivacyPolicyJob(this@MainActivity)
        }


    }

    companion object {

        const val DEFAULT_VALUE = 0
    }

    private suspend fun collectTokenFlow(token: String) {
        // flowOn moves the upstream posting onto IO. catch turns a thrown exception into a Failure
        // value, so the collector shows a snackbar instead of the coroutine failing.
        UserRepository.postFirebaseToken(token).flowOn(Dispatchers.IO).catch {
            emit(ErrorStateFactory.toFailure(it, it))
        }.collect { if (it is Resource.Failure) showNetworkErrorSnackbar(it) }
    }
}
