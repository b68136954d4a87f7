/*
 * Holds the policy screen's views, supplied ready-made through the public constructor and stored
 * without lookups or checks. getRoot returns the ConstraintLayout given first.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;

/**
 * Policy screen (layout activity_policy): the policy text in a web view, with accept and decline
 * buttons.
 */
public final class PolicyBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton accept;

  @NonNull
  public final LoadingButton decline;

  @NonNull
  public final WebView webView;

  /**
   * accept and decline share a type, so swapping them at the call site compiles but reverses the
   * two buttons.
   */
  public PolicyBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingButton accept,
          @NonNull LoadingButton decline, @NonNull WebView webView) {
    this.rootView = rootView;
    this.accept = accept;
    this.decline = decline;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
