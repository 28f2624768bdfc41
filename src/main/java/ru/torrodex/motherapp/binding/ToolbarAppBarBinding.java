/*
 * Finds the Toolbar with id ui_toolbar under a root that must be an AppBarLayout and exposes it as
 * the only field.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.torrodex.motherapp.R;

public final class ToolbarAppBarBinding {
    @NonNull
    public final Toolbar toolbar;

    private ToolbarAppBarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarAppBarBinding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.ui_toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            // Unlike ToolbarBinding, the root is cast here after the lookup, so a missing toolbar
            // is reported before a wrong root type is noticed.
            return new ToolbarAppBarBinding((AppBarLayout) rootView, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
