package eu.sylerix.app.ui.generalsettings.subpages

import com.sylerix.watch.R

import r9.BaseInfoFragment

/**
 * The shop title and page address are handed to BaseInfoFragment.
 */
class FragmentShop : BaseInfoFragment(R.string.moremenu_shop_title, "https://vendor.example/collections/produkte")
