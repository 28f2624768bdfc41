/*
 * Wraps an inflated bug-report layout so callers reach its message field, two image views, send
 * button and toolbar through typed final fields instead of repeated lookups. The static bind
 * method is the only way to build one: it finds each required child by resource id in a fixed
 * order and either returns a binding holding all five or throws a NullPointerException naming the
 * first id it could not find.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import ru.torrodex.motherapp.R;

public final class BugReportBinding2 {
    @NonNull
    public final EditText messageInput;

    @NonNull
    public final ImageView facebookImage;

    @NonNull
    public final ImageView vkImage;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Private, so every instance comes from bind, which passes only views it has already checked
     * for null.
     */
    private BugReportBinding2(
            @NonNull LinearLayout root,
            @NonNull EditText messageInput,
            @NonNull ImageView facebookImage,
            @NonNull ImageView vkImage,
            @NonNull Button sendButton,
            @NonNull Toolbar toolbar

    ) {
        this.messageInput = messageInput;
        this.facebookImage = facebookImage;
        this.vkImage = vkImage;
        this.sendButton = sendButton;
        this.toolbar = toolbar;
    }

    @NonNull
    public static BugReportBinding2 bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below, so reaching
        // the return means every view was found.
        missingId: {
            id = R.id.bugMessageEt;
            EditText messageInput = (EditText) rootView.findViewById(id);
            if (messageInput == null) {
                break missingId;
            }

            id = R.id.openFacebookIv;
            ImageView facebookImage = (ImageView) rootView.findViewById(id);
            if (facebookImage == null) {
                break missingId;
            }

            id = R.id.openVkIv;
            ImageView vkImage = (ImageView) rootView.findViewById(id);
            if (vkImage == null) {
                break missingId;
            }

            id = R.id.sendBtn;
            Button sendButton = (Button) rootView.findViewById(id);
            if (sendButton == null) {
                break missingId;
            }


            id = R.id.ui_toolbar;
            Toolbar toolbar = (Toolbar) rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of another type ends in
            // ClassCastException rather than the missing-view error, and only after all five
            // children were found.
            return new BugReportBinding2(
                    (LinearLayout) rootView,
                    messageInput,
                    facebookImage,
                    vkImage,
                    sendButton,
                    toolbar);
        }
        // getResourceName turns the int id back into its resource name for the message; it runs
        // only on the failure path.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
