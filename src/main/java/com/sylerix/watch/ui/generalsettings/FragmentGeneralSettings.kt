package eu.sylerix.app.ui.generalsettings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.p_2
import com.sylerix.watch.R
import eu.sylerix.app.ui.login.LoginActivity
import i9.SessionStore
import j9.Resource
import k2.FragmentTitleHelper
import k2.SaveClickListener
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import o9.ToolbarFragment
import r8.ActionItem
import r8.HeaderItem
import r8.SettingsItem

class FragmentGeneralSettings :
    ToolbarFragment(
        titleRes = R.string.moremenu_title,
        navigationIconRes = R.drawable.ic_close_grey
    ) {

    /**
     * Built once per fragment instance and returned unchanged by getItems; the list order is the
     * on-screen order of headers and their entries.
     */
    private val items: List<SettingsItem> = listOf(
        HeaderItem(titleRes = R.string.general_common, 2),
        ActionItem(
            titleRes = R.string.settings_title,
            subtitleRes = R.string.general_basic_options,
            iconRes = R.drawable.ic_app_settings,
            actionRes = R.id.action_to_app_settings,
            hide = false,
            33
        ),
        ActionItem(
            titleRes = R.string.userdata_title,
            subtitleRes = R.string.moremenu_userdata_subtitle,
            iconRes = R.drawable.ic_user_data,
            actionRes = R.id.action_to_user_data,
            hide = false,
            33
        ),
        ActionItem(
            titleRes = R.string.moremenu_privacy_title,
            subtitleRes = R.string.moremenu_privacy_subtitle,
            iconRes = R.drawable.ic_data_protection,
            actionRes = R.id.action_to_data_protection,
            hide = false,
            33
        ),
        ActionItem(
            titleRes = R.string.moremenu_help_title,
            subtitleRes = R.string.moremenu_help_subtitle,
            iconRes = R.drawable.ic_help,
            actionRes = R.id.action_to_help,
            hide = false,
            33
        ),
        HeaderItem(titleRes = R.string.moremenu_anio_title, 2),
        ActionItem(
            titleRes = R.string.moremenu_shop_title,
            subtitleRes = R.string.moremenu_shop_subtitle,
            iconRes = R.drawable.ic_shop_grey,
            actionRes = R.id.action_to_shop,
            hide = false,
            33
        ),
        HeaderItem(
            titleRes = R.string.general_misc,
            2
        ),
        ActionItem(
            titleRes = R.string.moremenu_push_test_title,
            subtitleRes = R.string.moremenu_push_test_subtitle,
            iconRes = R.drawable.ic_notification_test,
            actionRes = 0,
            hide = false,
            49
        ),
        ActionItem(
            titleRes = R.string.moremenu_signout_title,
            subtitleRes = R.string.moremenu_signout_subtitle,
            iconRes = R.drawable.ic_sign_out,
            actionRes = 0,
            hide = false,
            49
        )
    )

    override fun showsNavigationIcon(): Boolean {
        return false
    }

    override fun getItems(): List<SettingsItem> {
        return items
    }

    /**
     * Both non-navigating items have actionRes 0, so they are told apart by titleRes alone;
     * changing either title resource in items breaks this dispatch.
     */
    override fun onNonNavigationItemClicked(item: ActionItem) {
        when (item.titleRes) {
            R.string.moremenu_push_test_title -> {
                lifecycleScope.launch {
                    // The catch turns an upstream exception into one more emitted value, so the
                    // collector handles it instead of the exception escaping lifecycleScope.
                    SessionStore.pushTest()
                        .catch { e ->
                            emit(p_2.b(e, e))
                        }.collect { result ->
                            showLoading { }
                            // The loading indicator is shown on every emission but hidden only for
                            // Error or Success, so any other state leaves it visible.
                            when (result) {
                                is Resource.Error -> {
                                    hideLoading()
                                    showLoadingError(result)
                                }
                                is Resource.Success -> {
                                    hideLoading()
                                    showLoadingMessage(R.string.message_push_test_loading)
                                }
                                else -> {}
                            }
                        }
                }
            }
            R.string.moremenu_signout_title -> {
                lifecycleScope.launch {
                    // Unlike the push test, the indicator is shown once, before sign-out starts,
                    // and stays up until a final result arrives.
                    showLoading { showLoadingMessage(R.string.progress_logout_text, -1, -2) }

                    SessionStore.signOut()
                        .catch { e ->
                            emit(p_2.b(e, e))
                        }.collect { result ->
                            when (result) {
                                is Resource.Error -> {
                                    hideLoading()
                                    showLoadingError(result)
                                    // The fragment may have been detached while sign-out ran; with
                                    // no context the dialog is skipped after the error has been
                                    // shown.
                                    val context = context ?: return@collect
                                    // OK leaves this screen with navigateUp, while Cancel only
                                    // dismisses the dialog and keeps the user here.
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
                                    hideLoading()
                                    // Login is started before this activity finishes, so Back
                                    // cannot return to the signed-out screen.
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

    override fun onViewCreated(view: View) {
        val context = view.context
        val titleHelper = FragmentTitleHelper(context = context)
        with(view.findViewById<TextView>(R.id.fragment_title)) {
            setOnClickListener(SaveClickListener(titleHelper, 0))
        }
    }

    companion object {
        const val defaultIndex: Int = 0
    }
}
