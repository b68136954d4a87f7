/*
 * Shows one stored shop news entry in a web view. The binding is inflated and returned at once,
 * and the content is filled in later. A coroutine loads the stored user on the IO dispatcher and
 * looks up the entry by the user's shopNewsId. It then switches to the main thread to set the
 * title, HTML body and shop button. If there is no user or no matching entry, the view stays as
 * inflated.
 */
package com.sylerix.watch.ui.shopnews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.ui.base.BaseFragment
import app.binding.WebViewBinding
import com.sylerix.watch.R
import app.ui.listeners.ViewClickListener
import app.data.entity.ShopNewsEntity
import app.di.ServiceLocator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.repository.coroutines.ShopNewsRepository
import app.repository.coroutines.UserRepository

class ShopNewsFragment() : BaseFragment(R.string.shop_news_title, R.drawable.ic_back) {

    private lateinit var binding: WebViewBinding
    /**
     * This supplier and falseSupplier both mark the shop news read. They differ only in the
     * Boolean they return.
     */
    override val trueSupplier: () -> Boolean = {
        ShopNewsRepository.setShopNewsRead()
        true
    }
    override val falseSupplier: () -> Boolean = {
        ShopNewsRepository.setShopNewsRead()
        false
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is assigned before the coroutine starts, so the lateinit field is already
        // set when the coroutine reads it.
        val newBinding = WebViewBinding.inflate(inflater, container, false)
        binding = newBinding
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                // With no stored user, the whole IO block ends here, and nothing on screen
                // changes.
                val user = UserRepository.fetchUserFromStore() ?: return@withContext
                val dataEntry: ShopNewsEntity? = ServiceLocator.getInstance().shopNewsDao().getById(user.shopNewsId)
                // View updates must run on the main thread, so only a found entry triggers the
                // switch.
                if (dataEntry != null) withContext(Dispatchers.Main) {
                    with(binding) {
                        // Fall back to the default title when the entry has none
                        val title: String = dataEntry.title.takeIf { it.isNullOrEmpty() == false }
                            ?: root.context.getString(R.string.shop_news_title)
                        // If any link in this nullable chain is missing, the title is skipped
                        // without an error.
                        baseBinding?.includedLayout?.titleText?.text = title
                        // Null or empty content leaves the web view untouched. Otherwise the HTML
                        // string is loaded as text/html in UTF-8.
                        dataEntry.content.takeIf { it.isNullOrEmpty() == false }?.let { html ->
                            webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
                        }
                        // The shop button shows only for a non-empty link and is hidden
                        // otherwise. Tapping it marks the news read, opens the link and closes this fragment.
                        dataEntry.url.takeIf { it.isNullOrEmpty() == false }?.let {
                            toShop.visibility = View.VISIBLE
                            toShop.setOnClickListener(ViewClickListener(this@ShopNewsFragment, dataEntry, toShop, 0))
                        } ?: run { toShop.visibility = View.GONE } }
                }
            }
        }
        // The root is returned before the coroutine finishes.
        return binding.root
    }
}
