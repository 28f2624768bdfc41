package ru.torrodex.motherapp.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

/**
 * Binds the main toolbar include, whose root is the Toolbar itself. The include id given by the
 * including layout replaces the Toolbar's own id, so no lookup is made: the root is the toolbar.
 */
public final class MainToolbarBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final Toolbar toolbar;

    private MainToolbarBinding(@NonNull Toolbar rootView, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static MainToolbarBinding bind(@NonNull View rootView) {
        // A root of another type fails here with ClassCastException.
        Toolbar toolbar = (Toolbar) rootView;
        return new MainToolbarBinding(toolbar, toolbar);
    }
}
