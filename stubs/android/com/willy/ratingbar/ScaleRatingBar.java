/*
 * Local stand-in for the ScaleRatingBar view of the "willy ratingbar" library, with only the
 * members the app calls (the Context / AttributeSet constructors used by layouts, getRating and
 * setRating). Written from the app's callers.
 */
package com.willy.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws five star shapes: the first {@code rating} of them filled (a half step fills half a star),
 * the rest in a pale grey. When the view is clickable a tap or a drag picks the rating.
 */
public class ScaleRatingBar extends View {

    private static final int NUM_STARS = 5;
    private static final int FILLED_COLOR = Color.rgb(0xF5, 0xB3, 0x01);
    private static final int EMPTY_COLOR = Color.rgb(0xDD, 0xDD, 0xDD);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private final int starSize;
    private final int spacing;
    private float rating;

    public ScaleRatingBar(Context context) {
        this(context, null);
    }

    public ScaleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = Math.round(16 * density);
        spacing = Math.round(2 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    public float getRating() {
        return rating;
    }

    public void setRating(float rating) {
        float clamped = Math.max(0f, Math.min(NUM_STARS, rating));
        if (clamped != this.rating) {
            this.rating = clamped;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + NUM_STARS * starSize + (NUM_STARS - 1) * spacing;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = getPaddingTop();
        for (int i = 0; i < NUM_STARS; i++) {
            float left = getPaddingLeft() + i * (starSize + spacing);
            buildStar(left, top, starSize);
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(star, paint);
            float fill = Math.max(0f, Math.min(1f, rating - i));
            if (fill > 0f) {
                int saved = canvas.save();
                canvas.clipRect(left, top, left + starSize * fill, top + starSize);
                paint.setColor(FILLED_COLOR);
                canvas.drawPath(star, paint);
                canvas.restoreToCount(saved);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || !isClickable()) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE
                || action == MotionEvent.ACTION_UP) {
            float x = event.getX() - getPaddingLeft();
            int stars = (int) Math.ceil(x / (starSize + spacing));
            setRating(Math.max(1, Math.min(NUM_STARS, stars)));
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    /** A five-pointed star inscribed in the square at (left, top) with the given side. */
    private void buildStar(float left, float top, float size) {
        star.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = (p % 2 == 0) ? outer : inner;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
