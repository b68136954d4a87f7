/*
 * Shows a WebView inside a BaseFragment screen. It loads startUrl with JavaScript on, shows a
 * spinner while pages load, and sends back presses through the WebView's history.
 * createContentView sets everything up: the client's page callbacks drive the spinner and the left
 * icon, and the activity's back hook is replaced. binding is only assigned there, so reloadAction
 * and the back hook must not run before it.
 */
package webfragment

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.binding.WebFragmentBinding
import app.map.widgets.LoadingSpinnerDrawable
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import app.utils.AnimHelper
import com.sylerix.watch.R

open class WebFragment(titleId: Int = -1, private val startUrl: String) : BaseFragment(
    titleId = titleId,
    leftIconId = R.drawable.arrow_left,
) {
    lateinit var binding: WebFragmentBinding
    private val reloadAction: () -> Unit = {
        binding.webView.reload()
    }

    /**
     * BaseFragment uses this as the right-side action, which reloads the current page.
     */
    override val rightAction: (() -> Unit)
        get() = reloadAction

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = WebFragmentBinding.inflate(inflater, container, false)
        binding.loadingView.setImageDrawable(
            LoadingSpinnerDrawable(
                binding.loadingView.context,
                R.color.loading_spinner
            )
        )
        // The spinner starts hidden, faded out almost at once, until a page begins loading.
        AnimHelper.fadeOut(10L, binding.loadingView)
        binding.webView.apply {
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // The fade-in is deferred through showLoadingDelayed, and onPageFinished calls
                    // cancelLoading before fading the spinner out.
                    showLoadingDelayed {
                        AnimHelper.fadeIn(200L, binding.loadingView)
                    }
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    cancelLoading()
                    // The left icon becomes a back arrow while the WebView has history.
                    if (binding.webView.canGoBack()) {
                        baseBinding?.includedLayout?.leftIcon?.setImageResource(R.drawable.ic_arrow_back)
                    } else {
                        baseBinding?.includedLayout?.leftIcon?.setImageResource(R.drawable.arrow_left)
                    }
                    AnimHelper.fadeOut(200L, binding.loadingView)
                }
            }
            // Downloads that pages start are handed to DownloadListener along with this fragment.
            setDownloadListener(DownloadListener(this@WebFragment))
            loadUrl(startUrl)
            settings.javaScriptEnabled = true
        }

        // Back navigates inside the WebView first; true lets the activity handle it.
        (activity as? BaseActivity)?.backPressEnabled = {
            binding.webView.let {
                if (it.canGoBack()) {
                    it.goBack()
                    false
                } else {
                    true
                }
            }
        }
        return binding.root
    }
}
