package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;

/**
 * Pairs a WebView with a single action button under a ConstraintLayout root. Neither reference
 * changes after construction.
 */
public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton actionButton;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingButton actionButton,
          @NonNull WebView webView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
