/*
 * Pairs the policy page's ConstraintLayout root with its WebView, both passed in ready-made and
 * stored unchecked. getRoot returns the layout, and the web view is reached through its own field.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The accepted policy text in a WebView under a ConstraintLayout root (layout fragment_policy).
 */
public final class PolicyPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WebView webView;

  public PolicyPageBinding(@NonNull ConstraintLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
