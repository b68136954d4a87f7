/*
 * Picks the screen that follows the splash and shows it. It inflates the layout and checks its two
 * required child views by hand, then wraps them in a binding. A lifecycle coroutine then loads the
 * account off the main thread and fetches the news item for the account's shopId. It fills the
 * toolbar title, the HTML web view and the shop button from that item. Both guard objects reset
 * NewsSession before returning their fixed answer.
 */
package eu.sylerix.app.ui.shopnews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.sylerix.watch.R
import eu.sylerix.app.customui.LoadingButton
import i9.AccountRepository
import i9.NewsSession
import k9.FragmentShopNewsBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import o9.BaseFragment
import q9.ShopNewsClickListener
import s8.AnioDatabase

@Suppress("unused")
class ShopNewsFragment : BaseFragment(
    R.string.moremenu_shop_title, R.drawable.ic_close_grey
) {

    companion object {
        const val DEFAULT_INDEX = 0

        /**
         * Exposed through trueGuard, so every true-guard check also clears NewsSession.
         */
        object ResetThenTrue : () -> Boolean {
            override fun invoke(): Boolean {
                NewsSession.reset()
                return true
            }
        }

        /**
         * Does the same reset as ResetThenTrue but answers false, so both guard paths clear the
         * session state.
         */
        object ResetThenFalse : () -> Boolean {
            override fun invoke(): Boolean {
                NewsSession.reset()
                return false
            }
        }
    }

    private lateinit var binding: FragmentShopNewsBinding

    /**
     * Held in a var so the overridden getter returns whichever action is current; it starts as
     * ResetThenTrue.
     */
    private var trueAction = ResetThenTrue
    override val trueGuard: () -> Boolean
        get() = trueAction

    private var falseAction = ResetThenFalse
    override val falseGuard: () -> Boolean
        get() = falseAction

    override fun createView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_shop_news, container, false)
        // Looks up the required child views; the id of the first missing one is reported
        var id = R.id.to_shop
        val toShopButton = ViewBindings.findChildViewById<LoadingButton>(view, id)
        if (toShopButton != null) {
            id = R.id.web_view
            val shopWebView = ViewBindings.findChildViewById<WebView>(view, id)
            if (shopWebView != null) {
                // binding is lateinit and assigned only here, before the coroutine below reads it.
                binding = FragmentShopNewsBinding(view as ConstraintLayout, toShopButton, shopWebView)

                // Launched in the fragment's lifecycleScope, so the work is cancelled together
                // with that lifecycle.
                this@ShopNewsFragment.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        // When loadAccount returns null, the block is skipped: the title, web view
                        // and button keep their inflated state.
                        AccountRepository.loadAccount()?.also { account ->
                            withContext(Dispatchers.Main) {
                                val newsItem = AnioDatabase.get().shopNewsDao().fetch(account.shopId)

                                var title = newsItem.title

                                // An empty title falls back to moremenu_shop_title, the same
                                // string passed to BaseFragment.
                                if (title.isEmpty()) {
                                    title = binding.root.context.getString(R.string.moremenu_shop_title)
                                }

                                // toolbarBinding may be null, and the safe calls then skip the
                                // title update.
                                toolbarBinding?.content?.title?.text = title

                                val text =  newsItem.htmlContent

                                with(binding) {
                                    // Empty HTML leaves the web view as it was.
                                    if (text.isNotEmpty()) {
                                        webView.loadDataWithBaseURL("", text, "text/html", "UTF-8", "");
                                    }

                                    val buttonUrl = newsItem.buttonUrl

                                    val toShop = toShop

                                    // The button is shown only when there is a URL; its listener
                                    // gets this fragment, the news item, the button and 1.
                                    if (buttonUrl.isNotEmpty()) {
                                        toShop.visibility = View.VISIBLE
                                        toShop.setOnClickListener(ShopNewsClickListener(this@ShopNewsFragment, newsItem, toShop, 1))
                                    } else {
                                        toShop.visibility = View.GONE
                                    }
                                }
                            }
                        }
                    }
                }

                return binding.root
            }
        }
        // Reached only when a lookup failed, with id still naming the missing view.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
