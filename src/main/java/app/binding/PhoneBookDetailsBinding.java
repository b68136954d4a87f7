/*
 * Binds a phone-book contact layout from an inflated view, finding each child by id once in the
 * private constructor. The avatar area is resolved first as a ProfileIconContainer. Its root is
 * then reused as the view the AvatarPickerBinding is bound to, so both objects refer to the same
 * subtree. Any missing id stops construction with a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.sylerix.watch.R;
import com.sylerix.watch.customui.LoadingButton;

/**
 * A phone-book contact: avatar (with its pick button), name, number with country code, and the
 * add / save / delete buttons.
 */
public final class PhoneBookDetailsBinding implements ViewBinding {
    /** The frame around the avatar, shown when the watch takes contact pictures. */
    public static final class ProfileIconContainer {
        @NonNull public final View root;
        @NonNull public final ImageView profileIcon;

        /**
         * Package-private, so only code in this package can build it. profileIcon is looked up
         * under the container's root, so avatar_mask must lie within avatar_container.
         */
        ProfileIconContainer(@NonNull View root) {
            this.root = root;
            profileIcon = find(root, R.id.avatar_mask);
        }
    }

    @NonNull private final View rootView;
    @NonNull public final AvatarPickerBinding profileBinding;
    @NonNull public final ProfileIconContainer profileIconContainer;
    @NonNull public final ImageView profileIconPlaceholderAbove;
    @NonNull public final TextInputLayout nameLayout;
    @NonNull public final TextInputEditText nameEdit;
    @NonNull public final TextInputLayout phoneLayout;
    @NonNull public final TextInputEditText phoneEdit;
    @NonNull public final CountryCodePicker countryPicker;
    @NonNull public final LoadingButton save;
    @NonNull public final LoadingButton phoneBookAddBtn;
    @NonNull public final LoadingButton phoneBookDeleteBtn;

    private PhoneBookDetailsBinding(@NonNull View rootView) {
        this.rootView = rootView;
        // The container must be built before profileBinding, because the next line binds to its
        // root. Reversing the two lines would not compile, since the final field would be read
        // before it is assigned.
        profileIconContainer = new ProfileIconContainer(find(rootView, R.id.avatar_container));
        profileBinding = AvatarPickerBinding.bind(profileIconContainer.root);
        profileIconPlaceholderAbove = find(rootView, R.id.avatar_placeholder_above);
        nameLayout = find(rootView, R.id.name_layout);
        nameEdit = find(rootView, R.id.name_edit);
        phoneLayout = find(rootView, R.id.phone_layout);
        phoneEdit = find(rootView, R.id.phone_edit);
        countryPicker = find(rootView, R.id.country_picker);
        save = find(rootView, R.id.save);
        phoneBookAddBtn = find(rootView, R.id.phone_book_add_btn);
        phoneBookDeleteBtn = find(rootView, R.id.phone_book_delete_btn);
    }

    /**
     * The nested ProfileIconContainer also uses this helper. The view's class is inferred from the
     * assigned field, and a missing id throws a NullPointerException naming the resource.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View root, int id) {
        View v = root.findViewById(id);
        if (v == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) v;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static PhoneBookDetailsBinding bind(@NonNull View view) {
        return new PhoneBookDetailsBinding(view);
    }
}
