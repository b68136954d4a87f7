/*
 * Holds references to a paged screen under a ConstraintLayout: a dots indicator, a nested header
 * binding, a loading next button and a ViewPager2. The caller finds the views, builds the
 * HeaderBinding and passes them to the constructor; getRoot returns the root.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.sylerix.watch.customui.LoadingButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class OnboardingPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final DotsIndicator dotsIndicator;

  /**
   * A HeaderBinding rather than a view; reach the header's icons and title through it.
   */
  @NonNull
  public final HeaderBinding pageHeader;

  @NonNull
  public final LoadingButton nextButton;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores all views as given, without checks.
   */
  public OnboardingPagerBinding(@NonNull ConstraintLayout rootView,
          @NonNull DotsIndicator dotsIndicator, @NonNull HeaderBinding pageHeader,
          @NonNull LoadingButton nextButton, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.pageHeader = pageHeader;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
