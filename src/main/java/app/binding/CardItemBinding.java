/*
 * Holds a ConstraintLayout root with three image views and two text views, and returns the root
 * from ViewBinding's getRoot. The class does no lookup of its own, so callers construct it with
 * views they have already found.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CardItemBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView imageThree;
    @NonNull
    public final AppCompatImageView imageTwo;
    @NonNull
    public final AppCompatImageView imageOne;
    @NonNull
    public final AppCompatTextView textTwo;
    @NonNull
    public final AppCompatTextView textOne;

    /**
     * Parameters are not in field order: imageView5, imageView4, textView2, imageView2 and
     * textView2Right go to imageThree, imageTwo, textOne, imageOne and textTwo.
     */
    public CardItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView imageView5, @NonNull AppCompatImageView imageView4, @NonNull AppCompatTextView textView2, @NonNull AppCompatImageView imageView2, @NonNull AppCompatTextView textView2Right) {
        this.rootView = rootView;
        this.imageThree = imageView5;
        this.imageTwo = imageView4;
        this.textOne = textView2;
        this.imageOne = imageView2;
        this.textTwo = textView2Right;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
