package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class SimpleLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView labelText;

    /**
     * Both image views must be passed in, but only the root and the label text are reachable
     * afterwards.
     */
    public SimpleLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView labelText, @NonNull AppCompatImageView badgeImage, @NonNull AppCompatImageView iconImage) {
        this.rootView = rootView;
        this.labelText = labelText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
