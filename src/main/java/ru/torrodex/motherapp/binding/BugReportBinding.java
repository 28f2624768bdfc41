/*
 * Resolves the widgets of a bug-report form: a message field, two image views, a send button, a
 * logs checkbox, an email text and a toolbar. bind looks up all seven IDs in a fixed order and
 * constructs only when each one is found; otherwise it throws, naming the first ID that failed.
 * Only these seven widget references are kept as final fields; the LinearLayout root is checked by
 * the cast in bind but is not stored.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import ru.torrodex.motherapp.R;

public final class BugReportBinding {
  @NonNull
  public final EditText bugMessageEt;

  @NonNull
  public final ImageView openFacebookIv;

  @NonNull
  public final ImageView openVkIv;

  @NonNull
  public final Button sendBtn;

  @NonNull
  public final CheckBox sendLogsCheckbox;

  @NonNull
  public final TextView teamEmailTv;

  @NonNull
  public final Toolbar uiToolbar;

  /**
   * rootView is accepted here but assigned to no field, so the inflated view is reachable only
   * through whatever reference the caller keeps.
   */
  private BugReportBinding(@NonNull LinearLayout rootView, @NonNull EditText bugMessageEt,
      @NonNull ImageView openFacebookIv, @NonNull ImageView openVkIv, @NonNull Button sendBtn,
      @NonNull CheckBox sendLogsCheckbox, @NonNull TextView teamEmailTv,
      @NonNull Toolbar uiToolbar) {
    this.bugMessageEt = bugMessageEt;
    this.openFacebookIv = openFacebookIv;
    this.openVkIv = openVkIv;
    this.sendBtn = sendBtn;
    this.sendLogsCheckbox = sendLogsCheckbox;
    this.teamEmailTv = teamEmailTv;
    this.uiToolbar = uiToolbar;
  }

  @NonNull
  public static BugReportBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when a break fires it still holds the failing ID;
    // for example, with the send button missing, the message names sendBtn and the checkbox lookup
    // never runs.
    missingId: {
      id = R.id.bugMessageEt;
      EditText bugMessageEt = rootView.findViewById(id);
      if (bugMessageEt == null) {
        break missingId;
      }

      id = R.id.openFacebookIv;
      ImageView openFacebookIv = rootView.findViewById(id);
      if (openFacebookIv == null) {
        break missingId;
      }

      id = R.id.openVkIv;
      ImageView openVkIv = rootView.findViewById(id);
      if (openVkIv == null) {
        break missingId;
      }

      id = R.id.sendBtn;
      Button sendBtn = rootView.findViewById(id);
      if (sendBtn == null) {
        break missingId;
      }

      // This ID is snake_case while its neighbours are camelCase, so an ID rename in the layout
      // must be matched here exactly or bind throws.
      id = R.id.send_logs_checkbox;
      CheckBox sendLogsCheckbox = rootView.findViewById(id);
      if (sendLogsCheckbox == null) {
        break missingId;
      }

      id = R.id.teamEmailTv;
      TextView teamEmailTv = rootView.findViewById(id);
      if (teamEmailTv == null) {
        break missingId;
      }

      id = R.id.ui_toolbar;
      Toolbar uiToolbar = rootView.findViewById(id);
      if (uiToolbar == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all seven lookups succeed; a root of another type
      // then throws ClassCastException.
      return new BugReportBinding((LinearLayout) rootView, bugMessageEt, openFacebookIv, openVkIv,
          sendBtn, sendLogsCheckbox, teamEmailTv, uiToolbar);
    }
    // Converts the numeric ID into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
