/*
 * Binds a layout that includes the main toolbar and a confirm button, exposing the included
 * toolbar as its own nested binding. The bind method first resolves the include by id and binds
 * it, then finds the confirm button; when either lookup returns null, control falls out of the
 * labeled block and a NullPointerException names that id.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import ru.torrodex.motherapp.R;

/**
 * Блок тулбар содержащий кнопку Подтвердить
 */
public final class ConfirmToolbarBinding {

    /**
     * Built by MainToolbarBinding.bind from the included view found under inc_main_toolbar, not
     * from the root layout itself.
     */
    @NonNull
    public final MainToolbarBinding toolbar;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public static ConfirmToolbarBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the error.
        int id;
        missingId: {
            id = R.id.inc_main_toolbar;
            View incMainToolbar = rootView.findViewById(id);
            // Nested if statements stand in for break: when either check fails, control simply
            // runs off the end of the block to the error path. The toolbar is bound before the
            // confirm button is looked up, so if that call throws, the button is never checked.
            if (incMainToolbar != null) {
                MainToolbarBinding toolbarBinding = MainToolbarBinding.bind(incMainToolbar);
                id = R.id.ui_confirm_button;
                MaterialButton confirmButton = (MaterialButton) rootView.findViewById(id);
                if (confirmButton != null) {

                    // The root cast to LinearLayout throws ClassCastException for a root of
                    // another type, after both lookups passed.
                    return new ConfirmToolbarBinding(
                           (LinearLayout) rootView,
                           toolbarBinding,
                           confirmButton
                    );
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    private ConfirmToolbarBinding(
            @NonNull LinearLayout root,
            @NonNull MainToolbarBinding toolbar,
            @NonNull MaterialButton confirmButton

    ) {
        this.toolbar = toolbar;
        this.confirmButton = confirmButton;
    }
}
