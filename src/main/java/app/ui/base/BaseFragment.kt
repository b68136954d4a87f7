/*
 * Supplies a shared screen frame for fragments: a panel with an optional header bar (title, left
 * and right icons, divider) whose content area receives each subclass's own view from
 * createContentView. onCreateView inflates the panel once per fragment instance and keeps it in
 * binding, so later calls return the same root. The helper methods send snackbars through the
 * hosting BaseActivity when there is one, show a loading callback only after a short delay, hide
 * the keyboard and confirm leaving through a dialog.
 */
package app.ui.base

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.HeaderBinding
import app.binding.IncludedPanelBinding
import resource.Resource
import com.sylerix.watch.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A titleId of -1 leaves the title text as inflated, and addTopBar false hides the whole header,
 * so the icon ids then have no visible effect.
 */
abstract class BaseFragment(
    @StringRes private val titleId: Int = -1,
    @DrawableRes private val leftIconId: Int = R.drawable.ic_arrow_back_24,
    @DrawableRes private val rightIconId: Int = R.drawable.ic_more_options_24,
    private val addTopBar: Boolean = true
) : Fragment() {

    /**
     * Only decides whether the divider under the header is shown; it is read once when the panel
     * is built, and the title text is set regardless.
     */
    open val showTitle: Boolean
        get() = true

    /**
     * Besides setting visibility, it is read again on every click, so a getter that later returns
     * a different lambda changes what a click does but not whether the icon shows.
     */
    open val rightAction: (() -> Unit)? = null

    /**
     * Held for the fragment instance rather than one view; its null check in onCreateView is what
     * limits inflation to the first call.
     */
    private var binding: IncludedPanelBinding? = null
    val baseBinding: IncludedPanelBinding?
        get() = binding
    /**
     * Constant suppliers that subclasses may override to return different values. BaseActivity asks
     * trueSupplier on back: false keeps the screen.
     */
    open val trueSupplier: (() -> Boolean)? = TrueSupplier
    /**
     * The opposite constant for subclasses; nothing in this class invokes either supplier itself.
     */
    open val falseSupplier: (() -> Boolean)? = FalseSupplier
    /**
     * Tracks the pending delayed callback so that a new request or cancelLoading can cancel it; it
     * becomes null when there is no view lifecycle to launch in.
     */
    private var loadingJob: Job? = Job()
    /**
     * A load that calls cancelLoading sooner than this never triggers the callback, e.g. one
     * finishing at 150 ms; a second request at 100 ms restarts the wait, so the callback fires at
     * 300 ms.
     */
    private val loadingDelayMillis = 200L

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Later calls skip all wiring and hand back the existing root unchanged.
        if (binding == null) {
            binding = IncludedPanelBinding.inflate(inflater, container, false)
            // Handle title
            if (titleId != -1) setTitleText(titleId)

            // Runs after binding is assigned, so a subclass may already call setTitleText or read
            // baseBinding from createContentView.
            val contentLayout = createContentView(inflater, container, savedInstanceState)
            if (addTopBar) {
                val included: HeaderBinding = binding!!.includedLayout

                // Handle icons and colors using context safely
                included.rightIcon.apply {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            rightIconId
                        )
                    )  // Icon for right side
                    // Visibility is decided once, when the view is created, from whether
                    // rightAction is set.
                    visibility =
                        if (rightAction != null) View.VISIBLE else View.GONE
                    // A click runs the right action.
                    setOnClickListener {
                        rightAction?.invoke()
                    }  // Set click listener
                }

                // Without an attached context the background and left icon are left unset, while
                // the right icon above uses the view's own context.
                context?.let { ctx ->
                    // Set background color for content layout
                    binding?.contentLayout?.setBackgroundColor(
                        ContextCompat.getColor(ctx, R.color.color_background)
                    )

                    // Set icon and click listener for back button
                    binding?.includedLayout?.leftIcon?.apply {
                        setImageDrawable(ContextCompat.getDrawable(ctx, leftIconId))
                        setOnClickListener {
                            // The activity's back asks trueSupplier first, then its dispatcher
                            // lets registered back callbacks run before the default back handling.
                            requireActivity().onBackPressed()
                        }
                    }
                }
                binding?.includedLayout?.dividerView?.visibility = if (showTitle) View.VISIBLE else View.GONE
            } else {
                // The header stays inflated but hidden, so setTitleText still works without
                // showing anything.
                binding?.includedLayout?.root?.visibility = View.GONE
            }
            // Add the content layout
            binding?.contentLayout?.addView(contentLayout)
        }

        return binding?.root
    }

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View

    /**
     * Does nothing unless the host is a BaseActivity; the action callback passed is
     * SnackbarDismissAction, whose body is empty.
     */
    fun showSnackbarWithAction(
        @StringRes messageId: Int,
        @StringRes actionLabelId: Int = R.string.ok,
        actionColor: Int = Color.TRANSPARENT
    ) {
        (activity as? BaseActivity)?.showSnackbarFromResource(
            messageId,
            actionLabelId,
            actionColor,
            SnackbarDismissAction
        )
    }

    /**
     * Uses a fixed OK label and transparent action color, with an action callback that runs no
     * code of its own.
     */
    fun showNetworkError(netErrorResponse: Resource.Failure) {
        (activity as? BaseActivity)?.showSnackbarForResponse(
            netErrorResponse,
            R.string.ok,
            Color.TRANSPARENT,
            SnackbarIgnoreAction
        )
    }

    /**
     * Replaces any pending request: the old job is cancelled first, then the callback is scheduled
     * after loadingDelayMillis on the main thread.
     */
    fun showLoadingDelayed(callback: () -> Unit) {
        loadingJob?.cancel()
        // viewLifecycleOwner throws IllegalStateException when the fragment has no view; then
        // nothing is launched and the callback never runs.
        val owner = try {
            viewLifecycleOwner
        } catch (e: IllegalStateException) {
            null
        }
        // Scoped to the view lifecycle, so destroying the view also cancels a callback that hasn't
        // fired.
        loadingJob = owner?.lifecycleScope?.launch {
            delay(loadingDelayMillis)
            if (isActive) {
                withContext(Dispatchers.Main) {
                    callback()
                }
            }
        }
    }

    /** Shows a failure: its server text, else its error's message. */
    fun showError(failure: Resource.Failure) = showNetworkError(failure)

    /** Shows a message with an OK action. */
    fun showError(@StringRes messageId: Int) = showSnackbarWithAction(messageId)

    /** Warns that unsaved changes are lost on leaving; screens with a form override it. */
    open fun showUnsavedWarning() = showExitDialog()

    /**
     * Only stops a callback still waiting out the delay; whatever the callback already showed
     * stays up.
     */
    fun cancelLoading() {
        loadingJob?.cancel()
    }

    /**
     * Returns silently if the host is not a BaseActivity, the input service is missing or no view
     * has focus.
     */
    fun hideKeyboard() {
        val activity = (activity as? BaseActivity) ?: return
        val imm =
            activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                ?: return
        val focusedView = activity.currentFocus ?: return
        imm.hideSoftInputFromWindow(focusedView.windowToken, 0)
    }

    /**
     * Has no effect before onCreateView, while binding is still null.
     */
    fun setTitleText(@StringRes titleId: Int) {
        binding?.includedLayout?.titleText?.setText(titleId)
    }

    private object FalseSupplier : () -> Boolean {
        override fun invoke(): Boolean {
            return false
        }
    }

    private object TrueSupplier : () -> Boolean {
        override fun invoke(): Boolean {
            return true
        }
    }

    /**
     * OK finishes the whole hosting activity, not only this fragment; Cancel passes a null
     * listener, so the dialog just closes. Nothing appears without a context.
     */
    open fun showExitDialog() {
        context?.let { ctx ->
            AlertDialog.Builder(ctx)
                .setTitle(R.string.exit_title)
                .setMessage(R.string.exit_message)
                .setPositiveButton(R.string.ok) { _, _ ->
                    activity?.finish()
                }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }
}
