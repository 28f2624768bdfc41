/*
 * Binds one order-tracking status item: a date, status text, status image and two plain views with
 * ids rectangle_begin and rectangle_end, all under a LinearLayoutCompat root. inflate builds the
 * item from item_order_tracking_status and passes it to bind. bind checks the five children in a
 * fixed order and throws NullPointerException naming the first one missing. getRoot returns the
 * same root that was bound.
 */
package ru.torrodex.motherapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class OrderTrackingStatusBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TextView date;

    /**
     * A plain View; any view type with the rectangle_begin id satisfies the lookup, and only View
     * methods are available on it.
     */
    @NonNull
    public final View rectangleBegin;

    @NonNull
    public final View rectangleEnd;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final TextView statusText;

    private OrderTrackingStatusBinding(@NonNull LinearLayoutCompat rootView, @NonNull TextView date,
            @NonNull LinearLayoutCompat uiItemOrderTrackingStatusLayout,
            @NonNull View rectangleBegin, @NonNull View rectangleEnd,
            @NonNull ImageView statusIcon, @NonNull TextView statusText) {
        this.rootView = rootView;
        this.date = date;
        this.rectangleBegin = rectangleBegin;
        this.rectangleEnd = rectangleEnd;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
    }

    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderTrackingStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false keeps the returned view as the item itself while parent supplies
        // layout params; when requested, the item is added to parent afterwards.
        View root = inflater.inflate(R.layout.item_order_tracking_status, parent, false);
        // parent must be non-null when attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderTrackingStatusBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            id = R.id.date;
            TextView date = (TextView) rootView.findViewById(id);
            if (date == null) {
                break missingId;
            }

            // This cast runs after the date lookup, so a root that is not a LinearLayoutCompat
            // throws ClassCastException only once date has been found.
            LinearLayoutCompat uiItemOrderTrackingStatusLayout = (LinearLayoutCompat) rootView;

            id = R.id.rectangle_begin;
            View rectangleBegin = rootView.findViewById(id);
            if (rectangleBegin == null) {
                break missingId;
            }

            id = R.id.rectangle_end;
            View rectangleEnd = rootView.findViewById(id);
            if (rectangleEnd == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = (ImageView) rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.status_text;
            TextView statusText = (TextView) rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            // rootView is cast again; it is the same object as uiItemOrderTrackingStatusLayout,
            // passed twice.
            return new OrderTrackingStatusBinding((LinearLayoutCompat) rootView, date,
                    uiItemOrderTrackingStatusLayout, rectangleBegin, rectangleEnd, statusIcon,
                    statusText);
        }
        // id still holds the failed lookup; a missing status_icon is reported only after date and
        // both rectangles were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
