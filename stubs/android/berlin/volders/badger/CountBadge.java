/*
 * Local stand-in for the CountBadge drawable of the "volders badger" library, with only the
 * members the app calls. Written from the app's callers.
 */
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A badge drawn over an icon: the shape in the background colour with the count in the text
 * colour in its middle. A count of 0 or less draws nothing; above 99 it shows "99+".
 */
public class CountBadge extends Drawable {

    /** Makes count badges of one shape and colours. */
    public static class Factory {

        final BadgeShape shape;
        final int backgroundColor;
        final int textColor;

        public Factory(BadgeShape shape, int backgroundColor, int textColor) {
            this.shape = shape;
            this.backgroundColor = backgroundColor;
            this.textColor = textColor;
        }

        CountBadge createBadge() {
            return new CountBadge(this);
        }
    }

    private final BadgeShape shape;
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;

    CountBadge(Factory factory) {
        shape = factory.shape;
        backgroundPaint.setColor(factory.backgroundColor);
        textPaint.setColor(factory.textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setCount(int count) {
        if (this.count != count) {
            this.count = count;
            invalidateSelf();
        }
    }

    public int getCount() {
        return count;
    }

    @Override
    public void draw(Canvas canvas) {
        if (count <= 0 || getBounds().isEmpty()) {
            return;
        }
        RectF region = shape.region(getBounds(), getLayoutDirection());
        shape.draw(canvas, region, backgroundPaint);
        String text = count > 99 ? "99+" : String.valueOf(count);
        textPaint.setTextSize(region.height() * (text.length() > 2 ? 0.45f : 0.6f));
        float baseline = region.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(text, region.centerX(), baseline, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        textPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // The badge keeps its own colours; a tint meant for the icon is not applied to it.
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
