/*
 * Holds a ConstraintLayout root, an image view and an android.webkit.WebView as fields, with
 * getRoot returning the root. Instances are created only by passing already found views to the
 * constructor.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class WebPageBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final WebView webView;

    /**
     * Arguments map to fields in declaration order.
     */
    public WebPageBinding2(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView iconImage, @NonNull WebView webView) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.webView = webView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
