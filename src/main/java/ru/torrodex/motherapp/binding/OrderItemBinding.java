/*
 * Binds an online-order row with date, order id, status text, status icon and total price under a
 * LinearLayout root. inflate builds the row from item_online_order, optionally adds it to a
 * parent, then passes it to bind. bind checks the five children in a fixed order and throws
 * NullPointerException naming the first one missing, so every returned binding has all five views.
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

public final class OrderItemBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView orderDate;

    @NonNull
    public final TextView orderId;

    @NonNull
    public final TextView orderStatus;

    /**
     * A plain View, so any view type with the order_status_icon id satisfies the lookup.
     */
    @NonNull
    public final View statusIcon;

    @NonNull
    public final TextView totalPrice;

    private OrderItemBinding(@NonNull LinearLayout rootView, @NonNull TextView orderDate,
            @NonNull TextView orderId, @NonNull TextView orderStatus, @NonNull View statusIcon,
            @NonNull TextView totalPrice) {
        this.rootView = rootView;
        this.orderDate = orderDate;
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
    public static OrderItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the parent supply layout params while the
        // method still returns the inflated row; passing true to inflate would return the parent
        // instead.
        View root = inflater.inflate(R.layout.item_online_order, parent, false);
        // When attachToParent is true, parent must be non-null, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderItemBinding bind(@NonNull View rootView) {
        // id always holds the id of the lookup tried last, so after a break it names the missing
        // view.
        int id;
        missingId: {
            // Cast before any lookup; a root that is not a LinearLayout fails with
            // ClassCastException before the children are checked.
            LinearLayout root = (LinearLayout) rootView;
            id = R.id.order_date;
            TextView orderDate = (TextView) rootView.findViewById(id);
            if (orderDate == null) {
                break missingId;
            }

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

            return new OrderItemBinding(root, orderDate, orderId, orderStatus,
                    statusIcon, totalPrice);
        }
        // For example, if order_status is missing, the message names order_status and the icon and
        // total are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
