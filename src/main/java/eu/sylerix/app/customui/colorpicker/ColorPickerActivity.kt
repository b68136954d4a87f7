/*
 * Screen that shows the color_picker_colors palette as a non-scrolling 12-column grid and tints a
 * preview image with whichever colour the adapter reports as selected. onCreate inflates the
 * layout and binds the required child views, throwing if any is absent. It wires the header back
 * button and the select button to listeners built with this activity. It also builds the adapter,
 * whose selection callback reads the shared colors array. When the launching intent carries
 * extras, the INIT_COLOR value is looked up in that array to preselect a position.
 */
package eu.sylerix.app.customui.colorpicker

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sylerix.watch.R

import e.BaseActivity

import eu.sylerix.app.customui.LoadingButton

import i5.ViewUtils

import k2.SaveClickListener

import k9.ColorPickerBinding
import k9.HeaderBinding

import n8.IndexedClickListener

import p8.ColorAdapter

class ColorPickerActivity : BaseActivity() {

    private lateinit var binding: ColorPickerBinding

    /**
     * Palette read from resources in onCreate; adapter positions index directly into it.
     */
    private lateinit var colors: IntArray
    private lateinit var colorAdapter: ColorAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(R.layout.activity_color_picker, null, false)
        val colorPreview: ImageView = ViewUtils.findChild(view, R.id.color_preview)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.color_preview)
            )
        val headerView: View = ViewUtils.findChild(view, R.id.header)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.header)
            )
        val header = HeaderBinding.bind(headerView)
        val recyclerView: RecyclerView = ViewUtils.findChild(view, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.recycler_view)
            )
        val selectColor: LoadingButton = ViewUtils.findChild(view, R.id.select_color)
            ?: throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(R.id.select_color)
            )
        // The inflated root must be a ConstraintLayout, otherwise this cast throws
        // ClassCastException.
        val layout = view as ConstraintLayout

        binding = ColorPickerBinding(layout, colorPreview, header, recyclerView, selectColor).apply {
            setContentView(layout)
            colors = resources.getIntArray(R.array.color_picker_colors)


            header.run {
                title.setText(R.string.colorpicker_title)
                divider.visibility = View.GONE
                fragmentButtonRight.visibility = View.GONE
                // Back uses IndexedClickListener with index 1, while the select button below uses
                // SaveClickListener with index 3.
                back.setOnClickListener(IndexedClickListener(this@ColorPickerActivity, 1))
            }

            // The callback receives an adapter position and tints the preview with the colour at
            // that position in colors.
            this@ColorPickerActivity.colorAdapter =
                ColorAdapter(colors) { colorIndex ->
                    colorPreview.backgroundTintList =
                        ColorStateList.valueOf(this@ColorPickerActivity.colors[colorIndex])
                }

            recyclerView.apply {
                // The grid shows all colors at once and never scrolls
                layoutManager =
                    object : GridLayoutManager(this@ColorPickerActivity, 12, GridLayoutManager.VERTICAL, false) {
                        override fun canScrollHorizontally(): Boolean {
                            return false
                        }

                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                adapter = this@ColorPickerActivity.colorAdapter
            }

            selectColor.setOnClickListener(SaveClickListener(this@ColorPickerActivity, 3))

        }



        // Without extras this whole block is skipped and no position is set here.
        intent.extras?.let {

            // INIT_COLOR holds a colour value, not a position, and DEFAULT_INIT (0) also serves as
            // the absent marker. Example: a value equal to the fifth palette entry gives initIndex
            // 4, while 0 or a value not in the palette gives position 0.
            val initValue = it.getInt("INIT_COLOR", DEFAULT_INIT)

            colorAdapter.run {

                val initIndex =
                    if (initValue != DEFAULT_INIT) {
                        val index = this@ColorPickerActivity.colors.indexOf(initValue)

                        if (index < 0) {
                            DEFAULT_INIT
                        } else {
                            index
                        }

                    } else {
                        0
                    }
                // Move the selection to the initial color
                notifyItemChanged(selectedPosition)
                // The old position is refreshed before selectedPosition changes and the new one
                // after it, so both cells are redrawn.
                selectedPosition = initIndex
                notifyItemChanged(initIndex)
                onSelectedChanged(initIndex)
            }
        }


    }

    companion object {
        private const val DEFAULT_INIT = 0
    }
}
