package eu.sylerix.app.ui.devicesettings.stepcounter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.biometric.z_2
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.sylerix.watch.R
import databinding.StepCounterBinding
import drawable.TintedCircleDrawable
import kotlinx.coroutines.launch
import listener.SimpleSeekChangeListener
import navigation.FragmentNavigation
import state.RequestState
import viewmodel.StepCounterViewModel
import viewmodel.StepGoalListener

class StepCounterFragment : BaseFragment(R.string.stepcounter_title) {

	private lateinit var binding: StepCounterBinding

	private val viewModel: StepCounterViewModel by viewModels()

	private var popOnClose = false

	companion object {
		const val code = 0
	}

	override fun createView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		binding = StepCounterBinding.inflate(inflater, container, false)

		z_2.C(binding.save, 10L)
		binding.loading.loadingView.setImageDrawable(
			TintedCircleDrawable(binding.loading.loadingView.context, R.color.orange_red)
		)
		z_2.w(binding.loading.loadingView, 10L)

		/**
		 * Observe the save state of changed/posted data
		 */
		lifecycleScope.launch {

			// Collection runs while the lifecycle is at least CREATED, so save results still
			// arrive while stopped; it restarts if the lifecycle rises to CREATED again.
			viewModel.saveState.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect { it ->

				if (it == RequestState.Loading) {
					showLoading(LoadingCallback(this@StepCounterFragment))
					// Returning here keeps the steps below for finished states only.
					return@collect
				}

				hideLoading()
				z_2.w(binding.loading.loadingView, 200L)
				binding.save.setLoading(false, false)

				when (it) {

					is RequestState.Error -> showError(it)
					else -> {
						// Any non-error result counts as finished; leaving the screen also
						// requires popOnClose.
						if (popOnClose) FragmentNavigation.find(this@StepCounterFragment).navigateBack()
					}

				}
			}
		}

		binding.sliderGoal.setOnSeekChangeListener(SimpleSeekChangeListener(StepGoalListener(this)))

		lifecycleScope.launch {

			viewModel.settings.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
				// Null settings are skipped, leaving the views as they were.
				if (it != null) {

					binding.wrapper.visibility =
						if (!it.stepCounterEnabled.value) View.GONE
						else View.VISIBLE

					binding.sliderGoal.apply {
						if (it.stepCounterEnabled.value) {
							binding.stepGoalWrapper.visibility = View.VISIBLE
							// change visibility first
							// then position
							this.setProgress(1F)
							// Slider progress counts the goal in 500-step units, e.g. 7500 steps
							// gives 15.
							this.setProgress(it.stepGoal.value / 500F)

						} else binding.stepGoalWrapper.visibility = View.GONE
					}

				}
			}
		}

		return binding.root
	}
}
