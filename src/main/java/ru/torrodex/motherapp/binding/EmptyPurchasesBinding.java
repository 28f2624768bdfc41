/*
 * Binds the layout shown when there are no purchases. bind checks that three children exist under
 * the given root and fails with the missing view's resource name otherwise. The binding then
 * exposes the best offers list and the catalog button as public fields, and getRoot returns the
 * ScrollView for adding to a parent.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

/**
 * Binding for the empty purchases include: a ScrollView root with the best offers list and the
 * go-to-catalog button.
 */
public final class EmptyPurchasesBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RecyclerView bestOffersRv;

    @NonNull
    public final MaterialButton goToCatalogButton;

    /**
     * textView14 must exist for bind to succeed, even though no field keeps it.
     */
    private EmptyPurchasesBinding(@NonNull ScrollView rootView,
            @NonNull RecyclerView bestOffersRv, @NonNull MaterialButton goToCatalogButton,
            @NonNull TextView textView14) {
        this.rootView = rootView;
        this.bestOffersRv = bestOffersRv;
        this.goToCatalogButton = goToCatalogButton;
    }

    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static EmptyPurchasesBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores its id in id before the lookup, so breaking out of the labelled block
        // leaves id naming the first view that was not found. The lookup order is list, button,
        // text view.
        missingId: {
            id = R.id.best_offers_rv;
            RecyclerView bestOffersRv = (RecyclerView) rootView.findViewById(id);
            if (bestOffersRv == null) {
                break missingId;
            }

            id = R.id.go_to_catalog_button;
            MaterialButton goToCatalogButton = (MaterialButton) rootView.findViewById(id);
            if (goToCatalogButton == null) {
                break missingId;
            }

            id = R.id.textView14;
            TextView textView14 = (TextView) rootView.findViewById(id);
            if (textView14 == null) {
                break missingId;
            }

            // The root is cast only after all three children were found, so a root that is not a
            // ScrollView fails with ClassCastException only in that case.
            return new EmptyPurchasesBinding((ScrollView) rootView, bestOffersRv,
                    goToCatalogButton, textView14);
        }
        // Reached only through a break; getResourceName turns the numeric id into a readable name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
