/*
 * A no-op lambda that takes a LinearLayout and ignores it.
 */
package app.basicsettings.system

import android.widget.LinearLayout

val EmptyLayoutAction = { _: LinearLayout -> }
