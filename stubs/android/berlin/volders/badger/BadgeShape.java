/*
 * Local stand-in for the BadgeShape class of the "volders badger" library, with only the
 * members the app calls. Written from the app's callers.
 */
package berlin.volders.badger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;

/**
 * Where a badge sits on its icon and how its background is drawn. The badge takes {@code scale}
 * of the icon's smaller side as its height, {@code aspectRatio} times that as its width, and is
 * placed in the icon's bounds by {@code gravity} (a {@link Gravity} value).
 */
public class BadgeShape {

    private final float scale;
    private final float aspectRatio;
    private final int gravity;

    private BadgeShape(float scale, float aspectRatio, int gravity) {
        this.scale = scale;
        this.aspectRatio = aspectRatio;
        this.gravity = gravity;
    }

    public static BadgeShape oval(float scale, float aspectRatio, int gravity) {
        return new BadgeShape(scale, aspectRatio, gravity);
    }

    /** The badge's area inside the icon bounds, for the given layout direction. */
    RectF region(Rect bounds, int layoutDirection) {
        int height = Math.round(Math.min(bounds.width(), bounds.height()) * scale);
        int width = Math.min(bounds.width(), Math.round(height * aspectRatio));
        Rect out = new Rect();
        Gravity.apply(Gravity.getAbsoluteGravity(gravity, layoutDirection), width, height, bounds, out);
        return new RectF(out);
    }

    /** Draws the badge background, an oval filling the region. */
    void draw(Canvas canvas, RectF region, Paint paint) {
        canvas.drawOval(region, paint);
    }
}
