package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;

/**
 * A panel with two plain buttons, a LoadingButton and an icon, split into left and right
 * RelativeLayouts inside a nested content layout.
 */
public final class ActionPanelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final AppCompatButton primaryButton;
    @NonNull
    public final AppCompatButton secondaryButton;
    @NonNull
    public final LoadingButton loadingButton;
    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final RelativeLayout leftPanel;
    @NonNull
    public final RelativeLayout rightPanel;

    /**
     * The arguments follow the field order. primaryButton and secondaryButton share a type, so
     * swapping them still compiles.
     */
    public ActionPanelBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout contentLayout, @NonNull AppCompatButton primaryButton, @NonNull AppCompatButton secondaryButton, @NonNull LoadingButton loadingButton, @NonNull AppCompatImageView iconImage, @NonNull RelativeLayout leftPanel, @NonNull RelativeLayout rightPanel) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.loadingButton = loadingButton;
        this.iconImage = iconImage;
        this.leftPanel = leftPanel;
        this.rightPanel = rightPanel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
