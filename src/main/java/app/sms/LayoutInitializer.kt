/*
 * Callback that accepts a LinearLayout and does nothing with it.
 */
package app.sms

import android.widget.LinearLayout

val default: (LinearLayout) -> Unit = {}
