package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    @NonNull
    public final AppCompatTextView rootView;

    @NonNull
    public final AppCompatTextView secondText;

    /**
     * The root is itself a text view. secondText is the text that the rows set; for row_headline
     * it is the root itself.
     */
    public TextPairBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView secondText) {
        this.rootView = rootView;
        this.secondText = secondText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds layout row_headline, whose root is the headline text. */
    @NonNull
    public static TextPairBinding bind(@NonNull View rootView) {
        AppCompatTextView text = (AppCompatTextView) rootView;
        return new TextPairBinding(text, text);
    }
}
