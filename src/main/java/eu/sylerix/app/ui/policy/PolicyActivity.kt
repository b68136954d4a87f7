/*
 * Shows a policy document in a web view and lets the user accept or decline it. onCreate checks
 * that the layout has every required view, builds the binding, then starts two lifecycle-bound
 * collectors on the view model: one follows the accept state, the other renders the document's
 * HTML. Accepting hands off to the view model; success replaces this screen with MainActivity,
 * while declining opens DeclineActivity and closes the task's activities.
 */
package eu.sylerix.app.ui.policy

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ScrollView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.sylerix.watch.R
import databinding.ActivityPolicyBinding
import databinding.LoadingLayoutBinding
import eu.sylerix.app.customui.LoadingButton
import eu.sylerix.app.ui.base.MainActivity
import i5.x0
import kotlinx.coroutines.launch
import permissions.PermissionHost
import state.PolicyState
import viewmodel.PolicyViewModel

class PolicyActivity : PermissionHost() {
    private lateinit var binding: ActivityPolicyBinding
    
    private val viewModel: PolicyViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every view of the layout is required; the first missing one aborts with its resource name.
        val root = LayoutInflater.from(this).inflate(R.layout.activity_policy, null, false)
        // A null from x0.e throws with the id's resource name, so a layout lacking any of the five
        // ids fails here, before setContentView runs.
        fun requireChild(id: Int): View = x0.e(root, id)
            ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))

        val accept = requireChild(R.id.accept) as LoadingButton
        // The scroll view and loading layout are only checked, not kept; the binding holds just
        // the root, both buttons and the web view.
        requireChild(R.id.content) as ScrollView
        val decline = requireChild(R.id.decline) as LoadingButton
        LoadingLayoutBinding.bind(requireChild(R.id.loading))
        val webView = requireChild(R.id.web_view) as WebView

        val layout = root as ConstraintLayout
        binding = ActivityPolicyBinding(layout, accept, decline, webView)
        setContentView(layout)

        lifecycleScope.launch {
            // With CREATED, collection goes on while the screen is stopped and ends only when it
            // is destroyed.
            viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect { state ->
                when (state) {
                    is PolicyState.Success -> {
                        finish()
                        startActivity(Intent(this@PolicyActivity, MainActivity::class.java))
                    }
                    is PolicyState.Loading -> {
                        // The accept button spins while the request runs; an Error stops it
                        // without animation and passes the state on to handlePermissionState.
                        binding.accept.setLoading(true, animating = true)
                    }
                    is PolicyState.Error -> {
                        binding.accept.setLoading(false, animating = false)
                        handlePermissionState(state)
                    }
                }
            }
        }

        lifecycleScope.launch {
            viewModel.document.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect { document ->
                document?.run {
                    binding.webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
                }
            }
        }

        binding.accept.setOnClickListener {
            viewModel.acceptPolicy()
        }

        binding.decline.setOnClickListener {
            startActivity(Intent(this@PolicyActivity, DeclineActivity::class.java))
            // finishAffinity also closes the activities below this one with the same affinity, so
            // going back from DeclineActivity does not return here.
            finishAffinity()
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun hasToolbar(): Boolean = false
}
