/*
 * Binds the order-status screen, a CoordinatorLayout root holding carrier, track number, order ID,
 * a status-history list and a loading indicator. bind resolves fourteen child IDs in a fixed order
 * and throws, naming the first missing one, unless all are present. Eight views become public
 * final fields. The six label and container views (appbar_title, carrier_label, layout,
 * order_id_label, status_history_label, track_number_label) are required but only passed to the
 * constructor, and the root is not stored.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class OrderStatusBinding {
  @NonNull
  public final ImageButton backIbt;

  @NonNull
  public final TextView carrier;

  /**
   * content_layout is a LinearLayout here but a NestedScrollView in OrderDetailsBinding. Each bind
   * casts to its own declared type at the assignment, so each layout must supply the type its
   * binding expects.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * contentProgressBar and contentLayout are separate views, so loading and content states can be
   * toggled independently.
   */
  @NonNull
  public final ContentLoadingProgressBar contentProgressBar;

  /**
   * noDetailsHere is exposed here, whereas OrderDetailsBinding looks up the same ID but keeps no
   * field for it.
   */
  @NonNull
  public final TextView noDetailsHere;

  @NonNull
  public final TextView orderId;

  /**
   * statusHistory is only located by bind; it sets no adapter or layout manager.
   */
  @NonNull
  public final RecyclerView statusHistory;

  @NonNull
  public final TextView trackNumber;

  /**
   * The label parameters, layout and orderStatusScreen are received but assigned to nothing.
   */
  private OrderStatusBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView appbarTitle,
      @NonNull ImageButton backIbt, @NonNull TextView carrier, @NonNull TextView carrierLabel,
      @NonNull LinearLayout contentLayout, @NonNull ContentLoadingProgressBar contentProgressBar,
      @NonNull RelativeLayout layout, @NonNull CoordinatorLayout orderStatusScreen,
      @NonNull TextView noDetailsHere, @NonNull TextView orderId, @NonNull TextView orderIdLabel,
      @NonNull RecyclerView statusHistory, @NonNull TextView statusHistoryLabel,
      @NonNull TextView trackNumber, @NonNull TextView trackNumberLabel) {
    this.backIbt = backIbt;
    this.carrier = carrier;
    this.contentLayout = contentLayout;
    this.contentProgressBar = contentProgressBar;
    this.noDetailsHere = noDetailsHere;
    this.orderId = orderId;
    this.statusHistory = statusHistory;
    this.trackNumber = trackNumber;
  }

  @NonNull
  public static OrderStatusBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves the failing ID in place. For
    // example, with carrier_label missing, the message names carrier_label and the ten lookups
    // after it never run.
    missingId: {
      id = R.id.appbar_title;
      TextView appbarTitle = rootView.findViewById(id);
      if (appbarTitle == null) {
        break missingId;
      }

      id = R.id.backIbt;
      ImageButton backIbt = rootView.findViewById(id);
      if (backIbt == null) {
        break missingId;
      }

      id = R.id.carrier;
      TextView carrier = rootView.findViewById(id);
      if (carrier == null) {
        break missingId;
      }

      // Each value view has a matching label ID (carrier_label, order_id_label,
      // status_history_label, track_number_label), and every label must exist for bind to succeed.
      id = R.id.carrier_label;
      TextView carrierLabel = rootView.findViewById(id);
      if (carrierLabel == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      // This cast follows seven lookups, so a missing view among them is reported before a root of
      // the wrong type raises ClassCastException.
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

      id = R.id.order_id_label;
      TextView orderIdLabel = rootView.findViewById(id);
      if (orderIdLabel == null) {
        break missingId;
      }

      id = R.id.status_history;
      RecyclerView statusHistory = rootView.findViewById(id);
      if (statusHistory == null) {
        break missingId;
      }

      id = R.id.status_history_label;
      TextView statusHistoryLabel = rootView.findViewById(id);
      if (statusHistoryLabel == null) {
        break missingId;
      }

      id = R.id.track_number;
      TextView trackNumber = rootView.findViewById(id);
      if (trackNumber == null) {
        break missingId;
      }

      id = R.id.track_number_label;
      TextView trackNumberLabel = rootView.findViewById(id);
      if (trackNumberLabel == null) {
        break missingId;
      }

      // The root is cast again and passed twice, as rootView and as orderStatusScreen.
      return new OrderStatusBinding((CoordinatorLayout) rootView, appbarTitle, backIbt, carrier,
          carrierLabel, contentLayout, contentProgressBar, layout, orderStatusScreen, noDetailsHere,
          orderId, orderIdLabel, statusHistory, statusHistoryLabel, trackNumber, trackNumberLabel);
    }
    // Turns the numeric ID into its resource name so the exception identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
