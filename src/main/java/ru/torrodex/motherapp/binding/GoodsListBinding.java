/*
 * Wraps a FrameLayout root holding one RecyclerView under R.id.goodsList. bind returns an instance
 * exposing both, or throws a NullPointerException naming that ID when the list is absent.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ru.torrodex.motherapp.R;

public final class GoodsListBinding {
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView goodsList;

  private GoodsListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView goodsList,
      @NonNull FrameLayout root) {
    this.rootView = rootView;
    this.goodsList = goodsList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoodsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goodsList;
      RecyclerView goodsList = (RecyclerView) rootView.findViewById(id);
      if (goodsList == null) {
        break missingId;
      }
      // The same cast root fills both the rootView and root parameters. A root that is not a
      // FrameLayout throws ClassCastException here.
      FrameLayout root = (FrameLayout) rootView;

      return new GoodsListBinding(root, goodsList, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
