/*
 * Wraps a layout whose root is an AppBarLayout and finds the Toolbar with id ui_toolbar inside it,
 * keeping only that toolbar as a field; if the toolbar is missing, bind throws a
 * NullPointerException naming that id.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.torrodex.motherapp.R;

public final class AppBarToolbarBinding {
    @NonNull
    public final Toolbar toolbar;

    private AppBarToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    public static AppBarToolbarBinding bind(@NonNull View rootView) {
        // The cast runs before any lookup, so a root of another type fails with ClassCastException
        // even when the toolbar is present.
        AppBarLayout appBarLayout = (AppBarLayout) rootView;
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.ui_toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new AppBarToolbarBinding(appBarLayout, appBarLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
