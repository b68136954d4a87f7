/*
 * Permission callback that requestMediaPermissions passes to requestPermissions. When permission
 * is granted, it shows a dialog of four image-source options drawn by IconTextAdapter and handled
 * by ImageSourceClickListener; when it is denied, it shows a permission-denied snackbar.
 */
package app.ui.base

import com.sylerix.watch.R
import androidx.appcompat.app.AlertDialog
import java.io.File

class PermissionResultHandler(
    private val createImageFile: () -> File?,
    private val onDeleteClicked: () -> Unit,
    private val activity: BaseActivity
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            // The order of this list fixes the positions ImageSourceClickListener switches on, so
            // reordering it changes what each row does.
            val patientImageSourceOptions = arrayListOf(
                Pair(R.string.take_image, R.drawable.ic_camera),
                Pair(R.string.select_image, R.drawable.ic_gallery),
                Pair(R.string.delete_image, R.drawable.ic_img_placeholder),
                Pair(R.string.cancel, R.drawable.ic_close)
            )

            AlertDialog.Builder(activity)
                .setAdapter(
                    IconTextAdapter(
                        activity, patientImageSourceOptions
                    ), ImageSourceClickListener(createImageFile, onDeleteClicked, activity)
                )
                .show()
        } else {
            activity.showSnackbarFromResource(R.string.error_permission_denied)
        }
    }
}
