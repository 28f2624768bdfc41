/*
 * A ViewPager that only handles touch when it has an adapter with at least one page. It also
 * absorbs IndexOutOfBoundsException from child drawing order and NullPointerException from
 * drawing, instead of letting them escape the draw pass.
 */
package ru.torrodex.motherapp.utils.ModLib

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class SaveViewPager(context: Context, set: AttributeSet) : ViewPager(context, set) {

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        // Without an adapter, or with zero pages, returning false leaves the touch to parent views
        // instead of starting a swipe.
        return if (adapter != null && adapter!!.count != 0) {

            super.onInterceptTouchEvent(event)
        } else {
            false
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (adapter != null && adapter!!.count != 0) {

            super.onTouchEvent(event)
        } else {
            false
        }
    }

    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        return try {
            super.getChildDrawingOrder(childCount, i)
        } catch (e: IndexOutOfBoundsException) {
            e.stackTrace
            0
        }
    }

    override fun dispatchDraw(canvas: Canvas) {
        try {
            super.dispatchDraw(canvas)
        } catch (e: NullPointerException) {
            e.stackTrace
        }
    }
}
