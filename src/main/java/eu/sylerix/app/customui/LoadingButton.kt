/*
 * Compound button made of an optional start icon, a text label and a loading indicator, styled
 * from XML attributes when it is built. The constructor inflates the layout, finds the three child
 * views (throwing NullPointerException if any is missing), and then applies the text, bold flag,
 * colour scheme, margin and icon attributes. setLoading sets or toggles the loading state and
 * passes the indicator to an animation call. setOnClickListener keeps the caller's listener in a
 * field and installs a wrapper on the view instead. disableClick and enableClick later swap only
 * the view's installed listener.
 */
package eu.sylerix.app.customui

import af.setMargins
import af.setPadding

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.biometric.z_2
import androidx.constraintlayout.widget.ConstraintLayout

import a0.ColorResolver

import com.sylerix.watch.R

import i5.ViewUtils

import k9.LoadingButtonBinding

import n8.DisableClickListener
import n8.IndexedClickListener
import n8.TintedCircleDrawable
import n8.WrappedClickListener

class LoadingButton(context: Context, attributeSet: AttributeSet?) :
    ConstraintLayout(context, attributeSet, 0) {

    /**
     * Animation length passed with the indicator view to both calls in setLoading.
     */
    private val animationDuration = 500L

    /**
     * Assigned in init before any method reads it.
     */
    private var binding: LoadingButtonBinding

    private var text: String

    /**
     * Current loading state; setLoading with a null state flips it.
     */
    private var isLoading: Boolean = false
    private var isClickable: Boolean = false

    /**
     * The caller's listener; the view itself gets a WrappedClickListener instead, see
     * setOnClickListener.
     */
    private var clickListener: OnClickListener? = null


    init {

        // Inflating with this as the root attaches the layout's children directly to this
        // ConstraintLayout, which is why the lookups below search this view.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_button, this)

        val ivStart: ImageView = ViewUtils.findChild(this, R.id.iv_start)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.iv_start)
            )
        val loading: ImageView = ViewUtils.findChild(this, R.id.loading)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.loading)
            )
        val textTv: TextView = ViewUtils.findChild(this, R.id.text_tv)
            ?: throw NullPointerException(
                "Missing required view with ID: " + resources.getResourceName(R.id.text_tv)
            )

        binding = LoadingButtonBinding(
            this,
            ivStart,
            loading,
            textTv,
        )

        // Gives the non-null field a value before attributes are read; setText in the try block
        // replaces it.
        text = ""

        // Indexes read below are positions in LoadingButtonStyle: 0 bold flag, 1 colour scheme, 2
        // start icon, 3 margin, 4 text.
        val attr =
            context.obtainStyledAttributes(
                attributeSet,
                R.styleable.LoadingButtonStyle
            )

        try {

            elevation = resources.getDimension(R.dimen.elevation_lv_1)

            // A missing text attribute gives an empty label rather than null.
            setText(attr.getString(4) ?: "")

            binding.textTv.setTypeface(
                Typeface.create(binding.textTv.typeface,
                Typeface.NORMAL),
                if (attr.getBoolean(0, false)) {
                    Typeface.BOLD
                } else {
                    Typeface.NORMAL
                })

            // Scheme 0, also the default when the attribute is absent, gives a red background with
            // white text and indicator; 1 gives white with black; 2 gives a red outline with
            // orange-red. Any other value leaves the background and colours as inflated.
            when (attr.getInt(1, 0)) {

                0 -> {
                    setBackgroundResource(R.drawable.selector_button_red)
                    binding.textTv.setTextColor(ColorResolver.getColor(context, R.color.white))
                    binding.loading.setImageDrawable(
                        TintedCircleDrawable(
                            context,
                            R.color.white
                        )
                    )
                }
                1 -> {
                    setBackgroundResource(R.drawable.selector_button_white)
                    binding.textTv.setTextColor(ColorResolver.getColor(context, R.color.black))
                    binding.loading.setImageDrawable(
                        TintedCircleDrawable(
                            context,
                            R.color.black
                        )
                    )
                }
                2 -> {
                    setBackgroundResource(R.drawable.selector_button_red_outline)
                    binding.textTv.setTextColor(ColorResolver.getColor(context, R.color.orange_red))
                    binding.loading.setImageDrawable(
                        TintedCircleDrawable(
                            context,
                            R.color.orange_red
                        )
                    )
                }
            }

            // When the attribute is not set, padding_lv_6 is used and passed as a single value to
            // setMargins.
            val margin = attr.getDimension(
                3,
                resources.getDimension(R.dimen.padding_lv_6)
            ).toInt()
            setMargins(margin)

            setPadding(resources.getDimension(R.dimen.padding_lv_3).toInt())

            // -1 marks an absent icon attribute. The icon view is then GONE, so it takes no space
            // in the layout.
            val iconResId = attr.getResourceId(2, -1)
            if (iconResId != -1) {
                binding.ivStart.visibility = VISIBLE
                binding.ivStart.setImageDrawable(
                    ColorResolver.Drawables.getDrawable(
                        context,
                        iconResId
                    )
                )
            } else {
                binding.ivStart.visibility = GONE
            }

        } finally {
            // Runs in finally so the typed array is released even if a lookup above throws.
            attr.recycle()
        }
    }

    /**
     * The given listener is only stored. The view receives a WrappedClickListener built with this
     * button and index 0, and the same wrapper is installed even when null is passed.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        clickListener = listener
        super.setOnClickListener(WrappedClickListener(this, 0))
    }

    fun setText(value: String) {
        text = value
        binding.textTv.text = value
    }

    /**
     * isClickable is recorded on every call. Example: when not loading, setLoading(null, false)
     * switches the state to loading, and a second identical call switches it back.
     */
    fun setLoading(loading: Boolean?, isClickable: Boolean) {

        this.isClickable = isClickable

        // No explicit state toggles the current one
        isLoading = if (loading != null) {
            loading
        } else {
            !isLoading
        }

        // The new state decides which of the two z_2 calls receives the indicator view and
        // animationDuration.
        if (isLoading) {
            z_2.v(binding.loading, animationDuration)
        } else {
            z_2.w(binding.loading, animationDuration)
        }
    }

    /**
     * Resolves the string resource and delegates, so the text field and the label stay in sync.
     */
    fun setText(@StringRes value: Int) {
        val text = context.getString(value)
        setText(text)
    }

    fun getText(): String {
        return text
    }

    /**
     * Calls the superclass directly, bypassing the override, so clickListener keeps the caller's
     * listener.
     */
    fun disableClick() {
        super.setOnClickListener(DisableClickListener.instance)
    }

    /**
     * Installs an IndexedClickListener for this button with index 0. Like disableClick, it leaves
     * the stored clickListener untouched.
     */
    fun enableClick() {
        super.setOnClickListener(IndexedClickListener(this, 0))
    }
}
