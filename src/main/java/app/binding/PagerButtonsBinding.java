/*
 * Holds a pager screen's views as passed to the constructor, under a ConstraintLayout root, with
 * no inflation or lookup of its own, and getRoot returns that root.
 */
package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylerix.watch.customui.LoadingButton;

public final class PagerButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 pager;

    @NonNull
    public final LoadingButton save;

    @NonNull
    public final RadioGroup indicatorGroup;

    public PagerButtonsBinding(@NonNull ConstraintLayout root,
                               @NonNull ViewPager2 pager,
                               @NonNull LoadingButton save,
                               @NonNull RadioGroup indicatorGroup) {
        this.root = root;
        this.pager = pager;
        this.save = save;
        this.indicatorGroup = indicatorGroup;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }
}
