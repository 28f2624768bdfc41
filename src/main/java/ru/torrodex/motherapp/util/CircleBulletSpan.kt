/*
 * Draws a filled circle bullet in a paragraph's leading margin and reserves its diameter plus a
 * gap as indent. The circle appears only on the span's first line, placed from the layout baseline
 * when a Layout is given, else centred in the line; hardware-accelerated canvases draw a cached
 * path instead of calling drawCircle.
 */
package ru.torrodex.motherapp.util

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.text.Layout
import android.text.Spanned
import android.text.style.LeadingMarginSpan

class CircleBulletSpan(
    private val bulletRadius: Int,
    private val gapWidth: Int,
    color: Int
) : LeadingMarginSpan {

    /**
     * Built on the first hardware-accelerated draw and reused for every later one.
     */
    private var circlePath: Path? = null

    override fun drawLeadingMargin(
        canvas: Canvas, paint: Paint, x: Int, dir: Int,
        top: Int, baseline: Int, bottom: Int,
        text: CharSequence, start: Int, end: Int,
        first: Boolean, layout: Layout?
    ) {
        // Wrapped continuation lines get the indent but no bullet; the text must be Spanned or
        // this cast fails.
        if ((text as Spanned).getSpanStart(this) == start) {
            val style = paint.style
            paint.style = Paint.Style.FILL

            var yPosition: Float;

            if (layout != null) {
                // Get the line where the span starts via offset
                val line: Int = layout.getLineForOffset(start)
                // Get the text baseline position for this span
                val baseLineY: Float = layout.getLineBaseline(line) - bulletRadius * 2f;
                yPosition = baseLineY
            } else {
                yPosition = (top + bottom) / 2f
            }

            // dir is -1 for right-to-left text, so the centre sits one radius inside the margin on
            // either side.
            val xPosition = (x + dir * bulletRadius).toFloat()
            if (canvas.isHardwareAccelerated) {
                if (circlePath == null) {
                    circlePath = Path()
                    circlePath!!.addCircle(0.0f, 0.0f, bulletRadius.toFloat(), Path.Direction.CW)
                }
                canvas.save()
                canvas.translate(xPosition, yPosition)
                canvas.drawPath(circlePath!!, paint)
                canvas.restore()
            } else {
                canvas.drawCircle(xPosition, yPosition, bulletRadius.toFloat(), paint)
            }

            paint.style = style
        }
    }

    override fun getLeadingMargin(first: Boolean): Int {
        // The same on every line; radius 4 and gap 8 give a 16 px indent.
        return 2 * bulletRadius + gapWidth
    }
}
