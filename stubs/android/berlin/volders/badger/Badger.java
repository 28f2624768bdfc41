/*
 * Local stand-in for the Badger class of the "volders badger" library, with only the members
 * the app calls. Written from the app's callers.
 */
package berlin.volders.badger;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.MenuItem;
import java.util.Map;
import java.util.WeakHashMap;

/** Puts a badge over a menu item's icon. */
public final class Badger {

    private static final Map<MenuItem, CountBadge> BADGES = new WeakHashMap<>();

    private Badger() {
    }

    /**
     * Returns the badge already set on the item, or makes one with the factory and sets the item's
     * icon to a layer of its former icon with the badge on top.
     */
    public static Drawable sett(MenuItem item, CountBadge.Factory factory) {
        synchronized (BADGES) {
            CountBadge badge = BADGES.get(item);
            if (badge != null) {
                return badge;
            }
            badge = factory.createBadge();
            Drawable icon = item.getIcon();
            item.setIcon(icon == null
                    ? new LayerDrawable(new Drawable[] {badge})
                    : new LayerDrawable(new Drawable[] {icon, badge}));
            BADGES.put(item, badge);
            return badge;
        }
    }
}
