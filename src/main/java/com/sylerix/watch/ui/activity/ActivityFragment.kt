/*
 * Shows the activity list in a scrolling list whose contents come from ActivityViewModel.
 * createContentView inflates the layout, wires the adapter and layout manager, then starts two
 * lifecycle-bound collectors. One collector turns the view model's state into the adapter's
 * loading flag and error display. The other replaces the adapter's items with each emitted list.
 */
package com.sylerix.watch.ui.activity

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
import app.activity.ActivityAdapter
import app.activity.ActivityViewModel
import app.binding.RecyclerBinding2
import resource.Resource
import app.ui.base.BaseFragment
import com.sylerix.watch.R
import kotlinx.coroutines.launch

class ActivityFragment: BaseFragment(R.string.activity, R.drawable.ic_activity) {
    private lateinit var binding: RecyclerBinding2
    private lateinit var activityAdapter: ActivityAdapter
    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes
     * but not removal of the fragment.
     */
    private val viewModel by viewModels<ActivityViewModel>()
    private var initialized = false

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's root must itself be a RecyclerView, because it is cast directly; any other
        // root type throws ClassCastException here.
        inflater.inflate(R.layout.fragment_recycler, container, false).let {
            if (it == null) throw NullPointerException("rootView")
            binding = RecyclerBinding2(it as RecyclerView)
        }
        // getDimension returns pixels as a float and toInt truncates them, so 40.7 px becomes a 40
        // px icon size.
        activityAdapter = ActivityAdapter(resources.getDimension(R.dimen.lock_activity_icon_size).toInt())
        val linearLayoutManager = LinearLayoutManager(context)
        binding.recyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = activityAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (activityAdapter.isLoading) return
                    linearLayoutManager.let {
                        val firstVisibleItemIndex = it.findFirstVisibleItemPosition()
                        val visibleItemCount = it.childCount
                        val totalItemCount = it.itemCount
                    }
                }
            })
        }
        lifecycleScope.launch {
            // flowWithLifecycle cancels collection when the lifecycle drops below STARTED and
            // restarts it on return, so no updates are applied while the fragment is stopped.
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                // The flag is true only for Resource.Loading, so a Failure clears loading before
                // the error is shown.
                activityAdapter.setLoading(it == Resource.Loading)
                if (it is Resource.Failure) showNetworkError(it)
            }
        }
        lifecycleScope.launch {
            viewModel.activities.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect {
                // Each emission replaces the whole list, and notifyDataSetChanged redraws every
                // row because no diff is computed.
                activityAdapter.items = it
                activityAdapter.notifyDataSetChanged()
                initialized = true
            }
        }
        return binding.root
    }
}
