/*
 * Shows a grid of colours loaded from the colorsUtil array and tints the preview icon with
 * whichever colour the adapter reports by position. onCreate inflates the binding, sets up the
 * header and the submit button, then gives the array to ColorAdapter, whose callback indexes back
 * into that same array. An optional INIT_COLOR extra preselects a cell, but only after the adapter
 * is attached.
 */
package com.sylerix.watch.customui.colorpicker

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.ListWithButtonBinding
import app.click.ActionClickListener
import app.click.ColorAdapter
import app.click.ViewClickListener
import com.sylerix.watch.R

class ColorPickerActivity : AppCompatActivity() {

    /**
     * These three are lateinit and are only assigned in onCreate, so reading them earlier throws.
     */
    lateinit var binding: ListWithButtonBinding
    lateinit var colors: IntArray
    lateinit var colorAdapter: ColorAdapter

    companion object {
        /**
         * An INIT_COLOR equal to this value counts as "no initial colour" and selects cell 0.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ListWithButtonBinding.inflate(layoutInflater )
        setContentView(binding.root)
        colors = this.resources.getIntArray(
                R.array.colorsUtil
        )


        binding.headerBinding.apply {
            titleText.setText(R.string.pick_color)
            dividerView.visibility = View.GONE
            rightIcon.visibility = View.GONE
            leftIcon.setOnClickListener(ActionClickListener(this@ColorPickerActivity, 0))
        }
        // The callback's position must be a valid index into colors, because the same array feeds
        // both the grid and the tint.
        colorAdapter = ColorAdapter(colors
        ) { position: Int ->

            binding.iconImage.backgroundTintList = ColorStateList.valueOf(colors[position] )
        }
        binding.recyclerView.apply {
            // Fixed grid of 12 columns that never scrolls
            layoutManager = object : GridLayoutManager(this@ColorPickerActivity, 12, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }

                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
            adapter = colorAdapter
        }

        // Submit returns the chosen colour (SELECTED_COLOR) to the caller.
        binding.submitButton.setOnClickListener(ViewClickListener(this, 0))

        // Runs only when the intent carries extras; without extras, no preselection is made here.
        intent.extras?.apply {
            val color = getInt("INIT_COLOR", DEFAULT_VALUE)
            // Missing extra gives 0, so position 0. A colour absent from the array gives indexOf
            // -1, which falls back to 0. A colour at index 5 gives position 5.
            val position = if (color == DEFAULT_VALUE) 0 else colors.indexOf(color).takeIf { it >= 0 } ?: 0
            colorAdapter.apply {
                // The old cell is notified before selectedPosition changes so that its highlight
                // redraws. The new cell is notified next, and then onColorSelected is called with
                // the new position.
                notifyItemChanged(selectedPosition)
                selectedPosition = position
                notifyItemChanged(position)
                onColorSelected(position)
            }
        }
    }
}
