/*
 * Builds the step counter settings screen and keeps it in step with two view-model flows, each
 * collected while the lifecycle is at least CREATED. The save-state flow drives the spinner and
 * the apply button's loading look, shows failures, and navigates up after a finished save once
 * saveClicked is set. The device flow shows or hides the settings and places the goal slider.
 * Slider moves go out through an ActionLambda as SliderEvents.
 */
package com.sylerix.watch.ui.devicesettings.stepcounter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import animation.fadeIn
import animation.animateOut
import animation.fadeOut
import app.binding.StepCounterBinding
import app.map.widgets.LoadingSpinnerDrawable
import app.ui.base.BaseFragment
import app.ui.handlers.ActionLambda
import app.ui.handlers.StepCounterViewModel
import com.sylerix.watch.R
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import kotlinx.coroutines.launch
import resource.Resource
import slider.SliderEvent

class StepCounterFragment : BaseFragment(R.string.stepcounter_title) {

	lateinit var binding: StepCounterBinding

	val viewModel: Lazy<StepCounterViewModel> = viewModels()

	/** Set by the apply button; a finished save then leaves the screen. */
	var saveClicked = false

	companion object {
		const val code = 0
	}

	override fun createContentView(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
	): View {
		binding = StepCounterBinding.inflate(inflater, container, false)

		// The apply button and the spinner start hidden, using very short animations, until the
		// flows report state.
		binding.apply.animateOut(10L)
		binding.loading.loadingView.setImageDrawable(
			LoadingSpinnerDrawable(binding.loading.loadingView.context, R.color.orange_red)
		)
		binding.loading.loadingView.fadeOut(10L)

		/**
		 * Observe the save state of changed/posted data
		 */
		lifecycleScope.launch {

			// A Loading state only schedules the spinner and returns early, so the hide steps
			// below run only for non-loading states.
			viewModel.value.updateState.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect { it ->

				if (it == Resource.Loading) {
					showLoadingDelayed {
						binding.loading.loadingView.fadeIn(200L)
						binding.apply.setLoading(true, true)
					}
					return@collect
				}

				cancelLoading()
				binding.loading.loadingView.fadeOut(200L)
				binding.apply.setLoading(false, false)

				when (it) {

					is Resource.Failure -> showNetworkError(it)
					else -> {
						// Any non-error result counts as finished; leaving the screen also
						// requires saveClicked.
						if (saveClicked) findNavController().navigateUp()
					}

				}
			}
		}

		// Each seek change is forwarded with its progress and fromUser flag; start and stop touch
		// events do nothing.
		val stepGoalListener = ActionLambda(this, 0)
		binding.sliderGoal.setOnSeekChangeListener(object : OnSeekChangeListener {
			override fun onSeeking(seekParams: SeekParams) {
				stepGoalListener(SliderEvent(seekParams.progress, seekParams.fromUser))
			}
			override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {}
			override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {}
		})

		lifecycleScope.launch {

			viewModel.value.deviceState.device.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED).collect {
				// A null device leaves the views as they were.
				if (it != null) {

					binding.wrapper.visibility =
						if (!it.settings.isStepCountEnabled) View.GONE
						else View.VISIBLE

					binding.sliderGoal.apply {
						if (it.settings.isStepCountEnabled) {
							binding.stepGoalWrapper.visibility = View.VISIBLE
							// change visibility first
							// then position
							this.setProgress(1F)
							// The slider works in units of 500 steps, so a stepTarget of 7500 sets
							// progress 15.
							this.setProgress(it.settings.stepTarget / 500F)

						} else binding.stepGoalWrapper.visibility = View.GONE
					}

				}
			}
		}

		return binding.root
	}
}
