/*
 * Wraps the feed's day header, whose root view is the text view itself, so getRoot and textView
 * return the same object.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** A day header of the activity feed: one text view. */
public final class CardHeaderBinding implements ViewBinding {
    @NonNull public final AppCompatTextView textView;

    public CardHeaderBinding(@NonNull AppCompatTextView textView) {
        this.textView = textView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return textView;
    }
}
