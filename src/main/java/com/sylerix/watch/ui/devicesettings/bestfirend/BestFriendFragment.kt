/*
 * Runs the screen for one best-friend link of a device. createContentView binds the layout by
 * hand, stores the binding, and then starts three collectors on the activity-scoped view model.
 * Device updates start a profile refresh and restart the friendship-status job. Friendship updates
 * pick which buttons, fields and header views are shown. Loading updates drive the spinner on
 * primaryButton and report failures. The collectors reach the fragment through their host
 * reference and share binding, so binding is assigned before any of them is launched.
 */
package com.sylerix.watch.ui.devicesettings.bestfirend

import com.sylerix.watch.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewbinding.ViewBindings
import avatar.ImageLoader
import avatar.InitialsFormatter
import app.ui.base.BaseFragment
import app.bestfriend.BestFriendViewModel
import app.bestfriend.TextWatcherFactory
import app.chat.ClickHandler
import app.ui.adapters.ClickHandler as AdapterClickHandler
import com.sylerix.watch.customui.LoadingButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import app.binding.FragmentBestFriendBinding
import app.binding.ProfileHeaderBinding
import device.Device
import app.map.explorer.ActionClickHandler
import app.friendship.FriendshipEntity
import app.ui.handlers2.ViewClickDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ui.list.ItemClickListener
import ui.phone.DispatchClickListener
import resource.Resource

/**
 * Hands the default screen title to BaseFragment; ProfileUiCollector later swaps it through
 * setTitleText as the friendship state changes.
 */
class BestFriendFragment: BaseFragment(R.string.bestfriend_title) {

    /**
     * Scoped to the activity, so this fragment shares the instance with other fragments of the
     * same activity, and it outlives a recreated fragment view.
     */
    val viewModel by activityViewModels<BestFriendViewModel>()

    /** The button that shows the loading state of the running request. */
    var primaryButton: LoadingButton? = null

    /**
     * Inflates the layout, resolves each required child view, assembles FragmentBestFriendBinding
     * from them, and then launches the collectors that keep the views in sync before returning the
     * root.
     */
    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the caller attaches the returned view to parent.
        val view = layoutInflater.inflate(R.layout.fragment_best_friend, parent, false)

        // Bind the layout's views; a missing one is reported by its resource name.
        fun missing(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // The lookups fail fast at creation time. A missing id throws a NullPointerException
        // naming the resource, instead of failing later inside a collector.
        val addButton = ViewBindings.findChildViewById<LoadingButton>(view, R.id.add_button) ?: missing(R.id.add_button)
        val cancelFriendship =
            ViewBindings.findChildViewById<LoadingButton>(view, R.id.cancel_friendship) ?: missing(R.id.cancel_friendship)
        val cancelRequest = ViewBindings.findChildViewById<LoadingButton>(view, R.id.cancel_request) ?: missing(R.id.cancel_request)
        val primaryField =
            ViewBindings.findChildViewById<TextInputEditText>(view, R.id.friend_name_text_field) ?: missing(R.id.friend_name_text_field)
        // This text layout is looked up only so that its absence fails here; the result is not
        // kept or passed to the binding.
        ViewBindings.findChildViewById<TextInputLayout>(view, R.id.friend_name_text_layout) ?: missing(R.id.friend_name_text_layout)
        val includedView = ViewBindings.findChildViewById<View>(view, R.id.profile_view) ?: missing(R.id.profile_view)
        // The profile header is an included layout, so it gets its own binding from the included
        // root view.
        val includedLayout = ProfileHeaderBinding.bind(includedView)
        val secondaryField =
            ViewBindings.findChildViewById<TextInputEditText>(view, R.id.reg_text_field) ?: missing(R.id.reg_text_field)
        val secondaryFieldLayout =
            ViewBindings.findChildViewById<TextInputLayout>(view, R.id.reg_text_wrapper) ?: missing(R.id.reg_text_wrapper)
        val rejectButton = ViewBindings.findChildViewById<LoadingButton>(view, R.id.reject_button) ?: missing(R.id.reject_button)

        // The cast requires the inflated root to be a ConstraintLayout and throws
        // ClassCastException otherwise. The argument order must match the binding constructor.
        binding = FragmentBestFriendBinding(
            view as ConstraintLayout,
            addButton,
            cancelFriendship,
            cancelRequest,
            primaryField,
            includedLayout,
            secondaryField,
            secondaryFieldLayout,
            rejectButton
        )

        // LoadingStateCollector shows its spinner on whatever this points to, so loading is shown
        // on the add button.
        primaryButton = addButton

        // Sets the header title once; the friendship branches below enable or disable it but never
        // change its text.
        includedLayout.titleText.setText(R.string.register_code_scan_title)

        // flowWithLifecycle cancels collection when the fragment's lifecycle drops below STARTED
        // and starts it again on return, so views are not touched while stopped.
        lifecycleScope.launch {
            viewModel.deviceState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(ProfileStateCollector(this@BestFriendFragment))
        }


        // Each friendship value is rendered by ProfileUiCollector, which rewrites the header,
        // fields and buttons.
        lifecycleScope.launch {
            viewModel.friendshipState.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(ProfileUiCollector(this@BestFriendFragment))
        }




        // Every loading value goes to LoadingStateCollector, which drives the add button's spinner
        // and error reporting.
        lifecycleScope.launch {
            viewModel.loadingState
                .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(LoadingStateCollector(this@BestFriendFragment))
        }


        return binding.root
    }

    /**
     * Turns one FriendshipEntity into one screen layout. Null gives an empty, editable form with
     * only addButton shown. With both flags true, only cancelFriendship is shown. With only
     * friendConfirmed, addButton and rejectButton are shown. With only youConfirmed, only
     * cancelRequest is shown. If both flags are false, no branch matches and the views keep their
     * previous state.
     */
    private class ProfileUiCollector(
        private val host: BestFriendFragment
    ) : FlowCollector<FriendshipEntity?> {
        override suspend fun emit(value: FriendshipEntity?) {
            val friend = value


            // No friendship: the header goes back to the placeholder icon, and its action and
            // title are enabled again.
            if (friend == null) {
                with(host) {
                    setTitleText(R.string.bestfriend_title)
                    with(binding) {

                        with(includedLayout) {
                            actionButton.isEnabled = true
                            actionButton.setOnClickListener(ActionClickHandler(4, this@ProfileUiCollector.host, binding))
                            titleText.isEnabled = true
                            profileIv.isGone = true
                            profileIconPlaceholder.isVisible = true
                            profileInitialsView.isGone = true
                        }

                        primaryField.isEnabled = true
                        // Clearing both fields drops the name and code left over from an earlier
                        // friendship state.
                        primaryField.setText("")
                        secondaryField.isEnabled = true
                        secondaryField.setText("")


                        // A watcher built from the binding is attached to the code field each time
                        // this null branch runs.
                        TextWatcherFactory(binding).let {
                            secondaryField.addTextChangedListener(it)
                        }

                        // Each branch sets the visibility of all four buttons, so none stays
                        // visible from an earlier state.
                        addButton.isVisible = true
                        addButton.setOnClickListener(
                            AdapterClickHandler(
                                4,
                                this@ProfileUiCollector.host,
                                binding
                            )
                        )
                        cancelFriendship.isGone = true
                        rejectButton.isGone = true
                        cancelRequest.isGone = true
                    }
                }
            } else {

                // Only these five entity values feed the three non-null branches below.
                val regCode = friend.regCode
                val friendName = friend.name
                val friendConfirmed = friend.friendConfirmed
                val youConfirmed = friend.youConfirmed
                val friendURL = friend.profile


                // Mutual confirmation: the header shows the friend's picture if a profile URL
                // exists, and initials otherwise.
                if (friendConfirmed && youConfirmed) {
                    with(host) {
                        setTitleText(R.string.bestfriend_title)

                        with(binding) {
                            with(includedLayout) {

                                actionButton.isEnabled = false
                                titleText.isEnabled = false
                                profileIconPlaceholder.isGone = true


                                // Exactly one of the image and the initials view is visible, so
                                // the one not chosen is hidden.
                                if (friendURL != null) {
                                    profileInitialsView.isGone = true
                                    profileIv.isVisible = true


                                    ImageLoader.load(profileIv, friendURL)
                                } else {
                                    profileInitialsView.isVisible = true


                                    profileInitialsView.text =
                                        InitialsFormatter.format(friendName)
                                    profileIv.isGone = true
                                }
                            }


                            // The name field's enabled state is not changed here, while the code
                            // field is locked.
                            primaryField.setText(friendName)
                            secondaryField.isEnabled = false
                            secondaryField.setText(regCode)


                            cancelFriendship.isVisible = true
                            cancelFriendship.setOnClickListener(
                                ItemClickListener(2, this@ProfileUiCollector.host, binding)
                            )
                            addButton.isGone = true
                            rejectButton.isGone = true
                            cancelRequest.isGone = true
                        }
                    }
                } else if (friendConfirmed && youConfirmed.not()) {
                    with(host) {
                        setTitleText(R.string.bestfriend_request_received_title)

                        with(binding) {
                            with(includedLayout) {

                                actionButton.isEnabled = false
                                titleText.isEnabled = false
                                profileIconPlaceholder.isGone = true


                                profileInitialsView.isVisible = true
                                profileInitialsView.text =
                                    InitialsFormatter.format(friendName)
                                profileIv.isGone = true
                            }


                            // Both fields are locked because the request's name and code come from
                            // the entity and are not editable.
                            secondaryField.isEnabled = false
                            secondaryField.setText(regCode)
                            primaryField.isEnabled = false
                            primaryField.setText(friendName)


                            cancelFriendship.isGone = true
                            addButton.isVisible = true
                            addButton.setOnClickListener(
                                ViewClickDispatcher(
                                    2,
                                    this@ProfileUiCollector.host,
                                    binding
                                )
                            )
                            rejectButton.isVisible = true
                            rejectButton.setOnClickListener(
                                DispatchClickListener(
                                    1,
                                    this@ProfileUiCollector.host,
                                    binding
                                )
                            )
                            cancelRequest.isGone = true
                        }
                    }
                } else if (friendConfirmed.not() && youConfirmed) {
                    with(host) {
                        setTitleText(R.string.bestfriend_request_sent_title)

                        with(binding) {
                            with(includedLayout) {

                                actionButton.isEnabled = false
                                titleText.isEnabled = false


                                profileInitialsView.isVisible = true
                                profileInitialsView.text =
                                    InitialsFormatter.format(friendName)
                                profileIv.isGone = true
                                profileIconPlaceholder.isGone = true
                            }


                            secondaryField.isEnabled = false
                            secondaryField.setText(regCode)
                            primaryField.setText(friendName)


                            cancelFriendship.isGone = true
                            addButton.isGone = true
                            rejectButton.isGone = true
                            cancelRequest.isVisible = true
                            cancelRequest.setOnClickListener(
                                ClickHandler(2, this@ProfileUiCollector.host, binding)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the loading state on the add button and reports failures.
     */
    private class LoadingStateCollector(
        private val host: BestFriendFragment
    ) : FlowCollector<Resource<*>?> {

        /**
         * setLoading gets true only for Resource.Loading. Any other value, including null, turns
         * the spinner off. Only a Resource.Failure is passed on to showNetworkError.
         */
        override suspend fun emit(value: Resource<*>?) {
            // Toggle button spinner visibility.

            host.primaryButton?.setLoading(
                value == Resource.Loading,
                true
            )

            // On failure, report the error.
            if (value != Resource.Loading && value is Resource.Failure) {
                host.showNetworkError(value)
            }
        }
    }


    private class ProfileStateCollector(
        private val host: BestFriendFragment
    ) : FlowCollector<Device?> {

        /**
         * A null device is ignored. Otherwise both calls run in viewModelScope, so they continue
         * beyond this fragment's lifecycle.
         */
        override suspend fun emit(value: Device?) {
            val device = value ?: return
            

            with(host.viewModel) {
                viewModelScope.launch {
                    refreshDeviceProfile()
                }

                val regCode = device.localId
                // Cancelling the previous job before storing the new one keeps a single
                // manageFriendshipStatus running, tracking only the latest device's localId.
                friendshipJob?.cancel()
                friendshipJob = viewModelScope.launch {
                    manageFriendshipStatus(regCode)
                }
            }
        }
    }

    /**
     * Assigned in createContentView. Reading it earlier, for example from a collector started
     * before assignment, throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentBestFriendBinding

    /** Hands a scanned friend's code to its handler. */
    class ScanObserver(private val handler: (String?) -> Unit) : Observer<String?> {
        /**
         * Every value is passed straight to the handler, including null.
         */
        override fun onChanged(value: String?) = handler(value)
    }
}
