/*
 * An image view that fits its picture on measure, then pans it with one finger and pinch-zooms it
 * with two. Every change edits one Matrix, which is pushed back through setImageMatrix. onMeasure
 * resets that matrix to a centred fit at zoom 1, and the scale listener updates currentZoom, the
 * pan limits and the matrix scale. onTouchEvent feeds the detector first and then pans, clamped to
 * those limits. touchMode is shared by both paths.
 */
package ru.torrodex.motherapp.utils.animation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

class ZoomImageView(context: Context, set: AttributeSet) : AppCompatImageView(context, set) {

    private var scaleDetector: ScaleGestureDetector? = null
    private var imageMatrix = Matrix()
    private val lastTouch = PointF()
    private val downPoint = PointF()
    private val bitmapHeight: Int
        get() = drawable?.intrinsicHeight ?: 0

    private val bitmapWidth: Int
        get() = drawable?.intrinsicWidth ?: 0

    /**
     * currentZoom is relative to the fitted size from onMeasure, so 1 means the fitted image.
     */
    private val MIN_ZOOM = 0.5f
    private var MAX_ZOOM = 4.0f
    private var currentZoom = 1.0f

    private var offsetX = 0F
    private var offsetY = 0F
    private lateinit var matrixValues: FloatArray

    // Состояния при нажатии: Нет, перетаскивание, зум и перетаскивание
    private var touchMode = 0

    private var scaledWidth = 0f
    private var scaledHeight = 0f
    /**
     * Largest leftward and upward translation allowed while panning; both stay 0 until the first
     * accepted pinch step.
     */
    private var boundX = 0f
    private var boundY = 0f

    init {
        initialize(context)
    }

    private fun initialize(context: Context) {
        isClickable = true
        scaleDetector = ScaleGestureDetector(context, ScaleListener())
        matrixValues = FloatArray(9)
        setImageMatrix(imageMatrix)
        scaleType = ImageView.ScaleType.MATRIX
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val bmHeight = bitmapHeight.toFloat()
        val bmWidth = bitmapWidth.toFloat()

        val viewWidth = measuredWidth.toFloat()
        val viewHeight = measuredHeight.toFloat()

        var scale: Float

        // Fits by height in a landscape view and by width otherwise. For example, a 1080×1920 view
        // and a 500×1000 bitmap give scale 2.16 and a 1080×2160 image. offsetY is then −240, and
        // translating by half of it centres the image and crops 120 px at top and bottom.
        if (viewWidth > viewHeight) {
            scale = viewHeight / bmHeight
        } else {
            scale = viewWidth / bmWidth
        }

        imageMatrix.setScale(scale, scale)
        currentZoom = 1f
        scaledWidth = bmWidth * scale
        scaledHeight = bmHeight * scale
        offsetY = viewHeight - scaledHeight
        offsetX = viewWidth - scaledWidth
        imageMatrix.postTranslate(offsetX / 2.0f, offsetY / 2.0f)

        setImageMatrix(imageMatrix)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Runs before the switch, so onScaleBegin can set touchMode to 2 before this event is
        // handled.
        scaleDetector!!.onTouchEvent(event)
        imageMatrix.getValues(matrixValues)
        val transX0 = matrixValues[Matrix.MTRANS_X]
        val transY0 = matrixValues[Matrix.MTRANS_Y]
        val point = PointF(event.x, event.y)

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastTouch.set(event.x, event.y)
                downPoint.set(lastTouch)
                touchMode = 1
            }
            MotionEvent.ACTION_MOVE -> if (touchMode == 2 || touchMode == 1 && currentZoom > MIN_ZOOM) {
                var dx = point.x - lastTouch.x
                var dy = point.y - lastTouch.y
                var transX = transX0
                var transY = transY0
                val scaledW = Math.round(scaledWidth * currentZoom).toFloat()
                val scaledH = Math.round(scaledHeight * currentZoom).toFloat()
                var checkX: Boolean
                var checkY: Boolean

                // An axis on which the zoomed image is smaller than the view gets no clamping.
                // When only one axis is smaller, its movement is dropped.
                if (scaledW < width && scaledH < height) {
                    checkY = false
                    checkX = false
                } else if (scaledW < width) {
                    checkX = false
                    dx = 0f
                    checkY = true
                } else if (scaledH < height) {
                    checkX = true
                    checkY = false
                    dy = 0f
                } else {
                    checkY = true
                    checkX = true
                }

                if (checkY) {
                    val newY = transY + dy

                    // Keeps the translation within [−boundY, 0]. For example, transY −50 and dy 80
                    // give newY 30, so dy becomes 50 and the top edge stops at the view's top.
                    if (newY > 0) {
                        dy = -transY
                    } else if (newY < -boundY) {
                        dy = -(transY + boundY)
                    }
                }

                if (checkX) {
                    val newX = transX + dx
                    if (newX > 0) {
                        dx = -transX
                    } else if (newX < -boundX) {
                        dx = -(transX + boundX)
                    }
                }

                imageMatrix.postTranslate(dx, dy)
                lastTouch.set(point.x, point.y)
            }

            MotionEvent.ACTION_UP -> {

                touchMode = 0
                val xDiff = Math.abs(point.x - downPoint.x).toInt()
                val yDiff = Math.abs(point.y - downPoint.y).toInt()

                // A release within 3 px of the down point, on both axes, counts as a tap.
                if (xDiff < 3 && yDiff < 3) {
                    performClick()
                }
            }
            MotionEvent.ACTION_POINTER_UP -> touchMode = 0

            MotionEvent.ACTION_POINTER_DOWN -> {
                // event.x and event.y belong to the first pointer. Resetting here avoids a jump on
                // the next move.
                lastTouch.set(event.x, event.y)
                downPoint.set(lastTouch)
                touchMode = 2
            }
            else -> {
            }
        }
        setImageMatrix(imageMatrix)
        invalidate()
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true
    }

    /**
     * Only limits later pinch steps; the current zoom is not clamped to the new value.
     */
    fun setMaxZoom(x: Float) {
        MAX_ZOOM = x
    }

    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            touchMode = 2;
            return true
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {

            val scaleFactor = detector.scaleFactor
            val newZoom = currentZoom * scaleFactor

            // Предотвратить выход или уменьшение масштаба
            if (newZoom < MAX_ZOOM && newZoom > MIN_ZOOM) {
                currentZoom = newZoom

                val viewWidth = width.toFloat()
                val viewHeight = height.toFloat()
                boundX = scaledWidth * currentZoom - viewWidth
                boundY = scaledHeight * currentZoom - viewHeight
                val scaledW = scaledWidth * currentZoom
                val scaledH = scaledHeight * currentZoom

                // While the image does not exceed the view on an axis, it scales around the view
                // centre so it stays centred. Otherwise it scales around the fingers' focus point.
                if (scaledW <= viewWidth || scaledH <= viewHeight) {

                    imageMatrix.postScale(scaleFactor, scaleFactor, viewWidth / 2.0f, viewHeight / 2.0f)

                } else {

                    imageMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)

                }
            }

            return true
        }
    }
}
