/*
 * Wraps one history-details row. inflate builds the row from the item_history_details layout, and
 * bind finds its three text views inside it and keeps them with the root for callers. The root is
 * stored as both rootView and root, so getRoot and the root field return the same object.
 */
package ru.torrodex.motherapp.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import ru.torrodex.motherapp.R;

public final class HistoryDetailsBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView itemTotal;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView total;

  private HistoryDetailsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat root, @NonNull TextView itemTotal, @NonNull TextView label,
      @NonNull TextView total) {
    this.rootView = rootView;
    this.root = root;
    this.itemTotal = itemTotal;
    this.label = label;
    this.total = total;
  }

  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the row itself rather than the parent, so bind
    // searches the right view. The row is then added by hand only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HistoryDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes first, so a root of another type fails with ClassCastException before any
      // lookup.
      LinearLayoutCompat root = (LinearLayoutCompat) rootView;

      id = R.id.itemTotal;
      TextView itemTotal = rootView.findViewById(id);
      if (itemTotal == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = rootView.findViewById(id);
      if (total == null) {
        break missingId;
      }

      return new HistoryDetailsBinding((LinearLayoutCompat) rootView, root, itemTotal, label,
          total);
    }
    // id still holds the last ID tried, which is the missing one. For example, if label is absent
    // the message carries label's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
