/*
 * Holds references to a web page screen under a ConstraintLayout: back and reload loading buttons
 * and a WebView. The caller finds these views and passes them to the constructor; getRoot returns
 * the root.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;

public final class WebPageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoadingButton backButton;

  @NonNull
  public final LoadingButton reloadButton;

  @NonNull
  public final WebView webView;

  /**
   * Stores the three views as given, without checks.
   */
  public WebPageBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingButton backButton,
          @NonNull LoadingButton reloadButton, @NonNull WebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.reloadButton = reloadButton;
    this.webView = webView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
