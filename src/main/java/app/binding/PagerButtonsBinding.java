package app.binding;

import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylerix.watch.customui.LoadingButton;

/**
 * Binding for a pager screen. It has no inflate method, so callers must pass views already found.
 * The constructor checks nothing.
 */
public final class PagerButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ViewPager2 viewPager;

    @NonNull
    public final LoadingButton btnNext;

    @NonNull
    public final RadioGroup wormDotsIndicator;

    public PagerButtonsBinding(@NonNull ConstraintLayout root,
                               @NonNull ViewPager2 viewPager,
                               @NonNull LoadingButton btnNext,
                               @NonNull RadioGroup wormDotsIndicator) {
        this.root = root;
        this.viewPager = viewPager;
        this.btnNext = btnNext;
        this.wormDotsIndicator = wormDotsIndicator;
    }

    @Override
    @NonNull
    public final View getRoot() {
        // Returns the ConstraintLayout passed in, the view to attach or set as content.
        return root;
    }
}
