/*
 * Fragment that shows a full-screen list and drives it from a view model. It inflates the layout,
 * puts a spinner drawable in the avatar image, wires the submit button, and builds an adapter
 * whose three callbacks either open the add/edit screen (without or with an existing entity id) or
 * launch an update for the tapped row. It then starts flow collection in the fragment's lifecycle
 * scope and a fetch in the view model's scope.
 */
package com.sylerix.watch.ui.devicesettings.mivato

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import animation.fadeIn
import app.binding.ComponentFullscreenListBinding
import app.map.explorer.DialogClickHandler
import app.map.widgets.LoadingSpinnerDrawable
import app.mivaTo.CallFlowsCollector
import app.mivaTo.MivaToAdapter
import app.mivaTo.callFlowsLoadingCoroutine
import app.mivaTo.callFlowsMivaToCoroutine
import app.mivaTo.MivaToViewModel
import app.ui.base.BaseFragment
import com.sylerix.watch.R
import kotlinx.coroutines.launch

/**
 * The string resource is handed to BaseFragment.
 */
class MivaToFragment : BaseFragment(R.string.silencetimes_title) {
    val viewModel: MivaToViewModel by viewModels()
    /**
     * Set in createContentView, so reading it before that call throws.
     */
    lateinit var binding: ComponentFullscreenListBinding
    lateinit var mivaToAdapter: MivaToAdapter

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.component_fullscreen_list, container, false)
        // Must run before any binding access below.
        binding = ComponentFullscreenListBinding.bind(view)

        // loading spinner progress image
        binding.avatar.avatarImage.let {
            it.setImageDrawable(
                LoadingSpinnerDrawable(it.context, R.color.anio_green)
            )
            it.fadeIn(10L)
        }

        binding.submitButton.setOnClickListener(DialogClickHandler(this, 5))

        // Set up the rest times list
        with(binding.recyclerView) {
            // The lambdas below read mivaToAdapter, which is safe because they only run on user
            // presses, after this assignment has finished.
            mivaToAdapter = MivaToAdapter(
                {
                    findNavController().navigate(R.id.addEditRestTimeFragment)
                },
                {
                    // The position is used to look up the row's id, which travels under this key
                    // so the add/edit screen can load that entry.
                    val bundle = Bundle().apply {
                        putLong("EXISTING_ENTITY_ID_KEY", mivaToAdapter.items[it].timeAndDays.id)
                    }
                    findNavController().navigate(R.id.addEditRestTimeFragment, bundle)
                },
                { index ->
                    val restTime = mivaToAdapter.items[index]
                    // Runs in the view model's scope, so the update keeps going after the
                    // fragment's view is destroyed.
                    viewModel.viewModelScope.launch {
                        viewModel.updateRestTime(restTime)
                    }
                }
            )
            layoutManager = LinearLayoutManager(this.context)
            adapter = mivaToAdapter
        }

        // Observing UI callback state
        lifecycleScope.launch { callFlowsLoadingCoroutine() }
        lifecycleScope.launch { callFlowsMivaToCoroutine() }

        lifecycleScope.launch { CallFlowsCollector(this@MivaToFragment).collectFlows() }
        // Each call to createContentView starts another fetch.
        viewModel.viewModelScope.launch { viewModel.fetchMivaTo() }
        return binding.root
    }

}
