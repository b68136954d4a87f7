/*
 * Shows an IntArray of colors as a RecyclerView list of tinted orb images in which one row at a
 * time carries a selection marker. Each bound row gets an AdapterClickListener of kind 0, which
 * updates selectedPosition, rebinds the two affected rows and reports the position through
 * onColorSelected. Rows are built by hand from wrapper_widget_click_reward into a
 * DualImageBinding.
 */
package app.click

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.DualImageBinding
import com.sylerix.watch.R

class ColorAdapter(
    val colors: IntArray,
    val onColorSelected: (Int) -> Unit
) : RecyclerView.Adapter<ColorAdapter.ColorViewHolder>() {
    /**
     * Defaults to 0, so the first color shows as selected until it is changed by a click.
     */
    var selectedPosition = 0

    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ColorViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.wrapper_widget_click_reward, parent, false)
        // missingId tracks which lookup is pending, so the exception names the first of the two
        // image views that the layout lacks.
        var missingId = R.id.first_image
        val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.first_image)
        if (firstImage != null) {
            missingId = R.id.selected_color_foreground
            val selectedColorForeground =
                ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.selected_color_foreground)
            if (selectedColorForeground != null) {
                return ColorViewHolder(
                    DualImageBinding(view as ConstraintLayout, firstImage, selectedColorForeground)
                )
            }
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onBindViewHolder(holder: ColorViewHolder, position: Int) {
        val color = colors[position]
        holder.binding.apply {
            // The drawable is chosen from bindingAdapterPosition rather than the position
            // argument; positions 0, 11, 108 and 119 each get a named orb and every other position
            // the plain one.
            firstImage.apply {
                // Some positions use their own drawable
                background = when (holder.bindingAdapterPosition) {
                    0 -> ContextCompat.getDrawable(context, R.drawable.orb_blue)
                    108 -> ContextCompat.getDrawable(context, R.drawable.orb_red)
                    119 -> ContextCompat.getDrawable(context, R.drawable.orb_white)
                    11 -> ContextCompat.getDrawable(context, R.drawable.orb_orange)
                    else -> ContextCompat.getDrawable(context, R.drawable.orb)
                }
                // The tint recolors whichever drawable was chosen with this row's color.
                backgroundTintList = ColorStateList.valueOf(color)
            }
            selectedColorForeground.visibility = if (holder.bindingAdapterPosition == selectedPosition) View.VISIBLE else View.GONE

            // A fresh listener holds the holder itself, so a click reads the row's current adapter
            // position rather than the one bound here.
            rootView.setOnClickListener(AdapterClickListener(0, this@ColorAdapter, holder))
        }
    }

    inner class ColorViewHolder(val binding: DualImageBinding) : RecyclerView.ViewHolder(binding.rootView)

}
