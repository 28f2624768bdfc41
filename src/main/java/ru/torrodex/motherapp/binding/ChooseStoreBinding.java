/*
 * Checks that a layout rooted at a ScrollView holds a MaterialButton with id
 * ui_choose_store_button. The returned object exposes no fields, so calling bind serves as a
 * presence and root-type check.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

public final class ChooseStoreBinding {
    private ChooseStoreBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton chooseStoreButton) {
    }

    @NonNull
    public static ChooseStoreBinding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.ui_choose_store_button;
            MaterialButton chooseStoreButton = rootView.findViewById(id);
            if (chooseStoreButton == null) {
                break missingId;
            }

            // The ScrollView cast happens only after the button is found, so a missing button is
            // reported before a wrong root type.
            return new ChooseStoreBinding((ScrollView) rootView, chooseStoreButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
