package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylerix.watch.customui.LoadingButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/**
 * Typed views for the onboarding screen. The header arrives as an already bound HeaderBinding
 * rather than as a raw view.
 */
public final class OnboardingLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderBinding includedLayout;
    @NonNull
    public final LoadingButton loadingButton;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * The arguments are in a different order from the fields. The dots indicator is second and the
     * pager is last, and it is stored as viewPager.
     */
    public OnboardingLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull DotsIndicator dotsIndicator, @NonNull HeaderBinding includedLayout, @NonNull LoadingButton loadingButton, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.dotsIndicator = dotsIndicator;
        this.includedLayout = includedLayout;
        this.loadingButton = loadingButton;
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }
}
