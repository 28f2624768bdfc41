/*
 * Writes a FirebaseAnalytics instance straight into a SearchFilterDialogFragment's field, so that
 * field cannot be private.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsMembersInjector {

    public static void injectAnalytics(SearchFilterDialogFragment instance,
                                       FirebaseAnalytics analytics) {
        instance.firebaseAnalytics = analytics;
    }
}
