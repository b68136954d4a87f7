/*
 * Shows a list of activities in a fragment whose inflated root view is a RecyclerView, driven by
 * an ActivityAdapter and a linear layout manager. When the view is created, two coroutines start
 * in lifecycleScope. One collects the view model's state while the lifecycle is at least STARTED
 * and passes each result to ActivityStateCollector. The other calls loadActivities. The collector
 * sets the adapter's loading flag from each result and shows any error through the fragment.
 */
package eu.sylerix.app.ui.activity

import activity.ActivityAdapter
import activity.ActivityViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.BaseFragment
import com.sylerix.watch.R
import databinding.ActivityBinding
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import model.ActionResult

class ActivityFragment : BaseFragment(R.string.activities_title, R.drawable.ic_close_grey) {


    val viewModel: ActivityViewModel by viewModels()

    lateinit var binding: ActivityBinding

    lateinit var activityAdapter: ActivityAdapter

    var initialized = false

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_activity, container, false).run {
            // The inflated root view is the list itself
            binding = ActivityBinding(this as RecyclerView)

            // Item padding comes from the padding_lv_3 dimension in pixels, and toInt truncates
            // it, so 12.7 becomes 12.
            activityAdapter =
                ActivityAdapter(this@ActivityFragment.resources.getDimension(R.dimen.padding_lv_3).toInt())

            val linearLayoutManager = LinearLayoutManager(requireContext())

            binding.root.layoutManager = linearLayoutManager
            binding.root.adapter = activityAdapter

            binding.root.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Once the adapter reports loaded, scroll events do nothing further.
                    if (activityAdapter.loaded) return

                    with(linearLayoutManager) {
                        val firstVisiblePosition = W0()
                        val visibleItemCount = x()
                        val totalItemCount = G()
                    }
                }
            })

            lifecycleScope.launch {
                // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and
                // collects again when it returns.
                viewModel.state
                    .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                    .collect(ActivityStateCollector(this@ActivityFragment))
            }
            lifecycleScope.launch {
                loadActivities(this@ActivityFragment)
            }

            binding.root
        }

    /**
     * The collector holds the fragment so it can reach activityAdapter and showError from inside
     * emit.
     */
    class ActivityStateCollector(val fragment: ActivityFragment) : FlowCollector<ActionResult> {
        override suspend fun emit(result: ActionResult) {
            with(fragment) {

                // loading is true only for Loading; any other result, Error included, sets it back
                // to false.
                activityAdapter.loading = result == ActionResult.Loading

                // Errors are shown after the loading flag is cleared, so a failed load does not
                // leave the adapter marked as loading.
                if (result is ActionResult.Error) {
                    showError(result)
                }
            }
        }

    }
}
