/*
 * Builds the school-time details page on the shared time-details base, supplying its own view
 * model and header strings. Once the base view exists, it puts a line naming the maximum duration
 * in front of the sub-line hint, but only when the view model reports a maximum.
 */
package com.sylerix.watch.ui.devicesettings.syleren.schooltimes

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import app.alarm.ui.BaseTimeDetailsFragment
import com.sylerix.watch.R
import schooltime.SchoolTimeViewModel

/**
 * Details page of school times.
 */
class SchoolTimeDetailsFragment : BaseTimeDetailsFragment(
    R.string.positionintervals_schooltimes_title,
    deleteMessageRes = R.string.positionintervals_schooltime_delete_confirmation // delete dialog text
) {

    override val viewModel: SchoolTimeViewModel by viewModels()

    override val timingHeadlineRes: Int = R.string.specialtimes_header_title
    override val timingSubLineRes: Int = R.string.specialtimes_header_subtitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the base creates no view, null is returned and binding is never touched.
        val view = super.onCreateView(
            inflater,
            container,
            savedInstanceState
        ) ?: return null

        // add maximum value to hint
        viewModel.maxDuration?.let { maximum ->
            val hintText = binding.timingSubLine
            // The maximum fills the string resource's format argument, and the old hint follows
            // after a blank line.
            val headerString = getString(R.string.hint_max_schoolwaytime, maximum.toString())
            // add span with color to changed hint text
            val newHintText = SpannableString("$headerString\n\n${hintText.text}")
            val coloredSpan =
                ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.orange_red))
            // The span covers only the added line. For example, with a 20-character header,
            // characters 0 to 19 turn orange-red and the original hint keeps its colour.
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
            newHintText.setSpan(
                coloredSpan,
                0,
                headerString.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            hintText.text = newHintText
        }

        return view
    }
}
