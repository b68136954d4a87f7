package com.sylerix.watch.ui.generalsettings.subpages

import com.sylerix.watch.R

import webfragment.WebFragment

/**
 * The shop title and page address are handed to WebFragment.
 */
class FragmentShop : WebFragment(R.string.moremenu_shop_title, "https://vendor.example/collections/produkte")
