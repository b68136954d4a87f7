/*
 * Shows a policy text in a WebView. createContentView binds the layout, then starts a coroutine
 * that fetches the policy from PolicyRepository off the main thread and loads its text as HTML.
 */
package com.sylerix.watch.ui.generalsettings.subpages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings

import app.binding.PolicyPageBinding
import app.repository.coroutines.PolicyRepository
import app.ui.base.BaseFragment

import com.sylerix.watch.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FragmentDataProtection : BaseFragment(R.string.moremenu_privacy_title) {
    private lateinit var binding : PolicyPageBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // Inflated with no parent, so the root's XML layout params are not resolved against
        // container.
        val view = inflater.inflate(R.layout.fragment_policy, null, false)
        val webView = ViewBindings.findChildViewById<WebView>(view, R.id.web_view)
        if (webView == null) {
            val resourceName = view.resources.getResourceName(R.id.web_view)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = PolicyPageBinding(view as ConstraintLayout, webView)
        // The coroutine is tied to the fragment's lifecycleScope, so the fetch is cancelled when
        // the fragment is destroyed. If policyForUser returns null, the WebView stays empty.
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                PolicyRepository.policyForUser()?.let {
                    // The WebView has to be touched on the main thread, so this switches back from
                    // IO before loading.
                    withContext(Dispatchers.Main) {
                        binding.webView
                            .loadDataWithBaseURL("", it.text, "text/html", "UTF-8", "")
                    }
                }
            }
        }
        return binding.root
    }
}
