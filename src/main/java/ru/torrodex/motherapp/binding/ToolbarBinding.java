/*
 * Finds the Toolbar with id ui_toolbar inside an AppBarLayout root. LoyaltyBalanceBinding and
 * LoyaltyPromoBinding call its bind on their included toolbar view and hold the result as a nested
 * binding.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import ru.torrodex.motherapp.R;

public final class ToolbarBinding {
    @NonNull
    public final Toolbar toolbar;

    private ToolbarBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBarLayout,
            @NonNull Toolbar toolbar) {
        this.toolbar = toolbar;
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // Casting first means a root that is not an AppBarLayout throws ClassCastException before
        // ui_toolbar is searched, and the nesting callers let it propagate.
        AppBarLayout appBarLayout = (AppBarLayout) rootView;
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.ui_toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }

            return new ToolbarBinding(appBarLayout, appBarLayout, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
