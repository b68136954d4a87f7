/*
 * Holds the best-friend screen's views as public final fields. Unlike the bindings that look their
 * views up, its constructor is public and takes every view ready-made, so the caller must find
 * them and pass them in the declared order. getRoot returns the ConstraintLayout passed first.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.sylerix.watch.customui.LoadingButton;

/**
 * The best-friend screen: profile header, the friend's name (primary) and 15-digit code
 * (secondary) fields and the add / reject / cancel-request / end-friendship buttons.
 */
public final class FragmentBestFriendBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final LoadingButton addButton;
    @NonNull public final LoadingButton cancelFriendship;
    @NonNull public final LoadingButton cancelRequest;
    @NonNull public final TextInputEditText primaryField;
    /**
     * This is a binding, not a view: the profile header's own views are reached through it, and
     * its root is not stored separately here.
     */
    @NonNull public final ProfileHeaderBinding includedLayout;
    @NonNull public final TextInputEditText secondaryField;
    @NonNull public final TextInputLayout secondaryFieldLayout;
    @NonNull public final LoadingButton rejectButton;

    /**
     * Nothing checks the arguments. The NonNull annotations are only lint hints, so a null passed
     * here is stored as it is.
     */
    public FragmentBestFriendBinding(@NonNull ConstraintLayout root, @NonNull LoadingButton addButton,
            @NonNull LoadingButton cancelFriendship, @NonNull LoadingButton cancelRequest,
            @NonNull TextInputEditText primaryField, @NonNull ProfileHeaderBinding includedLayout,
            @NonNull TextInputEditText secondaryField, @NonNull TextInputLayout secondaryFieldLayout,
            @NonNull LoadingButton rejectButton) {
        this.root = root;
        this.addButton = addButton;
        this.cancelFriendship = cancelFriendship;
        this.cancelRequest = cancelRequest;
        this.primaryField = primaryField;
        this.includedLayout = includedLayout;
        this.secondaryField = secondaryField;
        this.secondaryFieldLayout = secondaryFieldLayout;
        this.rejectButton = rejectButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
