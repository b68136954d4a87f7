/*
 * Runs a registration wizard as ViewPager2 pages, with the page list chosen by the device type
 * passed in the launching intent. getSteps() returns one of three lists of live fragment
 * instances, and it needs selectedRegisterDeviceType set first. onCreate trims that list, swaps in
 * restored fragments and wires the adapter, title and button text to it. goToNextStep advances
 * page by page; on the last page it returns to the first step failing validateInput, or checks
 * fine location permission and hands off to LocationEnabledHandler. The view model's location flow
 * drives the button's loading state and finishes the activity on success.
 */
package com.sylerix.watch.ui.register

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.ui.base.BaseActivity
import app.ui.base.SnackbarDismissAction
import com.sylerix.watch.R
import com.sylerix.watch.utils.RegisterDeviceType
import app.binding.OnboardingLayoutBinding
import kotlinx.coroutines.launch
import app.register.LocationEnabledHandler
import app.register.RegisterViewModel
import resource.Resource
import app.register2.RegisterDeviceFragment
import app.register2.RegisterFragment
import app.register2.RegisterQrStepFragment
import app.register2.RegisterStepInterface
import app.map.widgets.DepthPageTransformer

class RegisterActivity : BaseActivity() {
    lateinit var binding: OnboardingLayoutBinding
    val viewModel: RegisterViewModel by viewModels()
    /**
     * Read from the REGISTER_PARENT extra in onCreate; when false the RegisterFragment page is
     * dropped from the wizard.
     */
    var registerParent: Boolean = true
    /**
     * Each list holds the exact fragment instances the adapter serves, so goToNextStep can later
     * call validateInput on the same objects the user filled in.
     */
    private val watchSteps = arrayListOf<Fragment>(
        RegisterQrStepFragment(),
        RegisterDeviceFragment(RegisterDeviceType.WATCH),
        RegisterFragment()
    )
    private val careSteps = arrayListOf<Fragment>(
        RegisterQrStepFragment(),
        RegisterDeviceFragment(RegisterDeviceType.CARE),
        RegisterFragment()
    )
    private val trackerSteps = arrayListOf<Fragment>(
        RegisterQrStepFragment(),
        RegisterDeviceFragment(RegisterDeviceType.TRACKER),
        RegisterFragment()
    )
    /**
     * Set in onCreate; getSteps() throws if it runs before this is assigned.
     */
    private lateinit var selectedRegisterDeviceType: RegisterDeviceType

    companion object {
        private const val INITIAL_INDEX = 0
    }

    override fun shouldConfirmExit(): Boolean = false

    /**
     * From any page past the first, back moves one page left; only on the first page does it ask
     * before leaving.
     */
    override fun onBackPressed() {
        if (binding.viewPager.currentItem > INITIAL_INDEX) {
            binding.viewPager.currentItem -= 1
        } else {
            showExitDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A bundle without the key makes getBoolean return false; only a missing bundle falls back
        // to true.
        registerParent = intent?.extras?.getBoolean("REGISTER_PARENT") ?: true
        // The extra is an index into the enum entries; a missing key gives getInt's 0, the first
        // entry, and a value outside the entries throws.
        selectedRegisterDeviceType =
            RegisterDeviceType.entries.toTypedArray()[
                intent?.extras?.getInt("SELECTED_DEVICE_TYPE_KEY") ?:
                INITIAL_INDEX
            ]

        // Without a parent registration the RegisterFragment step is skipped
        if (!registerParent) {
            // Removes from the shared list itself, so the chosen type drops from 3 pages to 2,
            // which the adapter's item count later reflects.
            getSteps().firstOrNull { it is RegisterFragment }?.let { fragment ->
                getSteps().remove(fragment)
            }
        }
        binding = OnboardingLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Pages restored by the FragmentManager replace the fresh instances so both stay the same.
        getSteps().indices.forEach { index ->
            supportFragmentManager.findFragmentByTag("f$index")?.let { getSteps()[index] = it }
        }

        // Every adapter call reads getSteps() afresh, so count and pages always match the trimmed
        // and restored list.
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = getSteps().size

            override fun createFragment(position: Int) = getSteps()[position]
        }

        binding.viewPager.setPageTransformer(DepthPageTransformer)
        binding.viewPager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Called on every scroll frame, so the title follows the page at position as the
                // user swipes.
                binding.includedLayout.titleText.setText((getSteps()[position] as RegisterStepInterface).titleResId)
                // Only the last page shows the register label: with 3 steps that is position 2,
                // with 2 steps position 1.
                binding.nextButton.setText(
                    when (position == (getSteps().size - 1)) {
                        true -> R.string.register_txt
                        false -> R.string.btn_next
                    }
                )
            }
        })

        binding.dotsIndicator.setViewPager2(binding.viewPager)

        binding.nextButton.setOnClickListener { goToNextStep() }

        binding.includedLayout.leftIcon.apply {
            // The back icon takes the same path as the system back action.
            setOnClickListener { onBackPressed() }
            setImageDrawable(
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_back
                )
            )
        }

        binding.includedLayout.dividerView.isVisible = false
        // Sets the first page's title up front, before any scroll callback has fired.
        binding.includedLayout.titleText.text =
            getString(
                (getSteps().firstOrNull() as? RegisterStepInterface)?.titleResId ?: 0
            )

        binding.includedLayout.rightIcon.isVisible = false

        lifecycleScope.launch {
            // Collection runs while the activity is at least CREATED and stops when it is
            // destroyed.
            viewModel.locationStateFlow.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect { response ->
                    when (response) {
                        is Resource.Loading -> binding.nextButton.setLoading(true, true)
                        is Resource.Success -> {
                            // A successful location response ends the wizard and reports RESULT_OK
                            // to the caller.
                            setResult(Activity.RESULT_OK)
                            finish()
                        }

                        is Resource.Failure -> {
                            // Failure clears the loading state so the user can press the button
                            // again, then shows the error with an OK action.
                            binding.nextButton.setLoading(false, false)
                            showSnackbarForResponse(
                                response,
                                R.string.btn_ok,
                                0,
                                SnackbarDismissAction
                            )
                        }

                        is Resource.Idle -> {}
                    }
                }
        }
    }

    private fun showExitDialog() {
        AlertDialog.Builder(this)
            .setTitle(getString(R.string.leave_page_title))
            .setMessage(getString(R.string.txt_ask_to_leave_page))
            .setPositiveButton(getString(R.string.btn_ok)) { _, _ ->
                onBackPressedDispatcher.onBackPressed()
            }
            .setNegativeButton(getString(R.string.btn_cancel), null)
            .show()
    }

    /**
     * Returns the live list rather than a copy, so removals and replacements made in onCreate
     * persist.
     */
    private fun getSteps(): ArrayList<Fragment> {
        return when (selectedRegisterDeviceType) {
            RegisterDeviceType.WATCH -> watchSteps
            RegisterDeviceType.CARE -> careSteps
            RegisterDeviceType.TRACKER -> trackerSteps

        }
    }

    /** Starts the wizard's work for the current step: the same as the next button. */
    fun start() = goToNextStep()

    /** A registration code was entered or scanned: on to the next step. */
    fun onRegCodeSet() = goToNextStep()

    /**
     * With 3 pages, positions 0 and 1 just advance; only at position 2 does validation and
     * submission run.
     */
    fun goToNextStep() {
        when (binding.viewPager.currentItem + 1 < getSteps().size) {
            true -> {
                binding.viewPager.currentItem += 1
            }

            false -> {
                // Find the first step whose input is not valid
                var invalidPosition = -1
                // All steps are checked, but only the first failing index is kept; a page not
                // implementing RegisterStepInterface counts as valid.
                getSteps().forEachIndexed { index, fragment ->
                    if ((fragment as? RegisterStepInterface)?.validateInput() == false && invalidPosition == -1) {
                        invalidPosition = index
                    }
                }

                when (invalidPosition != -1) {
                    // Jumps back to the earliest invalid page instead of submitting.
                    true -> binding.viewPager.currentItem = invalidPosition
                    false -> {
                        // Grants read access on the photo URI to this app's own package before the
                        // handler runs.
                        viewModel.photoUri?.let { grantUriPermission(
                            packageName,
                            it,
                            Intent.FLAG_GRANT_READ_URI_PERMISSION
                        ) }
                        // The handler receives true directly when permission is already held;
                        // otherwise it is passed along with the permission request.
                        val handler = LocationEnabledHandler(viewModel, this@RegisterActivity,  registerParent)

                        when (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                            PackageManager.PERMISSION_GRANTED -> {
                                handler(true)
                            }

                            else -> {
                                requestPermissions(
                                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                                    handler
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
