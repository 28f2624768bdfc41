/*
 * Binds a layout rooted at a ConstraintLayout. bind finds seven views by id in order, throws a
 * NullPointerException with the resource name of the first one missing, and then casts the root.
 * The object keeps the root for getRoot and exposes the back, next and skip buttons and the
 * SaveViewPager. The progress bar, the RelativeLayout under layout and the LinearLayout under
 * ui_dots_layout are checked but not kept.
 */
package ru.torrodex.motherapp.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;

import ru.torrodex.motherapp.R;
import ru.torrodex.motherapp.utils.ModLib.SaveViewPager;

public final class OnboardingBinding {
    /**
     * The same object as the view passed to bind, handed back by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final Button btnNext;

    @NonNull
    public final Button btnSkip;

    @NonNull
    public final SaveViewPager viewPager;

    private OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton backButton,
            @NonNull Button btnNext, @NonNull Button btnSkip,
            @NonNull ContentLoadingProgressBar contentProgressBar,
            @NonNull RelativeLayout layout, @NonNull LinearLayout uiDotsLayout,
            @NonNull SaveViewPager viewPager) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.btnNext = btnNext;
        this.btnSkip = btnSkip;
        this.viewPager = viewPager;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OnboardingBinding bind(@NonNull View rootView) {
        // Leaving the block keeps the id of the view that was not found.
        int id;
        missingId: {
            id = R.id.backButton;
            ImageButton backButton = rootView.findViewById(id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.btn_next;
            Button btnNext = rootView.findViewById(id);
            if (btnNext == null) {
                break missingId;
            }

            id = R.id.btn_skip;
            Button btnSkip = rootView.findViewById(id);
            if (btnSkip == null) {
                break missingId;
            }

            // content_progress_bar is the same id AuthFormBinding requires; here too it must
            // resolve to a ContentLoadingProgressBar.
            id = R.id.content_progress_bar;
            ContentLoadingProgressBar contentProgressBar = rootView.findViewById(id);
            if (contentProgressBar == null) {
                break missingId;
            }

            id = R.id.layout;
            RelativeLayout layout = rootView.findViewById(id);
            if (layout == null) {
                break missingId;
            }

            id = R.id.ui_dots_layout;
            LinearLayout uiDotsLayout = rootView.findViewById(id);
            if (uiDotsLayout == null) {
                break missingId;
            }

            id = R.id.view_pager;
            // findViewById's generic result is cast to SaveViewPager on assignment, so a view of
            // another class under view_pager throws ClassCastException here instead of breaking
            // out.
            SaveViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            return new OnboardingBinding((ConstraintLayout) rootView, backButton, btnNext, btnSkip,
                    contentProgressBar, layout, uiDotsLayout, viewPager);
        }
        // id holds the lookup that broke out; for example, R.id.btn_skip when the skip button is
        // absent gives a message ending in id/btn_skip.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
