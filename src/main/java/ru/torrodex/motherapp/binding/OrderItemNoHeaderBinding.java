/*
 * Binds a headerless online-order row with order id, status text, status icon and total price
 * under a LinearLayout root. inflate builds it from item_online_order_no_header and hands it to
 * bind. bind checks the four children in order and throws NullPointerException naming the first
 * one missing. It uses the same child ids as OrderItemBinding except order_date, which this layout
 * does not need.
 */
package ru.torrodex.motherapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ru.torrodex.motherapp.R;

public final class OrderItemNoHeaderBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView orderId;

    @NonNull
    public final TextView orderStatus;

    /**
     * A plain View, so any view type carrying order_status_icon passes the lookup.
     */
    @NonNull
    public final View statusIcon;

    @NonNull
    public final TextView totalPrice;

    private OrderItemNoHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView orderId,
            @NonNull TextView orderStatus, @NonNull View statusIcon, @NonNull TextView totalPrice) {
        this.rootView = rootView;
        this.orderId = orderId;
        this.orderStatus = orderStatus;
        this.statusIcon = statusIcon;
        this.totalPrice = totalPrice;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderItemNoHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false keeps the returned view as the row itself while the
        // parent still supplies layout params; the row is added by hand below when requested.
        View root = inflater.inflate(R.layout.item_online_order_no_header, parent, false);
        // parent must be non-null here, because addView is called on it when attachToParent is
        // true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemNoHeaderBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id for the error below.
        int id;
        missingId: {
            // The cast runs before the lookups, so a root of another type fails with
            // ClassCastException before any child is checked.
            LinearLayout root = (LinearLayout) rootView;

            id = R.id.order_id;
            TextView orderId = (TextView) rootView.findViewById(id);
            if (orderId == null) {
                break missingId;
            }

            id = R.id.order_status;
            TextView orderStatus = (TextView) rootView.findViewById(id);
            if (orderStatus == null) {
                break missingId;
            }

            id = R.id.order_status_icon;
            View statusIcon = rootView.findViewById(id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.total_price;
            TextView totalPrice = (TextView) rootView.findViewById(id);
            if (totalPrice == null) {
                break missingId;
            }

            return new OrderItemNoHeaderBinding(root, orderId, orderStatus,
                    statusIcon, totalPrice);
        }
        // Reached only by a break; id holds the failed lookup, so a missing total_price is named
        // only once the three earlier views were found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
