/*
 * Holds a LinearLayout root with a label text and two image views named decrementButton and
 * incrementButton, exposed as fields. getRoot returns the root, and instances come only from the
 * constructor.
 */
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

    @NonNull
    public final AppCompatImageView decrementButton;

    @NonNull
    public final AppCompatImageView incrementButton;

    /**
     * Arguments follow field order. The two image views share a type, so passing them swapped
     * would still compile.
     */
    public SimpleLabelBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView labelText, @NonNull AppCompatImageView decrementButton, @NonNull AppCompatImageView incrementButton) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.decrementButton = decrementButton;
        this.incrementButton = incrementButton;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
