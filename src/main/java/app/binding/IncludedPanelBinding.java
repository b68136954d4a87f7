package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludedPanelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final HeaderBinding includedLayout;

    /**
     * Root and contentLayout are both LinearLayout, so their order matters. The header arrives
     * already bound.
     */
    public IncludedPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout, @NonNull HeaderBinding includedLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.includedLayout = includedLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
