/*
 * Binds fragment_shop_news: a loading button and a WebView under a ConstraintLayout. inflate
 * creates the tree, looks up both views and builds the binding in one step, with no separate bind
 * method. If either view is missing it throws NullPointerException with that view's resource name;
 * getRoot returns the inflated root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton toShop;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingButton toShop,
          @NonNull WebView webView) {
    this.rootView = rootView;
    this.toShop = toShop;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  /** The shop-news page: the news as a web page and the button to the shop. */
  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shop_news, parent, false);
    // Attaching needs a parent, so a null parent is skipped even when attachToParent is true;
    // attaching by hand keeps root as the inflated layout rather than the parent.
    if (attachToParent && parent != null) parent.addView(root);
    // Both lookups run before either result is checked.
    LoadingButton toShop = ViewBindings.findChildViewById(root, R.id.to_shop);
    WebView webView = ViewBindings.findChildViewById(root, R.id.web_view);
    if (toShop == null || webView == null) {
      // When both views are missing, to_shop is named, because the ternary tests toShop first.
      throw new NullPointerException("Missing required view with ID: "
              + root.getResources().getResourceName(toShop == null ? R.id.to_shop : R.id.web_view));
    }
    // The root must be a ConstraintLayout, or this cast throws.
    return new WebViewBinding((ConstraintLayout) root, toShop, webView);
  }
}
