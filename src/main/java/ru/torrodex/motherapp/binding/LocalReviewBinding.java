/*
 * Binds a RelativeLayout root holding a content panel with a message EditText, a send button, a
 * close image, and a gratitude panel with its own OK button. bind looks up all six views in order
 * and throws a NullPointerException naming the first absent ID. Otherwise every public field is
 * set. The constructor maps layout-based parameter names onto shorter field names; for example the
 * view under local_review_message becomes message.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import ru.torrodex.motherapp.R;

public final class LocalReviewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout gratitudeLayout;

  /**
   * Button found under R.id.gratitude_ok_button.
   */
  @NonNull
  public final Button okButton;

  /**
   * An ImageView rather than a Button, found under R.id.local_review_close.
   */
  @NonNull
  public final ImageView closeButton;

  /**
   * Panel found under R.id.local_review_content_layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * EditText found under R.id.local_review_message.
   */
  @NonNull
  public final EditText message;

  @NonNull
  public final Button sendButton;

  private LocalReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout gratitudeLayout, @NonNull Button gratitudeOkButton,
      @NonNull ImageView localReviewClose, @NonNull LinearLayout localReviewContent,
      @NonNull EditText localReviewMsg, @NonNull Button localReviewSendButton) {
    this.rootView = rootView;
    this.gratitudeLayout = gratitudeLayout;
    this.okButton = gratitudeOkButton;
    this.closeButton = localReviewClose;
    this.contentLayout = localReviewContent;
    this.message = localReviewMsg;
    this.sendButton = localReviewSendButton;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalReviewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to the ID that was searched, so the error
    // below names it.
    missingId: {
      id = R.id.gratitude_layout;
      LinearLayout gratitudeLayout = (LinearLayout) rootView.findViewById(id);
      if (gratitudeLayout == null) {
        break missingId;
      }
      id = R.id.gratitude_ok_button;
      Button gratitudeOkButton = (Button) rootView.findViewById(id);
      if (gratitudeOkButton == null) {
        break missingId;
      }
      id = R.id.local_review_close;
      ImageView localReviewClose = (ImageView) rootView.findViewById(id);
      if (localReviewClose == null) {
        break missingId;
      }
      id = R.id.local_review_content_layout;
      LinearLayout localReviewContent = (LinearLayout) rootView.findViewById(id);
      if (localReviewContent == null) {
        break missingId;
      }
      id = R.id.local_review_message;
      EditText localReviewMsg = (EditText) rootView.findViewById(id);
      if (localReviewMsg == null) {
        break missingId;
      }
      id = R.id.local_review_send_button;
      Button localReviewSendButton = (Button) rootView.findViewById(id);
      if (localReviewSendButton == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout fails only after all six
      // views were found.
      return new LocalReviewBinding((RelativeLayout) rootView, gratitudeLayout, gratitudeOkButton,
          localReviewClose, localReviewContent, localReviewMsg, localReviewSendButton);
    }
    // For example, a layout lacking the send button produces a message ending in
    // id/local_review_send_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
