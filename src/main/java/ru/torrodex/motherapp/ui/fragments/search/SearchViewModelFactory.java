/*
 * Builds a SearchViewModel from a SavedStateHandle for Hilt's view model support. It asks the
 * provider for a SearchRepository on every create call.
 */
package ru.torrodex.motherapp.ui.fragments.search;

import androidx.lifecycle.SavedStateHandle;

import ru.torrodex.motherapp.repository.search.SearchRepository;

public final class SearchViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<SearchViewModel>
 {
    private final javax.inject.Provider<SearchRepository> repositoryProvider;

    /**
     * Package-private, so code outside this package builds it through
     * SearchViewModelFactoryProvider.
     */
    SearchViewModelFactory(javax.inject.Provider<SearchRepository> repository) {
            super();
            repositoryProvider = repository;
        }

    @Override
    public SearchViewModel create(SavedStateHandle savedStateHandle) {
            return new SearchViewModel(repositoryProvider.get(), savedStateHandle);
        }
 }
