package com.sylerix.watch.ui.generalsettings.subpages

import com.sylerix.watch.R

import webfragment.WebFragment

/**
 * The help title and page address are handed to WebFragment.
 */
class FragmentHelp : WebFragment(R.string.moremenu_help_title, "https://vendor.example/service")
