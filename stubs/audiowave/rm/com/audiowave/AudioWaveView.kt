/*
 * Recomputes the bar heights from the raw data on every draw, so setting the data, colour or
 * progress only invalidates the view. A bar's height is the mean absolute byte of its chunk
 * divided by 128. A bar counts as played while its index is below bar count × progress / 100. A
 * touch also keeps the parent from intercepting until the finger lifts.
 */
package rm.com.audiowave

// Stand-in for the AudioWaveView of the audiowave-progressbar library (rm.com.audiowave), which no
// registry here serves. It is a small working View with only the members the chat code uses: the
// raw wave data, a progress of 0..100, the wave colour and a progress listener. It draws one bar
// per chunk of the data, the played part in full colour and the rest faded, and a touch or drag
// on it sets the progress and reports it to the listener with fromUser = true.

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

class AudioWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val playedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val restPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val bar = RectF()
    private var listener: ((progress: Float, fromUser: Boolean) -> Unit)? = null

    /** The data given by [setRawData]; each bar shows the mean loudness of one chunk of it. */
    var rawData: ByteArray = ByteArray(0)
        private set

    /** Colour of the bars; the part not yet played is drawn at 40 % opacity. */
    var waveColor: Int = Color.BLACK
        set(value) {
            field = value
            playedPaint.color = value
            restPaint.color = Color.argb(102, Color.red(value), Color.green(value), Color.blue(value))
            invalidate()
        }

    /** Played part in percent, 0..100. Set from code it does not reach the listener. */
    var progress: Float = 0f
        set(value) {
            field = value.coerceIn(0f, 100f)
            invalidate()
        }

    init {
        waveColor = Color.BLACK
    }

    fun setRawData(data: ByteArray) {
        rawData = data
        invalidate()
    }

    fun setOnProgressListener(onProgress: (progress: Float, fromUser: Boolean) -> Unit) {
        listener = onProgress
    }

    /** Heights (0..1) of the bars that fit the current width. */
    fun barLevels(): FloatArray {
        val count = max(1, ((width - paddingLeft - paddingRight) / (BAR_WIDTH + BAR_GAP)).toInt())
        val levels = FloatArray(count)
        if (rawData.isEmpty()) return levels
        val chunk = max(1, rawData.size / count)
        for (i in 0 until count) {
            val from = i * chunk
            if (from >= rawData.size) break
            val to = min(rawData.size, from + chunk)
            var sum = 0L
            for (j in from until to) sum += abs(rawData[j].toInt())
            levels[i] = sum.toFloat() / (to - from) / 128f
        }
        return levels
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val levels = barLevels()
        val top = paddingTop.toFloat()
        val height = (this.height - paddingTop - paddingBottom).toFloat()
        val centre = top + height / 2
        val playedBars = levels.size * progress / 100f
        for (i in levels.indices) {
            val barHeight = max(MIN_BAR_HEIGHT, levels[i] * height)
            val left = paddingLeft + i * (BAR_WIDTH + BAR_GAP)
            bar.set(left, centre - barHeight / 2, left + BAR_WIDTH, centre + barHeight / 2)
            canvas.drawRoundRect(bar, BAR_WIDTH / 2, BAR_WIDTH / 2, if (i < playedBars) playedPaint else restPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isEnabled) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                parent?.requestDisallowInterceptTouchEvent(event.actionMasked != MotionEvent.ACTION_UP)
                val inner = (width - paddingLeft - paddingRight).toFloat()
                if (inner > 0) {
                    progress = (event.x - paddingLeft) / inner * 100f
                    listener?.invoke(progress, true)
                }
                return true
            }
        }
        return super.onTouchEvent(event)
    }

    private companion object {
        const val BAR_WIDTH = 6f
        const val BAR_GAP = 3f
        const val MIN_BAR_HEIGHT = 4f
    }
}
