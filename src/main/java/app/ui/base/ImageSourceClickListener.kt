/*
 * Handles a choice in the image-source dialog by position: 0 captures a photo, 1 picks existing
 * content, 2 runs the delete callback and 3 dismisses; any other position does nothing. The
 * positions must follow the order of the option list that PermissionResultHandler builds.
 */
package app.ui.base

import android.content.DialogInterface
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class ImageSourceClickListener(
    private val createImageFile: () -> File?,
    private val onDeleteClicked: () -> Unit,
    private val activity: BaseActivity
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (which) {
            0 -> {
                createImageFile()?.let { imageFile ->
                    activity.pendingPhotoUri = Uri.fromFile(imageFile)
                    // The camera app gets a content URI for the provider authority, while
                    // pendingPhotoUri keeps the plain file URI; a null file launches nothing.
                    val uri = FileProvider.getUriForFile(activity, "com.sylerix.watch.fileprovider", imageFile)
                    activity.takePictureLauncher.launch(uri)
                }
            }

            1 -> {
                activity.getContentLauncher.launch("image/*")
            }

            2 -> {
                onDeleteClicked()
            }

            3 -> {
                di.dismiss()
            }
        }
    }
}
