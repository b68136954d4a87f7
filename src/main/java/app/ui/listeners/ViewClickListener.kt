/*
 * Click handler for the shop news screen. Mode 0 marks shop news read, opens the entry's URL
 * through an ACTION_VIEW intent and pops the navigation back stack.
 */
package app.ui.listeners

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.navigation.findNavController
import app.data.entity.ShopNewsEntity
import app.repository.coroutines.ShopNewsRepository
import format.UrlFormatter
import com.sylerix.watch.customui.LoadingButton
import com.sylerix.watch.ui.shopnews.ShopNewsFragment

class ViewClickListener(
    val target: Any,
    val state: Any,
    val extra: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                target as ShopNewsFragment
                extra as LoadingButton

                // Both casts above run first, so a wrong argument type throws before the read flag
                // is set.
                ShopNewsRepository.setShopNewsRead()
                val data = state as ShopNewsEntity
                target.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(UrlFormatter.formatUrl(SwitchLambda(data, 0), data.url, "https://")),
                    ),
                )
                // The nav controller is found from the loading button's view hierarchy.
                extra.findNavController()
                    .popBackStack()
            }
        }
    }
}
