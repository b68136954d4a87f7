package eu.sylerix.app.ui.devicesettings.syleren.schooltimes

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import com.sylerix.watch.R
import compat.ColorResolver
import details.BaseDetailsFragment
import details.DetailsViewModel
import schooltime.SchoolTimeViewModel
import viewmodel.ViewModelLazyProvider

/**
 * Details page of school times.
 */
class SchoolTimeDetailsFragment : BaseDetailsFragment(
    R.string.positionintervals_schooltimes_title,
    deleteConfirmationDialogMessage = R.string.positionintervals_schooltime_delete_confirmation // delete dialog text
) {

    /**
     * ownerProducer returns this fragment, so the view model lives in this fragment's own store,
     * and the fragment's default factory is used when the owner offers none.
     */
    private val viewModel: SchoolTimeViewModel by run {
        val ownerProducer: () -> Fragment = { this }
        ViewModelLazyProvider.lazyViewModel(
            this,
            SchoolTimeViewModel::class,
            { (ownerProducer() as ViewModelStoreOwner).viewModelStore },
            {
                (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: defaultViewModelProviderFactory
            }
        )
    }

    /**
     * The base class reads its details model through this getter, which returns the same school
     * time view model every time.
     */
    override val detailsViewModel: DetailsViewModel get() = viewModel

    override val isDeleteEnabled: Boolean = true
    override val headerTitleRes: Int = R.string.specialtimes_header_title
    override val headerSubtitleRes: Int = R.string.specialtimes_header_subtitle

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // If the base class creates no view there is nothing to decorate, so null is returned
        // unchanged.
        val view = super.onCreateView(
            inflater,
            container,
            savedInstanceState
        ) ?: return null

        // add maximum value to hint
        viewModel.maxDuration?.let { maximum ->
            val hintText = binding.timingSubLine
            // With no maxDuration the hint is left exactly as the layout set it.
            val headerString = getString(R.string.hint_max_schoolwaytime, maximum.toString())
            // add span with color to changed hint text
            val newHintText = SpannableString("$headerString\n\n${hintText.text}")
            val coloredSpan =
                ForegroundColorSpan(ColorResolver.getColor(view.context, R.color.orange_red))
            // Only the header characters, 0 until headerString.length, are coloured. Exclusive on
            // both ends, so text inserted at either edge stays uncoloured.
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
