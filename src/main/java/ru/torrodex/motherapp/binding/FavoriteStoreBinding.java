/*
 * Binds the favorite-store screen, including two included sub-layouts that are bound through
 * ToolbarBinding and ChooseStoreBinding before the plain views are checked. Only the toolbar
 * binding is kept as a field; the other views are required by bind but dropped by the constructor.
 * The nested bind calls run inline, so any exception they raise leaves this method directly and
 * does not pass through the missing-id branch below.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class FavoriteStoreBinding {
  @NonNull
  public final ToolbarBinding toolbarInclude;

  private FavoriteStoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ToolbarBinding toolbarInclude, @NonNull ChooseStoreBinding emptyStoreInclude,
      @NonNull TextView distanceText, @NonNull LinearLayoutCompat favoriteStoreLayout,
      @NonNull CoordinatorLayout favoriteStoreParentLayout,
      @NonNull MaterialButton selectStoreButton, @NonNull TextView storeAddressText,
      @NonNull TextView storeNameText) {
    this.toolbarInclude = toolbarInclude;
  }

  @NonNull
  public static FavoriteStoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.inc_main_toolbar;
      // The include is found by its tag id and then handed to ToolbarBinding.bind. If the include
      // is missing, the break happens before that call is made.
      View toolbarInclude = rootView.findViewById(id);
      if (toolbarInclude == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarInclude = ToolbarBinding.bind(toolbarInclude);

      id = R.id.inc_my_store_empty;
      View emptyStoreInclude = rootView.findViewById(id);
      if (emptyStoreInclude == null) {
        break missingId;
      }
      // Built only after both includes are found, and before any of the plain views are looked up.
      // A later miss therefore still discards this nested binding.
      ChooseStoreBinding binding_emptyStoreInclude = ChooseStoreBinding.bind(emptyStoreInclude);

      id = R.id.ui_distance_to_store;
      TextView distanceText = rootView.findViewById(id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.ui_favorite_store_layout;
      LinearLayoutCompat favoriteStoreLayout = rootView.findViewById(id);
      if (favoriteStoreLayout == null) {
        break missingId;
      }

      // No lookup is needed here because the root itself serves as the parent layout, so this step
      // can fail only through the cast.
      CoordinatorLayout favoriteStoreParentLayout = (CoordinatorLayout) rootView;

      id = R.id.ui_select_store_button;
      MaterialButton selectStoreButton = rootView.findViewById(id);
      if (selectStoreButton == null) {
        break missingId;
      }

      id = R.id.ui_store_address;
      TextView storeAddressText = rootView.findViewById(id);
      if (storeAddressText == null) {
        break missingId;
      }

      id = R.id.ui_store_name;
      TextView storeNameText = rootView.findViewById(id);
      if (storeNameText == null) {
        break missingId;
      }

      // The root is cast again for the first argument; it is the same object already passed as
      // favoriteStoreParentLayout.
      return new FavoriteStoreBinding((CoordinatorLayout) rootView, binding_toolbarInclude,
          binding_emptyStoreInclude, distanceText, favoriteStoreLayout, favoriteStoreParentLayout,
          selectStoreButton, storeAddressText, storeNameText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
