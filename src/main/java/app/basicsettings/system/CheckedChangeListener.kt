/*
 * Keeps the pager in step with the radio-button page indicator. The checked button's id is looked
 * up among the fragment's tabs, whose second value is a button id, and the matching index is the
 * page.
 */
package app.basicsettings.system

import android.widget.RadioGroup
import app.binding.PagerButtonsBinding
import com.sylerix.watch.ui.devicesettings.basicsettings.BasicSettingsFragment

/** A tap on a page indicator of the basic settings shows that page. */
class CheckedChangeListener(
    private val binding: PagerButtonsBinding,
    private val fragment: BasicSettingsFragment
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val page = fragment.tabs.indexOfFirst { it.second == checkedId }
        // An unknown id gives −1 and is ignored. The page is set only when it differs from the
        // current one.
        if (page >= 0 && binding.pager.currentItem != page) binding.pager.currentItem = page
    }
}
