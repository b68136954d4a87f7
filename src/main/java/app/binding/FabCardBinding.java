/*
 * Groups a title text, a FloatingActionButton, and a profile text and profile image under a
 * ConstraintLayout root, so code can reach them as fields. There is no inflate or bind method, so
 * an instance is made only by passing already found views to the constructor.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final FloatingActionButton actionButton;
    @NonNull
    public final AppCompatTextView profileTextView;
    @NonNull
    public final AppCompatImageView profileView;

    /**
     * Parameter order matches field order, so each argument lands in the field at the same
     * position.
     */
    public FabCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView titleText, @NonNull FloatingActionButton actionButton, @NonNull AppCompatTextView profileTextView, @NonNull AppCompatImageView profileView) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.profileTextView = profileTextView;
        this.profileView = profileView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
