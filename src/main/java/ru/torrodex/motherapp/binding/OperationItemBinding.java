/*
 * Binds one operation row under a LinearLayout root: a date strip plus views for the operation's
 * icon, name, reason and sum. bind looks up six ids in order and throws a NullPointerException
 * naming the first absent one. The constructor keeps the six views but not the root, so there is
 * no getRoot.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class OperationItemBinding {
  @NonNull
  public final FrameLayout dateLayout;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView operationIcon;

  @NonNull
  public final TextView operationName;

  @NonNull
  public final TextView operationReason;

  @NonNull
  public final TextView operationSum;

  private OperationItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout dateLayout,
      @NonNull TextView dateText, @NonNull ImageView operationIcon,
      @NonNull TextView operationName, @NonNull TextView operationReason,
      @NonNull TextView operationSum) {
    this.dateLayout = dateLayout;
    this.dateText = dateText;
    this.operationIcon = operationIcon;
    this.operationName = operationName;
    this.operationReason = operationReason;
    this.operationSum = operationSum;
  }

  /**
   * The root is cast to LinearLayout only in the return, after all six lookups pass, so a missing
   * view is reported before a wrong root type would raise ClassCastException.
   */
  @NonNull
  public static OperationItemBinding bind(@NonNull View rootView) {
    // Tracks the current lookup so the throw after the block can name it.
    int id;
    missingId: {
      // Both date views are required like the rest; bind has no optional views.
      id = R.id.date_layout;
      FrameLayout dateLayout = rootView.findViewById(R.id.date_layout);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = rootView.findViewById(R.id.date_text);
      if (dateText == null) {
        break missingId;
      }

      // Each result is cast to its declared type, so an operation_icon that is not an ImageView
      // throws ClassCastException rather than the missing-view error.
      id = R.id.operation_icon;
      ImageView operationIcon = rootView.findViewById(R.id.operation_icon);
      if (operationIcon == null) {
        break missingId;
      }

      id = R.id.operation_name;
      TextView operationName = rootView.findViewById(R.id.operation_name);
      if (operationName == null) {
        break missingId;
      }

      id = R.id.operation_reason;
      TextView operationReason = rootView.findViewById(R.id.operation_reason);
      if (operationReason == null) {
        break missingId;
      }

      id = R.id.operation_sum;
      TextView operationSum = rootView.findViewById(R.id.operation_sum);
      if (operationSum == null) {
        break missingId;
      }

      return new OperationItemBinding((LinearLayout) rootView, dateLayout, dateText,
          operationIcon, operationName, operationReason, operationSum);
    }
    // For example, a row missing operation_reason but holding the earlier four views fails with a
    // message naming "ru.torrodex.motherapp:id/operation_reason".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
