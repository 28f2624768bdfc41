/*
 * Binds the views of a login form held in a FrameLayout root. bind looks up six views in a fixed
 * order and stops at the first missing one. When all are present it builds the binding, which
 * keeps the root, the back button, the phone/email input and the restore-password button as
 * fields. The progress bar, the image and the input layout must still be found for bind to
 * succeed, but no field holds them.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.torrodex.motherapp.R;

public final class LoginBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextInputEditText phoneEmail;

  @NonNull
  public final MaterialButton restorePassword;

  private LoginBinding(@NonNull FrameLayout rootView, @NonNull ImageButton backButton,
      @NonNull ContentLoadingProgressBar contentProgressBar,
      @NonNull ImageView imageView, @NonNull TextInputEditText phoneEmail,
      @NonNull TextInputLayout phoneEmailLayout, @NonNull MaterialButton restorePassword) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.phoneEmail = phoneEmail;
    this.restorePassword = restorePassword;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Each lookup sets id before calling findViewById, so when a check breaks out of the block, id
    // names exactly the view that was not found.
    int id;
    missingId: {
      id = R.id.backButton;
      ImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content_progress_bar;
      ContentLoadingProgressBar contentProgressBar = rootView.findViewById(id);
      if (contentProgressBar == null) {
        break missingId;
      }

      // The image is looked up under the dktLogo ID, so a failure here names dktLogo, not
      // imageView.
      id = R.id.dktLogo;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.phone_email;
      TextInputEditText phoneEmail = rootView.findViewById(id);
      if (phoneEmail == null) {
        break missingId;
      }

      id = R.id.phone_email_layout;
      TextInputLayout phoneEmailLayout = rootView.findViewById(id);
      if (phoneEmailLayout == null) {
        break missingId;
      }

      id = R.id.restore_password;
      MaterialButton restorePassword = rootView.findViewById(id);
      if (restorePassword == null) {
        break missingId;
      }

      // The root is cast only after all six lookups pass, so a wrong root type throws
      // ClassCastException instead of the missing-view exception.
      return new LoginBinding((FrameLayout) rootView, backButton,
          contentProgressBar, imageView, phoneEmail, phoneEmailLayout, restorePassword);
    }
    // The exception carries the full resource name in package:type/entry form, such as one ending
    // in id/restore_password when that button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
