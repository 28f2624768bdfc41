/*
 * Static entry point that wraps a SearchRepository provider in a new SearchViewModelFactory,
 * reaching its package-private constructor.
 */
package ru.torrodex.motherapp.ui.fragments.search;

import ru.torrodex.motherapp.repository.search.SearchRepository;

public final class SearchViewModelFactoryProvider
 {
    public static SearchViewModelFactory create(javax.inject.Provider<SearchRepository> repository) {
            return new SearchViewModelFactory(repository);
        }
 }
