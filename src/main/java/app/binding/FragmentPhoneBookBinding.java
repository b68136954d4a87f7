/*
 * Groups the phone-book screen's views into one object for the screen code. Every view is supplied
 * ready-made through the public constructor, which stores them without checking. getRoot returns
 * the ConstraintLayout given first.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.LoadingButton;
import com.sylerix.watch.customui.ToggleSwitch;

/**
 * The phone-book screen: the phone-book switch, the contacts list, the save button and the
 * loading overlay.
 */
public final class FragmentPhoneBookBinding implements ViewBinding {
    @NonNull public final ConstraintLayout root;
    @NonNull public final LinearLayout enableLayout;
    /**
     * The overlay is wrapped in LoadingLayoutBinding instead of being held as a bare view, so its
     * image is reached through loadingLayout.loadingView.
     */
    @NonNull public final LoadingLayoutBinding loadingLayout;
    @NonNull public final LinearLayout phoneHeader;
    @NonNull public final ToggleSwitch phoneSwitch;
    @NonNull public final RecyclerView recyclerViewPhonebook;
    @NonNull public final LoadingButton save;

    /**
     * Order matters because several parameters share a type. enableLayout and phoneHeader are both
     * LinearLayouts, so swapping them compiles but binds the wrong views.
     */
    public FragmentPhoneBookBinding(@NonNull ConstraintLayout root, @NonNull LinearLayout enableLayout,
            @NonNull LoadingLayoutBinding loadingLayout, @NonNull LinearLayout phoneHeader,
            @NonNull ToggleSwitch phoneSwitch, @NonNull RecyclerView recyclerViewPhonebook,
            @NonNull LoadingButton save) {
        this.root = root;
        this.enableLayout = enableLayout;
        this.loadingLayout = loadingLayout;
        this.phoneHeader = phoneHeader;
        this.phoneSwitch = phoneSwitch;
        this.recyclerViewPhonebook = recyclerViewPhonebook;
        this.save = save;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
