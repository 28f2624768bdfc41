/*
 * Assigns a FirebaseAnalytics instance straight into a SearchFilterDialogFragment's
 * firebaseAnalytics field, which must be visible in this package.
 */
package ru.torrodex.motherapp.ui.fragments.search;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class SearchFragmentMembers
 {
    public static void setAnalytics(
            SearchFilterDialogFragment searchFilterDialogFragment,
            FirebaseAnalytics analytics) {
            searchFilterDialogFragment.firebaseAnalytics = analytics;
    }
 }
