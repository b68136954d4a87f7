/*
 * Lists setup options in a vertical RecyclerView and, when the adapter reports a pick, opens the
 * shared setup step flow with that option's code. A null pick goes back instead. The inner
 * listener is the only link between the adapter and navigation, so every selection passes through
 * it.
 */
package com.sylerix.watch.ui.setup.aniocarelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.setup.SetupStepHolder
import com.sylerix.watch.R
import com.sylerix.watch.ui.setup.step.SetupType
import app.binding.RecyclerContainerBinding

class AnioCareListFragment : Fragment() {

    private lateinit var binding: RecyclerContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.fragment_setup_default_recycler, container, false)
                ?: throw NullPointerException("rootView")
        // The inflated layout's root must itself be the RecyclerView; any other root makes this
        // cast throw.
        val recyclerView = rootView as RecyclerView
        binding = RecyclerContainerBinding(recyclerView, recyclerView).apply {
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            recyclerView.adapter = SetupStepHolder(SetupSelectListener())
        }
        return binding.root
    }

    /**
     * Given to the adapter as a plain function; being an inner class, it reaches the fragment's
     * activity and NavController at click time.
     */
    private inner class SetupSelectListener : (SetupType?) -> Unit {
        override fun invoke(type: SetupType?) {
            if (type == null) {
                activity?.onBackPressed()
            } else {
                val destinationId = R.id.action_anioCareList_to_anioLikeSetup

                val args = Bundle().apply {
                    // For EmporiaSetup this is -1, which the step host decodes back into that
                    // setup.
                    putInt("SETUP_TYPE", type.setupCode)
                }

                findNavController().navigate(destinationId, args)
            }
        }
    }
}
