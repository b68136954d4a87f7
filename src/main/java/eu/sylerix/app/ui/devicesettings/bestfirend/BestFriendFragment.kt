/*
 * Shows one best-friend slot for a device and switches its screen between four states: no friend,
 * established friendship, incoming request and outgoing request. Three collectors observe flows of
 * an activity-scoped view model. The device flow triggers a friend lookup by device id. The friend
 * flow redraws the shared binding. The load flow drives the add button's spinner and errors. Every
 * branch of the renderer rewrites visibility, enabled state, text and click listeners, so each
 * state leaves the same views in a known form. The renderer also installs listeners that call back
 * into this fragment.
 */
package eu.sylerix.app.ui.devicesettings.bestfirend

import a7.loadImage
import aa.CancelFriendshipClickListener
import aa.NameTextWatcher
import aa.PhoneBookDetailsViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import eu.sylerix.app.customui.LoadingButton
import j9.LoadState
import k9.FragmentBestFriendBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import l9.toInitials
import o8.ProfileClickListener
import o9.BaseFragment
import p8.AcceptClickListener
import p9.CancelRequestClickListener
import q8.RejectClickListener
import t9.AddFriendClickListener
import w8.DeviceSettingsState
import x8.FriendState

/**
 * The string resource passed to BaseFragment is the default title, and the friend renderer sets
 * titles again per state.
 */
class BestFriendFragment : BaseFragment(R.string.bestfriend_title) {

    /**
     * Assigned in createView; the renderer and several click listeners read it, so it must not be
     * touched before the view is created.
     */
    lateinit var binding: FragmentBestFriendBinding

    /**
     * Kept apart from the binding so the loading collector can reach it with a safe call; it stays
     * null until createView runs.
     */
    private var addButton: LoadingButton? = null

    /**
     * Scoped to the activity, so this fragment shares state with any other fragment that uses the
     * same view model in that activity.
     */
    private val viewModel by activityViewModels<PhoneBookDetailsViewModel>()

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is created before the collectors start, because their first emission may
        // touch its views at once.
        binding = FragmentBestFriendBinding.inflate(layoutInflater, container, false)
        addButton = binding.addButton
        // The profile view's generic button is relabelled with the scan-code title; the renderer
        // enables it only in the empty state.
        binding.profileView.button.setText(R.string.register_code_scan_title)

        // Each flow is collected only while the lifecycle is at least STARTED; collection stops
        // below that and restarts from the flow's current value.
        lifecycleScope.launch {
            viewModel.deviceState.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collect(UserIdCollector(this@BestFriendFragment))
        }
        lifecycleScope.launch {
            viewModel.friendState.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collect(FriendStateRenderer(this@BestFriendFragment))
        }
        lifecycleScope.launch {
            viewModel.loadState.flowWithLifecycle(
                lifecycle, Lifecycle.State.STARTED
            ).collect(LoadingStateCollector(this@BestFriendFragment))
        }
        return binding.root
    }

    /**
     * A named collector class is used instead of a lambda; it holds a reference to the fragment to
     * reach its private fields.
     */
    private class LoadingStateCollector(private val fragment: BestFriendFragment): FlowCollector<LoadState> {
        override suspend fun emit(value: LoadState) {
            // The spinner animates on each emission, and it shows only while the emitted value
            // equals the loading status.
            fragment.addButton?.setLoading(value == LoadState.Status.LOADING, animate = true)
            // Only error values reach showError, and a loading value is excluded first.
            if (value != LoadState.Status.LOADING && value is LoadState.Error) {
                fragment.showError(value)
            }
        }
    }

    /**
     * A null device state is skipped, so no lookup runs until a device is known.
     */
    private class UserIdCollector(private val fragment: BestFriendFragment): FlowCollector<DeviceSettingsState?> {

        override suspend fun emit(value: DeviceSettingsState?) {
            if (value != null) {
                // The call order matters: candLookupFriendState runs before
                // cancelAndLoadFriendOrInvite, which then loads the friend or invite for this
                // device id.
                fragment.viewModel.candLookupFriendState()
                fragment.viewModel.cancelAndLoadFriendOrInvite(value.id)
            }
        }
    }

    /**
     * Picks a layout from the two request flags. For example, received=true and sent=false shows
     * the accept and reject buttons. A non-null state with both flags false matches no branch and
     * leaves the views as they were.
     */
    private class FriendStateRenderer(private val fragment: BestFriendFragment): FlowCollector<FriendState?> {
        override suspend fun emit(value: FriendState?) {
            if (value == null) {
                // No friend and no pending request: let the user enter a code
                fragment.setTitle(R.string.bestfriend_title)
                with(fragment.binding) {
                    with(profileView) {
                        avatarContainer.isEnabled = true
                        // The avatar and scan button are enabled only in this branch; every other
                        // branch disables them.
                        avatarContainer.setOnClickListener(ProfileClickListener(fragment, fragment.binding, 1))
                        button.isEnabled = true
                        profileIv.visibility = View.GONE
                        profileIconPlaceholder.visibility = View.VISIBLE
                        profileInitialsView.visibility = View.GONE
                    }
                    friendNameTextField.setText("")
                    with(regTextField) {
                        isEnabled = true
                        setText("")
                        // A new text watcher is added on each null emission; it receives the whole
                        // binding.
                        addTextChangedListener(NameTextWatcher(fragment.binding))
                    }
                    // In this state the add button submits a new request; in the incoming-request
                    // state the same button is reused to accept.
                    addButton.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(AddFriendClickListener(fragment, this@with, 2))
                    }
                    cancelFriendship.visibility = View.GONE
                    rejectButton.visibility = View.GONE
                    cancelRequest.visibility = View.GONE
                }
            } else if (value?.isRequestReceived == true && value.isRequestSent) {
                // Friendship established
                fragment.setTitle(R.string.bestfriend_title)
                with(fragment.binding) {
                    with(profileView) {
                        avatarContainer.isEnabled = false
                        button.isEnabled = false
                        profileIconPlaceholder.visibility = View.GONE

                        // A remote avatar is loaded when a URL exists; otherwise initials from the
                        // name fill the avatar.
                        if (value.avatarUrl != null) {
                            profileInitialsView.visibility = View.GONE
                            profileIv.visibility = View.VISIBLE
                            profileIv.loadImage(value.avatarUrl)
                        } else {
                            profileInitialsView.visibility = View.VISIBLE
                            profileInitialsView.text = value.name.toInitials()
                            profileIv.visibility = View.GONE
                        }
                    }
                    with(friendNameTextField) {
                        setText(value.name)
                    }
                    with(regTextField) {
                        isEnabled = false
                        setText(value.userId)
                    }
                    // Only an established friendship shows the cancel-friendship action; every
                    // other branch hides it.
                    cancelFriendship.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(CancelFriendshipClickListener(fragment, this@with, 0))
                    }
                    addButton.visibility = View.GONE
                    rejectButton.visibility = View.GONE
                    cancelRequest.visibility = View.GONE
                }
            } else if (value?.isRequestReceived == true && value.isRequestSent == false) {
                // Incoming request: accept or reject
                fragment.setTitle(R.string.bestfriend_request_received_title)
                with(fragment.binding) {
                    with(profileView) {
                        avatarContainer.isEnabled = false
                        button.isEnabled = false
                        // Incoming requests always show initials, even if an avatar URL is
                        // present, because only the established branch checks avatarUrl.
                        profileIconPlaceholder.visibility = View.GONE
                        profileInitialsView.visibility = View.VISIBLE
                        profileInitialsView.text = value.name.toInitials()
                        profileIv.visibility = View.GONE
                    }
                    with(regTextField) {
                        isEnabled = false
                        setText(value.userId)
                    }
                    with(friendNameTextField) {
                        // The name field is disabled only in this branch, and no other branch
                        // enables it again.
                        isEnabled = false
                        setText(value.name)
                    }
                    cancelFriendship.visibility = View.GONE
                    // The add button stays visible but now accepts the request, and the reject
                    // button appears beside it.
                    addButton.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(AcceptClickListener(fragment, this@with, 3))
                    }
                    rejectButton.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(RejectClickListener(fragment, this@with, 1))
                    }
                    cancelRequest.visibility = View.GONE
                }
            } else if (value?.isRequestReceived == false && value.isRequestSent) {
                // Outgoing request pending: it can be cancelled
                fragment.setTitle(R.string.bestfriend_request_sent_title)
                with(fragment.binding) {
                    with(profileView) {
                        avatarContainer.isEnabled = false
                        button.isEnabled = false
                        profileInitialsView.visibility = View.VISIBLE
                        profileInitialsView.text = value.name.toInitials()
                        profileIv.visibility = View.GONE
                        profileIconPlaceholder.visibility = View.GONE
                    }
                    with(regTextField) {
                        isEnabled = false
                        setText(value.userId)
                    }
                    friendNameTextField.setText(value.name)
                    cancelFriendship.visibility = View.GONE
                    addButton.visibility = View.GONE
                    rejectButton.visibility = View.GONE
                    // Cancel-request is the only action visible while an outgoing request waits
                    // for an answer.
                    cancelRequest.apply {
                        visibility = View.VISIBLE
                        setOnClickListener(CancelRequestClickListener(fragment, this@with, 1))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Nothing in this class reads this constant.
         */
        const val INITIAL_MODE = 0
    }
}
