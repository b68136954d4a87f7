/*
 * Sets up the shared details screen for alarms. The title and delete-confirmation strings go to
 * BaseDetailsFragment, and an AlarmDetailsViewModel is exposed to it as detailsViewModel.
 */
package eu.sylerix.app.ui.devicesettings.alarm.details

import alarmdetails.AlarmDetailsViewModel
import androidx.fragment.app.createViewModelLazy
import com.sylerix.watch.R
import details.BaseDetailsFragment
import details.DetailsViewModel

class AlarmDetailsFragment : BaseDetailsFragment(
    titleRes = R.string.alarm_title,
    deleteConfirmation = R.string.alarms_delete_confirmation
) {

    /**
     * Using this fragment as the owner keys the ViewModel to this screen's own store, so the
     * ViewModel lives exactly as long as the fragment.
     */
    private val viewModel by OwnerFragment(this@AlarmDetailsFragment).let { ownerProducer ->
        createViewModelLazy(
            AlarmDetailsViewModel::class,
            OwnerViewModelStore(ownerProducer),
            OwnerViewModelFactory(ownerProducer, this@AlarmDetailsFragment)
        )
    }
    override val detailsViewModel: DetailsViewModel
        get() = viewModel

    override val headerTitleRes = R.string.specialtimes_header_title
    override val itemTitleRes = R.string.alarms_at_time

    override val emptyValue = -1

    override val hasSaveButton: Boolean
        get() = false
}
