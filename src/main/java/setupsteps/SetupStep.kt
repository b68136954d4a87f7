/*
 * Builds one setup page. Code creates it through the four-value constructor, which packs the
 * values into the argument Bundle, and onCreateView later reads them back to fill the inflated
 * layout. The empty primary constructor is the one that Fragment recreation calls.
 */
package setupsteps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.sylerix.watch.R

/**
 * One page of the setup guide (SetupStepHostFragment): its number, picture, title and text.
 * The values travel in the arguments, so a page the system recreates shows the same content.
 */
class SetupStep() : Fragment() {

    constructor(
        number: Int,
        @DrawableRes icon: Int,
        @StringRes title: Int,
        @StringRes subtitle: Int,
    ) : this() {
        // A fresh Bundle replaces any existing arguments, so each page holds only these four ints.
        arguments = Bundle().apply {
            putInt(KEY_NUMBER, number)
            putInt(KEY_ICON, icon)
            putInt(KEY_TITLE, title)
            putInt(KEY_SUBTITLE, subtitle)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_setup_step, container, false)
        // requireArguments throws when the page was made through the empty constructor and given
        // no arguments.
        val args = requireArguments()
        // The number is turned into text first, because setText with an Int would look it up as a
        // string resource.
        view.findViewById<AppCompatTextView>(R.id.step_number).text = args.getInt(KEY_NUMBER).toString()
        view.findViewById<AppCompatImageView>(R.id.step_image).setImageResource(args.getInt(KEY_ICON))
        view.findViewById<AppCompatTextView>(R.id.step_title).setText(args.getInt(KEY_TITLE))
        view.findViewById<AppCompatTextView>(R.id.step_subtitle).setText(args.getInt(KEY_SUBTITLE))
        return view
    }

    private companion object {
        const val KEY_NUMBER = "NUMBER"
        const val KEY_ICON = "ICON"
        const val KEY_TITLE = "TITLE"
        const val KEY_SUBTITLE = "SUBTITLE"
    }
}
