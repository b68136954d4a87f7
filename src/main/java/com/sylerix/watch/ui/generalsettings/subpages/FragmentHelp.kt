package eu.sylerix.app.ui.generalsettings.subpages

import com.sylerix.watch.R

import r9.BaseInfoFragment

/**
 * The help title and page address are handed to BaseInfoFragment.
 */
class FragmentHelp : BaseInfoFragment(R.string.moremenu_help_title, "https://vendor.example/service")
