/*
 * Inflates the activity_register layout and exposes its four child views as typed fields. The
 * single inflate method does the lookups itself instead of delegating to bind. It checks the
 * children in a fixed order and wraps the header view through HeaderBinding.bind. A missing child
 * ends in a NullPointerException that names its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class OnboardingLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final HeaderBinding includedLayout;
    @NonNull
    public final LoadingButton nextButton;
    @NonNull
    public final DotsIndicator dotsIndicator;
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Argument order differs from field order (dots indicator, header binding, next button,
     * pager), and viewPager2 is stored as viewPager.
     */
    public OnboardingLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull DotsIndicator dotsIndicator, @NonNull HeaderBinding includedLayout, @NonNull LoadingButton nextButton, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.dotsIndicator = dotsIndicator;
        this.includedLayout = includedLayout;
        this.nextButton = nextButton;
        this.viewPager = viewPager2;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    /** Inflates layout activity_register: header, pager of the steps, dots and the next button. */
    @NonNull
    public static OnboardingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root gets no layout params from a container and is not attached
        // here.
        View root = inflater.inflate(R.layout.activity_register, null, false);
        int id;
        // Example: if dots_indicator and header exist but next_button does not, the block breaks
        // with id equal to R.id.next_button, and the pager is never looked up.
        missingId: {
            id = R.id.dots_indicator;
            DotsIndicator dotsIndicator = ViewBindings.findChildViewById(root, id);
            if (dotsIndicator == null) {
                break missingId;
            }
            id = R.id.header;
            View header = ViewBindings.findChildViewById(root, id);
            if (header == null) {
                break missingId;
            }
            id = R.id.next_button;
            LoadingButton nextButton = ViewBindings.findChildViewById(root, id);
            if (nextButton == null) {
                break missingId;
            }
            id = R.id.pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(root, id);
            if (viewPager == null) {
                break missingId;
            }
            // HeaderBinding.bind runs only after all four lookups have succeeded.
            return new OnboardingLayoutBinding((ConstraintLayout) root, dotsIndicator,
                    HeaderBinding.bind(header), nextButton, viewPager);
        }
        String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
