/*
 * Binds the order-details screen, a CoordinatorLayout root holding an app bar, status, dates,
 * delivery block, goods list and totals. bind resolves twenty-one child IDs in a fixed order and
 * builds the binding only when every one is present; the first missing ID is named in a
 * NullPointerException. Sixteen of those views are kept as public final fields. The other five
 * (appbar_title, awaiting_date_tv, current_status_tv, layout and no_details_here) are required by
 * bind but only passed to the constructor, and the root itself is not stored.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class OrderDetailsBinding {
  @NonNull
  public final TextView awaitingDate;

  @NonNull
  public final ImageButton backIbt;

  /**
   * content_layout must be a NestedScrollView here. The generic findViewById result is cast to the
   * declared type at the assignment, so a different widget under this ID throws ClassCastException
   * inside bind.
   */
  @NonNull
  public final NestedScrollView contentLayout;

  @NonNull
  public final ContentLoadingProgressBar contentProgressBar;

  /**
   * currentStatus is a MaterialButton, not a text view, so status text and click handling both go
   * through the button API.
   */
  @NonNull
  public final MaterialButton currentStatus;

  @NonNull
  public final ImageView currentStatusArrow;

  @NonNull
  public final TextView dateCreation;

  /**
   * Typed as plain View, so any widget carrying delivery_bottom_separator satisfies bind.
   */
  @NonNull
  public final View deliveryBottomSeparator;

  @NonNull
  public final TextView deliveryCost;

  @NonNull
  public final TextView deliveryDestination;

  /**
   * deliveryLayout groups the delivery views, so changing its visibility affects the whole
   * delivery block at once.
   */
  @NonNull
  public final LinearLayoutCompat deliveryLayout;

  @NonNull
  public final TextView deliveryTv;

  /**
   * goodsList is the RecyclerView for the order's goods; bind only locates it and sets no adapter
   * or layout manager.
   */
  @NonNull
  public final RecyclerView goodsList;

  @NonNull
  public final TextView listOfGoodsTv;

  @NonNull
  public final TextView orderId;

  @NonNull
  public final TextView totalPrice;

  /**
   * Several parameters, including appbarTitle, awaitingDateTv, currentStatusTv, layout,
   * orderStatusScreen and noDetailsHere, are accepted but assigned to no field.
   */
  private OrderDetailsBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appbarTitle,
      @NonNull TextView awaitingDate, @NonNull TextView awaitingDateTv,
      @NonNull ImageButton backIbt, @NonNull NestedScrollView contentLayout,
      @NonNull ContentLoadingProgressBar contentProgressBar,
      @NonNull MaterialButton currentStatus, @NonNull ImageView currentStatusArrow,
      @NonNull TextView currentStatusTv, @NonNull TextView dateCreationTv,
      @NonNull View deliveryBottomSeparator, @NonNull TextView deliveryCost,
      @NonNull TextView deliveryDestination, @NonNull LinearLayoutCompat deliveryLayout,
      @NonNull TextView deliveryTv, @NonNull RecyclerView goodsList,
      @NonNull RelativeLayout layout, @NonNull TextView listOfGoodsTv,
      @NonNull CoordinatorLayout orderStatusScreen, @NonNull TextView noDetailsHere,
      @NonNull TextView orderId, @NonNull TextView totalPrice) {
    this.awaitingDate = awaitingDate;
    this.backIbt = backIbt;
    this.contentLayout = contentLayout;
    this.contentProgressBar = contentProgressBar;
    this.currentStatus = currentStatus;
    this.currentStatusArrow = currentStatusArrow;
    // The dateCreation field holds the view found under date_creation_tv; the field name drops the
    // Tv suffix, unlike awaitingDate, which comes from awaiting_date.
    this.dateCreation = dateCreationTv;
    this.deliveryBottomSeparator = deliveryBottomSeparator;
    this.deliveryCost = deliveryCost;
    this.deliveryDestination = deliveryDestination;
    this.deliveryLayout = deliveryLayout;
    this.deliveryTv = deliveryTv;
    this.goodsList = goodsList;
    this.listOfGoodsTv = listOfGoodsTv;
    this.orderId = orderId;
    this.totalPrice = totalPrice;
  }

  @NonNull
  public static OrderDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in mostly alphabetical ID order, and id is reassigned before each one, so
      // a break always leaves the failing ID in id; for example, a missing delivery_cost skips the
      // eight lookups after it and names delivery_cost.
      id = R.id.appbar_title;
      TextView appbarTitle = rootView.findViewById(id);
      if (appbarTitle == null) {
        break missingId;
      }

      id = R.id.awaiting_date;
      TextView awaitingDate = rootView.findViewById(id);
      if (awaitingDate == null) {
        break missingId;
      }

      // awaiting_date and awaiting_date_tv are distinct IDs; both must exist, but only the first
      // becomes a field.
      id = R.id.awaiting_date_tv;
      TextView awaitingDateTv = rootView.findViewById(id);
      if (awaitingDateTv == null) {
        break missingId;
      }

      id = R.id.backIbt;
      ImageButton backIbt = rootView.findViewById(id);
      if (backIbt == null) {
        break missingId;
      }

      id = R.id.content_layout;
      NestedScrollView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.current_status;
      MaterialButton currentStatus = rootView.findViewById(id);
      if (currentStatus == null) {
        break missingId;
      }

      id = R.id.current_status_arrow;
      ImageView currentStatusArrow = rootView.findViewById(id);
      if (currentStatusArrow == null) {
        break missingId;
      }

      // current_status_tv must resolve to a TextView even though the binding exposes only
      // currentStatus and currentStatusArrow.
      id = R.id.current_status_tv;
      TextView currentStatusTv = rootView.findViewById(id);
      if (currentStatusTv == null) {
        break missingId;
      }

      id = R.id.date_creation_tv;
      TextView dateCreationTv = rootView.findViewById(id);
      if (dateCreationTv == null) {
        break missingId;
      }

      id = R.id.delivery_bottom_separator;
      View deliveryBottomSeparator = rootView.findViewById(id);
      if (deliveryBottomSeparator == null) {
        break missingId;
      }

      id = R.id.delivery_cost;
      TextView deliveryCost = rootView.findViewById(id);
      if (deliveryCost == null) {
        break missingId;
      }

      id = R.id.delivery_destination;
      TextView deliveryDestination = rootView.findViewById(id);
      if (deliveryDestination == null) {
        break missingId;
      }

      id = R.id.delivery_layout;
      LinearLayoutCompat deliveryLayout = rootView.findViewById(id);
      if (deliveryLayout == null) {
        break missingId;
      }

      id = R.id.delivery_tv;
      TextView deliveryTv = rootView.findViewById(id);
      if (deliveryTv == null) {
        break missingId;
      }

      id = R.id.goods_list;
      RecyclerView goodsList = rootView.findViewById(id);
      if (goodsList == null) {
        break missingId;
      }

      // The generic ID layout must resolve to a RelativeLayout somewhere under the root; a
      // different widget type under this ID throws ClassCastException.
      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.list_of_goods_tv;
      TextView listOfGoodsTv = rootView.findViewById(id);
      if (listOfGoodsTv == null) {
        break missingId;
      }

      // The cast sits between lookups, so a missing view among the first eighteen IDs produces the
      // NullPointerException first. A root that is not a CoordinatorLayout throws
      // ClassCastException only after those eighteen are found. orderStatusScreen is the root
      // object itself.
      CoordinatorLayout orderStatusScreen = (CoordinatorLayout) rootView;

      id = R.id.no_details_here;
      TextView noDetailsHere = rootView.findViewById(id);
      if (noDetailsHere == null) {
        break missingId;
      }

      id = R.id.order_id;
      TextView orderId = rootView.findViewById(id);
      if (orderId == null) {
        break missingId;
      }

      id = R.id.total_price;
      TextView totalPrice = rootView.findViewById(id);
      if (totalPrice == null) {
        break missingId;
      }

      // The root is cast again here, and the same object is passed both as rootView and as
      // orderStatusScreen.
      return new OrderDetailsBinding((CoordinatorLayout) rootView, appbarTitle, awaitingDate,
          awaitingDateTv, backIbt, contentLayout, contentProgressBar, currentStatus,
          currentStatusArrow, currentStatusTv, dateCreationTv, deliveryBottomSeparator, deliveryCost,
          deliveryDestination, deliveryLayout, deliveryTv, goodsList, layout, listOfGoodsTv,
          orderStatusScreen, noDetailsHere, orderId, totalPrice);
    }
    // Converts the failing numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
