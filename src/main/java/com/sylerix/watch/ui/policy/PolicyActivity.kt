/*
 * Shows a policy as HTML with accept and decline buttons, and reacts to a view model's state and
 * text flows. onCreate inflates the layout, looks up each required view in turn and builds the
 * binding, then starts two lifecycle-bound collectors and attaches the click listeners. The
 * binding must be assigned before either collector runs, because both read the buttons and web
 * view through it. A successful state closes this screen and opens MainActivity.
 */
package com.sylerix.watch.ui.policy

import com.sylerix.watch.R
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
import androidx.viewbinding.ViewBindings
import app.binding.AvatarBinding
import app.binding.PolicyBinding
import app.click.ViewClickListener
import app.map.explorer.ClickDispatcher
import app.data.entity.Policy
import resource.Resource
import app.ui.base.BaseActivity
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.ui.base.MainActivity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import policy.PolicyViewModel

class PolicyActivity : BaseActivity() {

    lateinit var binding: PolicyBinding

    val viewModel by viewModels<PolicyViewModel>()

    companion object {
        const val INITIAL_STATE = 0
    }

    override fun shouldConfirmExit() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // inflate the layout and bind its required views
        val view = LayoutInflater.from(this).inflate(R.layout.activity_policy, null, false)
        // id always holds the view being looked up, so the exception below names the first missing
        // one; for example, if content is absent, id is R.id.content when the lookups stop.
        var id = R.id.accept
        val accept = ViewBindings.findChildViewById<LoadingButton>(view, R.id.accept)
        if (accept != null) {
            id = R.id.content
            if (ViewBindings.findChildViewById<ScrollView>(view, R.id.content) != null) {
                id = R.id.decline
                val decline = ViewBindings.findChildViewById<LoadingButton>(view, R.id.decline)
                if (decline != null) {
                    id = R.id.loading
                    val included = ViewBindings.findChildViewById<View>(view, R.id.loading)
                    if (included != null) {
                        AvatarBinding.bind(included)
                        id = R.id.web_view
                        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
                        if (webView != null) {
                            // The cast assumes the layout's root is a ConstraintLayout; any other
                            // root type throws ClassCastException here.
                            val layout = view as ConstraintLayout
                            binding = PolicyBinding(layout, accept, decline, webView)
                            setContentView(layout)

                            // viewmodel observers
                            lifecycleScope.launch {
                                // Collection runs while the lifecycle is at least CREATED and
                                // stops when the activity is destroyed.
                                viewModel.stateFlow.flowWithLifecycle(
                                    lifecycle,
                                    Lifecycle.State.CREATED
                                ).collect(PolicyStateCollector(this@PolicyActivity))
                            }
                            lifecycleScope.launch {
                                viewModel.textFlow.flowWithLifecycle(
                                    lifecycle,
                                    Lifecycle.State.CREATED
                                ).collect(PolicyTextCollector(this@PolicyActivity))
                            }
                            // listeners
                            binding.accept.setOnClickListener(ViewClickListener(this, 4))
                            binding.decline.setOnClickListener(ClickDispatcher(this, 2))
                            return
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Each emitted value is cast to Resource, so a value of any other type throws
     * ClassCastException; states other than Failure, Loading and Success are ignored.
     */
    class PolicyStateCollector<T> (private val activity: PolicyActivity): FlowCollector<T> {
        override suspend fun emit(value: T) {
            val state = value as Resource<*>
            when (state) {
                is Resource.Failure -> {
                    // Stops the accept button's loading display before the error snackbar is
                    // shown.
                    activity.binding.accept.setLoading(false, false)
                    activity.showNetworkErrorSnackbar(state)
                }
                is Resource.Loading -> {
                    activity.binding.accept.setLoading(true, true)
                }
                is Resource.Success -> {
                    // The policy screen is finished and MainActivity is started in its place.
                    activity.finish()
                    activity.startActivity(Intent(activity, MainActivity::class.java))
                }
                else -> {}
            }
        }
    }

    class PolicyTextCollector<T> (private val activity: PolicyActivity): FlowCollector<T> {
        override suspend fun emit(value: T) {
            // A null policy leaves the web view unchanged.
            val text = value as Policy?
            text?.let {
                // The policy text is loaded as HTML encoded in UTF-8.
                activity.binding.webView.loadDataWithBaseURL("", it.text, "text/html", "UTF-8", "");
            }
        }
    }
}
