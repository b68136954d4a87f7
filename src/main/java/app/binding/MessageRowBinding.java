/*
 * Binds the message_row layout, a LinearLayout root with an icon and two texts, to typed fields.
 * Callers pass an inflated root to bind, which checks each required child in a fixed order. It
 * throws, naming the first one absent. The class holds the views and nothing more.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import com.sylerix.watch.R;
import androidx.viewbinding.ViewBindings;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

public final class MessageRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView iconImage;
    @NonNull
    public final AppCompatTextView messageText;
    @NonNull
    public final AppCompatTextView titleText;

    /**
     * The arguments go icon, title, message, while the fields are declared icon, message, title.
     * bind passes its views in the argument order.
     */
    public MessageRowBinding(@NonNull LinearLayout rootView, @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView messageText) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Binds layout message_row: icon, title and sub line of a settings row. */
    @NonNull
    public static MessageRowBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block gives one exit for every missing view: break leaves id set to the id
        // of the lookup that failed.
        missingId: {
            id = R.id.row_icon;
            AppCompatImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }
            id = R.id.row_title;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }
            id = R.id.row_sub_line;
            AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }
            // Casting the root to LinearLayout assumes the layout's root type; any other type
            // throws ClassCastException.
            return new MessageRowBinding((LinearLayout) rootView, iconImage, titleText, messageText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
