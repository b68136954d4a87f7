/*
 * A no-op lambda that ignores its LinearLayout; it is the default setPadding in
 * BasicSettingsChildFragment.
 */
package app.basicsettings.system

import android.widget.LinearLayout

val EmptyLayoutCallback = { _: LinearLayout -> }
