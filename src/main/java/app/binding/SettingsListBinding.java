package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.sylerix.watch.customui.ToggleSwitch;

/**
 * Binding whose root is a NestedScrollView. Fields are final and set once, so the binding never
 * changes which views it refers to.
 */
public final class SettingsListBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView root;

    @NonNull
    public final LinearLayout firstSection;

    @NonNull
    public final LinearLayout secondSection;

    @NonNull
    public final LinearLayout thirdSection;

    @NonNull
    public final ToggleSwitch mainSwitch;

    /**
     * The three LinearLayout parameters have the same type, so their order must match the fields
     * they are meant for.
     */
    public SettingsListBinding(@NonNull NestedScrollView root,
                               @NonNull LinearLayout firstSection,
                               @NonNull RecyclerView recyclerView,
                               @NonNull LinearLayout secondSection,
                               @NonNull LinearLayout thirdSection,
                               @NonNull ToggleSwitch mainSwitch) {
        this.root = root;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.mainSwitch = mainSwitch;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
