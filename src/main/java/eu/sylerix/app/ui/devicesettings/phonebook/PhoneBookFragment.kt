package eu.sylerix.app.ui.devicesettings.phonebook

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.biometric.z_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.sylerix.watch.R
import coroutines.launch
import databinding.FragmentPhoneBookBinding
import databinding.LoadingLayoutBinding
import drawables.TintedCircleDrawable
import eu.sylerix.app.customui.LoadingButton
import eu.sylerix.app.customui.ToggleSwitch
import extensions.CommonExtensions
import lifecycle.LifecycleScopes
import phonebook.PhoneBookEntryAdapter
import phonebook.PhoneBookViewModel
import viewmodel.ViewModelLazyProvider
import views.ViewFinder

class PhoneBookFragment : BaseFragment(
    titleRes = R.string.phonebook_title,
    actionButtonIconRes = R.drawable.ic_reload_grey
) {
    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Does nothing until settings are loaded. A device that limits its phone book while the
         * phone book is off gets 3 slots; otherwise it gets phoneBookSize.
         */
        fun refreshEntries(fragment: PhoneBookFragment) {
            fragment
                .phoneBookViewModel
                .settings
                .value?.let { settings ->                           // when settings are loaded
                    fragment.entryAdapter                           // notify list adapter
                        .update(
                            settings,
                            if (settings.device.limitsPhoneBook && !settings.config.phoneBookEnabled) 3
                            else settings.device.phoneBookSize
                        )
                }
        }
    }

    /**
     * Both are assigned in onCreateContentView. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPhoneBookBinding
    lateinit var entryAdapter: PhoneBookEntryAdapter

    private val viewModel: PhoneBookViewModel by run {
        val ownerProducer: () -> Fragment = { this }
        ViewModelLazyProvider.lazyViewModel(
            this,
            PhoneBookViewModel::class,
            { (ownerProducer() as ViewModelStoreOwner).viewModelStore },
            {
                (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            }
        )
    }

    /**
     * Exposes the private view model so the companion's refreshEntries can reach it.
     */
    val phoneBookViewModel: PhoneBookViewModel get() = viewModel

    override fun onCreateContentView(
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
        val enableLayout = ViewFinder.findChild(view, R.id.enable_layout) as LinearLayout?
            ?: missingView(R.id.enable_layout)
        val loadingView = ViewFinder.findChild(view, R.id.loading)
            ?: missingView(R.id.loading)
        val loading = LoadingLayoutBinding.bind(loadingView)
        val phoneHeader = ViewFinder.findChild(view, R.id.phone_header) as LinearLayout?
            ?: missingView(R.id.phone_header)
        val phonebookEnabled = ViewFinder.findChild(view, R.id.phonebook_enabled) as ToggleSwitch?
            ?: missingView(R.id.phonebook_enabled)
        val recyclerViewPhonebook = ViewFinder.findChild(view, R.id.recycler_view_phonebook) as RecyclerView?
            ?: missingView(R.id.recycler_view_phonebook)
        val save = ViewFinder.findChild(view, R.id.save) as LoadingButton?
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
        entryAdapter = PhoneBookEntryAdapter(
            newEntryAction = {
                // show create new entry page
                CommonExtensions.navControllerOf(this).navigate(
                    R.id.action_to_phonebook_details,
                    Bundle().apply {
                        // -1L is passed in place of an entry id when a new entry is created.
                        putLong("ENTRY_ID_KEY", -1L)
                    }
                )
            },
            changePageAction = { index ->
                // get clicked entry
                val entry = entryAdapter.entries[index]
                // load clicked page
                CommonExtensions.navControllerOf(this).navigate(
                    R.id.action_to_phonebook_details,
                    Bundle().apply {
                        // index comes from the adapter and must be a valid position in
                        // entryAdapter.entries.
                        putLong("ENTRY_ID_KEY", entry.id)
                    }
                )
            }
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
        binding.phonebookEnabled.onCheckedChanged = { value ->
            binding.phoneHeader.visibility = if (value) View.VISIBLE else View.GONE
            viewModel.settings.value?.let { state ->
                state.config.phoneBookEnabled = value
                // The slot count depends on phoneBookEnabled, so refresh only after the flag is
                // written.
                refreshEntries(this)

                // let the changed setting be saved
                z_2.B(binding.save)
                // The listener captures this settings object and is replaced on every toggle.
                // Before settings load, a toggle only changes header visibility.
                binding.save.setOnClickListener { requestNewSettings(state) }
            }
        }

        z_2.C(binding.save, 10L)
        binding.loading.spinner.apply {
            setImageDrawable(TintedCircleDrawable(context, R.color.orange_red))
            z_2.w(this, 10L)
        }

        // observe entries, settings and state
        LifecycleScopes.scopeOf(this).launch {
            observeEntries(this@PhoneBookFragment)
        }
        LifecycleScopes.scopeOf(this).launch {
            observeSettings(this@PhoneBookFragment)
        }
        LifecycleScopes.scopeOf(this).launch {
            observeState(this@PhoneBookFragment)
        }

        return binding.root
    }

    /**
     * Does nothing unless canReload is true. The reload is launched in the view model's scope, not
     * the fragment's.
     */
    override val retryAction: () -> Unit = {
        if (phoneBookViewModel.canReload) {
            with(phoneBookViewModel) {
                CommonExtensions.viewModelScopeOf(this).launch {
                    reloadEntries(this@with)
                }
            }
        }
    }
}
