package com.sylerix.watch.ui.devicesettings.phonebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import animation.animateOut
import animation.fadeOut
import app.binding.FragmentPhoneBookBinding
import app.binding.LoadingLayoutBinding
import app.map.widgets.LoadingSpinnerDrawable
import app.ui.base.BaseFragment
import com.sylerix.watch.R
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.customui.ToggleSwitch
import extensions.enable
import kotlinx.coroutines.launch
import phonebook.ui.ItemClickListener
import phonebook.ui.PhoneBookAdapter
import phonebook.ui.PhoneBookViewModel
import phonebook.ui.collectDevice
import phonebook.ui.collectEntries
import phonebook.ui.collectLoading

class PhoneBookFragment : BaseFragment(
    R.string.phonebook_title,
    rightIconId = R.drawable.ic_reload_grey
) {
    companion object {
        const val DEFAULT_INDEX = 0

        /** Does nothing until the watch is loaded; the list's add row follows its limit on contacts. */
        fun refreshEntries(fragment: PhoneBookFragment) {
            fragment
                .viewModel
                .deviceState
                .value?.let { device ->                             // when the watch is loaded
                    fragment.entryAdapter                           // notify list adapter
                        .updateItem(device.config.maxPhonebookEntries, device)
                }
        }
    }

    lateinit var binding: FragmentPhoneBookBinding
    internal lateinit var entryAdapter: PhoneBookAdapter

    val viewModel: PhoneBookViewModel by viewModels()

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View = inflater.inflate(R.layout.fragment_phone_book, container, false)

        // every child view of the layout is required
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(id)}"
        )

        // Each lookup casts to a nullable type, so an absent view falls through to missingView and
        // throws with the resource name. A view of the wrong type throws ClassCastException
        // instead.
        val enableLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.enable_layout)
            ?: missingView(R.id.enable_layout)
        val loadingView = ViewBindings.findChildViewById<View>(view, R.id.loading)
            ?: missingView(R.id.loading)
        val loading = LoadingLayoutBinding.bind(loadingView)
        val phoneHeader = ViewBindings.findChildViewById<LinearLayout>(view, R.id.phone_header)
            ?: missingView(R.id.phone_header)
        val phonebookEnabled = ViewBindings.findChildViewById<ToggleSwitch>(view, R.id.phonebook_enabled)
            ?: missingView(R.id.phonebook_enabled)
        val recyclerViewPhonebook = ViewBindings.findChildViewById<RecyclerView>(view, R.id.recycler_view_phonebook)
            ?: missingView(R.id.recycler_view_phonebook)
        val save = ViewBindings.findChildViewById<LoadingButton>(view, R.id.save)
            ?: missingView(R.id.save)
        // The layout's root must be a ConstraintLayout, or this cast throws.
        binding = FragmentPhoneBookBinding(
            view as ConstraintLayout,
            enableLayout,
            loading,
            phoneHeader,
            phonebookEnabled,
            recyclerViewPhonebook,
            save
        )

        // populate entry adapter with actions for new and existing entries
        entryAdapter = PhoneBookAdapter(
            {
                // show create new entry page
                findNavController().navigate(
                    R.id.action_to_phonebook_details,
                    Bundle().apply {
                        // -1L is passed in place of an entry id when a new entry is created.
                        putLong("ENTRY_ID_KEY", -1L)
                    }
                )
            },
            { index ->
                // get clicked entry
                val entry = entryAdapter.items[index]
                // load clicked page
                findNavController().navigate(
                    R.id.action_to_phonebook_details,
                    Bundle().apply {
                        // index comes from the adapter and must be a valid position in
                        // entryAdapter.items.
                        putLong("ENTRY_ID_KEY", entry.id)
                    }
                )
            },
            context
        )
        binding.recyclerViewPhonebook.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(
                context,
                RecyclerView.VERTICAL,
                false
            )
            adapter = entryAdapter
        }

        // show or hide the header and refresh the entries when the phone book is toggled
        binding.phoneSwitch.onToggled = { value ->
            binding.phoneHeader.visibility = if (value) View.VISIBLE else View.GONE
            viewModel.deviceState.value?.let { device ->
                device.settings.isPhonebookActive = value
                // The slot count depends on isPhonebookActive, so refresh only after the flag is
                // written.
                refreshEntries(this)

                // let the changed setting be saved
                binding.save.enable()
                // The listener captures this device and is replaced on every toggle.
                // Before the device loads, a toggle only changes header visibility.
                binding.save.setOnClickListener(ItemClickListener(this, device))
            }
        }

        binding.save.animateOut(10L)
        binding.loadingLayout.loadingView.apply {
            setImageDrawable(LoadingSpinnerDrawable(context, R.color.orange_red))
            fadeOut(10L)
        }

        // observe entries, settings and state
        lifecycleScope.launch {
            collectEntries()
        }
        lifecycleScope.launch {
            collectDevice()
        }
        lifecycleScope.launch {
            collectLoading()
        }

        return binding.root
    }

    /**
     * Does nothing unless canReload is true. The reload is launched in the view model's scope, not
     * the fragment's.
     */
    private val retryAction: () -> Unit = {
        if (viewModel.canReload) {
            with(viewModel) {
                viewModelScope.launch {
                    reloadEntries()
                }
            }
        }
    }

    override val rightAction: () -> Unit = retryAction
}
