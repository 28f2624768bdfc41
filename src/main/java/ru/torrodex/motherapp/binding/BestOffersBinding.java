/*
 * Binds the best-offers screen, whose root is a ScrollView. bind checks three ids in turn and
 * exposes the catalog button and the offers RecyclerView. textView14 must exist for bind to
 * succeed, yet the constructor does not store it. The first missing id is reported through a
 * NullPointerException built from its resource name.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class BestOffersBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton goToCatalogButton;

  @NonNull
  public final RecyclerView bestOffersList;

  private BestOffersBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton goToCatalogButton,
      @NonNull TextView textView14, @NonNull RecyclerView bestOffersList) {
    this.rootView = rootView;
    this.goToCatalogButton = goToCatalogButton;
    this.bestOffersList = bestOffersList;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static BestOffersBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.go_to_catalog_button;
      MaterialButton goToCatalogButton = rootView.findViewById(id);
      if (goToCatalogButton == null) {
        break missingId;
      }

      // A layout without textView14 makes bind throw, even though no field ever holds this view.
      id = R.id.textView14;
      TextView textView14 = rootView.findViewById(id);
      if (textView14 == null) {
        break missingId;
      }

      id = R.id.ui_best_offers_recycler_view;
      RecyclerView bestOffersList = rootView.findViewById(id);
      if (bestOffersList == null) {
        break missingId;
      }

      // Reached only after all three lookups passed. A root that is not a ScrollView throws
      // ClassCastException here instead of the missing-id exception.
      return new BestOffersBinding((ScrollView) rootView, goToCatalogButton, textView14,
          bestOffersList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
