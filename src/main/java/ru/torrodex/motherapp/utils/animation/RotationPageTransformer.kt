/*
 * Swings pages around a shared pivot below their bottom edge, like cards on a wheel, and fades
 * them with distance from the centre page. Pages more than one position away are made fully
 * transparent.
 */
package ru.torrodex.motherapp.utils.animation

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.tan

class RotationPageTransformer(
    private val maxAngle: Int,
    private val minAlpha: Float = 0.7f
) : ViewPager.PageTransformer {

    /**
     * Half the tangent of half the maximum angle; for example maxAngle 60 gives tan(30°)/2 ≈
     * 0.289, so the pivot sits 0.289 × width below the bottom.
     */
    private val pivotOffset: Float = tan(Math.toRadians(maxAngle.toDouble() / 2)).toFloat() / 2

    override fun transformPage(view: View, position: Float) {
        with(view) {
            val viewWidth = view.width.toFloat()
            val viewHeight = view.height
            pivotX = viewWidth / 2
            pivotY = viewHeight + (pivotOffset * viewWidth)

            when {
                position < -1 -> {
                    this.rotation = 0f
                    this.alpha = 0f
                }
                position <= 1 -> {
                    // Cancels the pager's own horizontal layout offset, so every visible page
                    // turns around the same point.
                    translationX = -position * viewWidth
                    // For example maxAngle 30 and position 0.5 give 75° and alpha max(0.7, 1 −
                    // 0.5/3) ≈ 0.83.
                    rotation = (180 - maxAngle) * position
                    alpha = max(minAlpha, 1 - abs(position) / 3)
                }
                else -> {
                    this.rotation = 0f
                    this.alpha = 0f
                }
            }
        }
    }

}
