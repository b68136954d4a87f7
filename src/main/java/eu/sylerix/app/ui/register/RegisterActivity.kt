/*
 * Runs a registration wizard in a ViewPager2 whose pages come from one of three fragment lists,
 * chosen by the device type in the launching intent. The adapter reads the live list through the
 * pages property, so onCreate must set selectedRegisterDeviceType, and remove any page it drops,
 * before the adapter is attached. The next button moves forward; on the last page it either jumps
 * back to an invalid page or starts register in the view model. Register state flows back into
 * StateCollector, which drives the button's loading state, shows errors or finishes with
 * RESULT_OK.
 */
package eu.sylerix.app.ui.register

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import base.BaseActivity

import com.sylerix.watch.R

import databinding.ActivityRegisterBinding

import eu.sylerix.app.utils.RegisterDeviceType

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

import pages.RegisterDeviceFragment
import pages.RegisterPage
import pages.RegisterParentFragment
import pages.RegisterStartFragment

import state.RequestState

import transformer.PagerTransformer

import viewmodel.RegisterViewModel

class RegisterActivity : BaseActivity() {

    lateinit var binding: ActivityRegisterBinding
    /**
     * Any read of pages before onCreate assigns this throws UninitializedPropertyAccessException.
     */
    lateinit var selectedRegisterDeviceType: RegisterDeviceType

    /**
     * Defaults to true and is overwritten from the REGISTER_PARENT extra; onNextClicked passes it
     * to register.
     */
    var registerParent = true

    private val viewModel: RegisterViewModel by ViewModelLazy(RegisterViewModel::class, { this.viewModelStore }, { this.defaultViewModelProviderFactory })
    /**
     * These instances are built with the activity, and the adapter hands out these same objects
     * instead of creating new fragments.
     */
    private val watchPages = arrayListOf<Fragment>(
        RegisterStartFragment(),
        RegisterDeviceFragment(RegisterDeviceType.WATCH),
        RegisterParentFragment()
    )
    private val carePages = arrayListOf<Fragment>(
        RegisterStartFragment(),
        RegisterDeviceFragment(RegisterDeviceType.CARE),
        RegisterParentFragment()
    )

    private val trackerPages = arrayListOf<Fragment>(
        RegisterStartFragment(),
        RegisterDeviceFragment(RegisterDeviceType.TRACKER),
        RegisterParentFragment()
    )

    /**
     * OK closes the activity without setting a result; Cancel only dismisses the dialog.
     */
    private fun showRegisterWarningDialog() {
        AlertDialog.Builder(this).setTitle(getString(R.string.general_done))
            .setMessage(getString(R.string.register_account_warning_message))
            .setPositiveButton(
                R.string.general_ok
            ) { _, _ ->
                finish()
            }
            .setNegativeButton(
                R.string.general_cancel,
                null
            )
            .show()
    }

    /**
     * Returns the list itself, not a copy, so the parent page removed in onCreate also changes the
     * adapter's item count.
     */
    private val pages: List<Fragment>
        get() = when (selectedRegisterDeviceType) {
            RegisterDeviceType.WATCH -> watchPages
            RegisterDeviceType.CARE -> carePages
            RegisterDeviceType.TRACKER -> trackerPages
        }

    class PagerAdapter(private val activity: RegisterActivity) :
        FragmentStateAdapter(activity.supportFragmentManager, activity.lifecycle) {
        override fun getItemCount(): Int {
            return activity.pages.size
        }

        override fun createFragment(position: Int): Fragment {
            return activity.pages[position]
        }
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * With three pages, index 1 moves to 2; at index 2 the pages are searched for invalid input.
     * Pages that are not RegisterPage give null and are never picked.
     */
    fun onNextClicked() = binding.viewPager.apply {
        if (currentItem + 1 < pages.size) {
            currentItem = currentItem + 1
        } else {
            // Go back to the first page whose input is not complete yet
            val i = pages.indexOfFirst {
                (it as? RegisterPage)?.isValid() == false
            }
            if (i != -1) {
                currentItem = i
                return@apply
            }
            // Grants read access on the chosen image to this app's own package before registering.
            viewModel.imageUri?.let { grantUriPermission(packageName, it, Intent.FLAG_GRANT_READ_URI_PERMISSION) }
            // Read once at click time, so the coroutine uses this value.
            val parent = registerParent
            // Launched in viewModelScope rather than lifecycleScope; the outcome returns through
            // registerState.
            viewModel.apply { viewModelScope.launch { register(parent) } }
        }
    }

    /**
     * Steps back one page; on the first page it asks for confirmation before leaving.
     */
    override fun onBackPressed() {
        binding.viewPager.apply {
            if (currentItem > 0) {
                currentItem = currentItem - 1
            } else {
                showRegisterWarningDialog()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerParent = intent?.extras?.getBoolean("REGISTER_PARENT") ?: true
        // The int extra is an index into RegisterDeviceType.values(); with no extras it falls back
        // to index 0, and an index past the last constant throws.
        selectedRegisterDeviceType = RegisterDeviceType.values()[intent?.extras?.getInt("SELECTED_DEVICE_TYPE_KEY") ?: DEFAULT_POSITION]
        if (!registerParent) {
            // The parent page is only shown when a parent account is registered
            val list = pages
            (list as MutableCollection<Fragment?>).remove(pages.find { it is RegisterParentFragment })
        }

        binding = ActivityRegisterBinding.inflate(this.layoutInflater)
        setContentView(binding.root)
        binding.viewPager.apply {
            adapter = PagerAdapter(this@RegisterActivity)
            setPageTransformer(PagerTransformer)
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Runs while scrolling and when a page settles, so the title and button label
                    // follow the current position; every page is cast to RegisterPage here.
                    this@RegisterActivity.binding.header.title.setText((pages[position] as RegisterPage).titleRes())
                    // The last page shows the register label, matching the point where
                    // onNextClicked switches from advancing to registering.
                    this@RegisterActivity.binding.nextButton.setText(if (position == pages.size - 1) R.string.general_register else R.string.general_continue)
                }
            })
        }

        binding.dots.setViewPager2(binding.viewPager)
        binding.nextButton.setOnClickListener { onNextClicked() }
        binding.header.backButton.run {
            setOnClickListener {
                onBackPressed()
            }
            setImageDrawable(
                ContextCompat.getDrawable(context, R.drawable.ic_back_grey)
            )
        }
        binding.header.divider.visibility = View.GONE
        binding.header.title.run {
            // The starting title comes from the last page, with 0 as the resource id if that page
            // is not a RegisterPage.
            text = getString((pages.last() as? RegisterPage)?.titleRes() ?: 0)
        }
        binding.header.fragmentButtonRight.visibility = View.GONE
        lifecycleScope.launch {
            // Collection stops once the activity is destroyed, so emits never touch a dead
            // binding.
            viewModel.registerState.flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collect(StateCollector(this@RegisterActivity))
        }
    }

    private class StateCollector(
        val activity: RegisterActivity
    ) : FlowCollector<RequestState> {
        override suspend fun emit(value: RequestState) {
            val activity = activity
            when (value) {
                is RequestState.Loading -> {
                    activity.binding.nextButton.setLoading(true, true)
                }

                is RequestState.Error -> {
                    activity.binding.nextButton.setLoading(false, false)
                    activity.showError(value)
                }

                is RequestState.Success -> {
                    // The caller receives RESULT_OK only on success; every other exit leaves the
                    // result unset.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }

                else -> {
                }
            }
        }
    }

    override fun supportsBackNavigation() = false
}
