/*
 * Assigns a SearchApi straight into a GlobalSearchFragment's searchServiceApi field, which must be
 * visible in this package.
 */
package ru.torrodex.motherapp.ui.fragments.search;

import ru.torrodex.motherapp.retrofit.search.SearchApi;

public final class GlobalSearchFragmentMembers
 {
    public static void setSearchHandle(GlobalSearchFragment globalSearchFragment,
            SearchApi searchHandle) {
            globalSearchFragment.searchServiceApi = searchHandle;
    }
 }
