/*
 * Supplies a fixed settings menu to BaseListFragment and handles the two entries that have no
 * navigation action. The items list is built once and handed out through getItems. Clicks on the
 * push test and sign-out entries each start a coroutine in lifecycleScope and collect a flow of
 * Resource values. Exceptions in these flows are turned into error values by ErrorStateFactory
 * before collection. Each branch then ends its loading indicator and shows either an error or the
 * outcome.
 */
package com.sylerix.watch.ui.generalsettings

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.repository.coroutines.TriggerPushTest
import app.repository.coroutines.UserRepository
import app.ui.base.BaseListFragment
import com.sylerix.watch.customui.settings.items.SettingsHeadline
import com.sylerix.watch.customui.settings.items.SettingsItem
import com.sylerix.watch.customui.settings.items.SettingsItemBase
import callbacks.ErrorStateFactory
import com.sylerix.watch.R
import com.sylerix.watch.ui.login.LoginActivity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import resource.Resource

/**
 * The title string and the close icon are passed to the base class constructor.
 */
class FragmentGeneralSettings :
    BaseListFragment(
        titleId = R.string.moremenu_title,
        leftIconId = R.drawable.ic_close_grey
    ) {

    /**
     * Headlines sit before the entries of their group. The push test and sign-out entries use -1
     * in place of an R.id action, so onItemClicked handles them.
     */
    private val items: List<SettingsItemBase> = listOf(
        SettingsHeadline(titleRes = R.string.general_common),
        SettingsItem(
            titleRes = R.string.settings_title,
            subtitleRes = R.string.general_basic_options,
            icon = R.drawable.ic_app_settings,
            destinationId = R.id.action_to_app_settings
        ),
        SettingsItem(
            titleRes = R.string.userdata_title,
            subtitleRes = R.string.moremenu_userdata_subtitle,
            icon = R.drawable.ic_user_data,
            destinationId = R.id.action_to_user_data
        ),
        SettingsItem(
            titleRes = R.string.moremenu_privacy_title,
            subtitleRes = R.string.moremenu_privacy_subtitle,
            icon = R.drawable.ic_data_protection,
            destinationId = R.id.action_to_data_protection
        ),
        SettingsItem(
            titleRes = R.string.moremenu_help_title,
            subtitleRes = R.string.moremenu_help_subtitle,
            icon = R.drawable.ic_help,
            destinationId = R.id.action_to_help
        ),
        SettingsHeadline(titleRes = R.string.moremenu_anio_title),
        SettingsItem(
            titleRes = R.string.moremenu_shop_title,
            subtitleRes = R.string.moremenu_shop_subtitle,
            icon = R.drawable.ic_shop_grey,
            destinationId = R.id.action_to_shop
        ),
        SettingsHeadline(titleRes = R.string.general_misc),
        SettingsItem(
            titleRes = R.string.moremenu_push_test_title,
            subtitleRes = R.string.moremenu_push_test_subtitle,
            icon = R.drawable.ic_notification_test,
            destinationId = -1
        ),
        SettingsItem(
            titleRes = R.string.moremenu_signout_title,
            subtitleRes = R.string.moremenu_signout_subtitle,
            icon = R.drawable.ic_sign_out,
            destinationId = -1
        )
    )

    /**
     * Returns the same list instance on every call.
     */
    override fun getItems(): List<SettingsItemBase> {
        return items
    }

    /**
     * Both non-navigating items have destinationId -1, so they are told apart by titleRes alone;
     * changing either title resource in items breaks this dispatch.
     */
    override fun onItemClicked(item: SettingsItem) {
        // A title with no branch here falls through the when statement and does nothing.
        when (item.titleRes) {
            R.string.moremenu_push_test_title -> {
                lifecycleScope.launch {
                    // The flow builder passes its own collector to TriggerPushTest, so that use
                    // case emits its Resource results straight into this flow.
                    flow { TriggerPushTest().invoke(this) }
                        .catch { e ->
                            emit(ErrorStateFactory.create(e, e))
                        }.collect { result ->
                            showLoadingDelayed { }
                            // A delayed loading indicator is started for every emitted result. Any
                            // Resource state other than Failure or Success leaves it pending until
                            // a later Failure or Success cancels it.
                            when (result) {
                                is Resource.Failure -> {
                                    cancelLoading()
                                    showNetworkError(result)
                                }
                                is Resource.Success -> {
                                    cancelLoading()
                                    showSnackbarWithAction(R.string.message_push_test_loading)
                                }
                                else -> {}
                            }
                        }
                }
            }
            R.string.moremenu_signout_title -> {
                lifecycleScope.launch {
                    // Loading is scheduled before the logout flow is collected. When it fires, its
                    // block shows a progress snackbar with the given extra arguments.
                    showLoadingDelayed { showSnackbarWithAction(R.string.progress_logout_text, -1, -2) }

                    // An upstream exception is caught and emitted as an ErrorStateFactory value,
                    // so the collector receives it as a result and it does not cancel the
                    // coroutine.
                    UserRepository.logoutCurrentUser()
                        .catch { e ->
                            emit(ErrorStateFactory.create(e, e))
                        }.collect { result ->
                            when (result) {
                                is Resource.Failure -> {
                                    cancelLoading()
                                    showNetworkError(result)
                                    // If the fragment is no longer attached, context is null and
                                    // the retry dialog is skipped, but the network error has
                                    // already been shown.
                                    val context = context ?: return@collect
                                    // OK navigates up from this screen, and Cancel only closes the
                                    // dialog.
                                    AlertDialog.Builder(context)
                                        .setTitle(R.string.moremenu_signout_failed_title)
                                        .setMessage(R.string.moremenu_signout_failed_message)
                                        .setPositiveButton(R.string.general_ok) { _, _ ->
                                            findNavController().navigateUp()
                                        }
                                        .setNegativeButton(R.string.general_cancel, null)
                                        .show()
                                }
                                is Resource.Success -> {
                                    cancelLoading()
                                    // requireContext throws if the fragment is detached at this
                                    // point. Finishing the host activity after starting
                                    // LoginActivity removes it from the back stack.
                                    startActivity(Intent(requireContext(), LoginActivity::class.java))
                                    activity?.finish()
                                }
                                else -> {}
                            }
                        }
                }
            }
        }
    }

    companion object {
        /**
         * A compile-time constant, reachable as FragmentGeneralSettings.defaultIndex without an
         * instance.
         */
        const val defaultIndex: Int = 0
    }
}
