/*
 * Holds a ConstraintLayout root, a LinearLayout and a label text, with getRoot returning the root.
 * Instances come only from the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HeaderRowBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final AppCompatTextView labelText;

    /**
     * The label comes before the LinearLayout in the arguments, the reverse of the field order,
     * and rowLayout is stored as containerLayout.
     */
    public HeaderRowBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView labelText, @NonNull LinearLayout rowLayout) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.containerLayout = rowLayout;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
