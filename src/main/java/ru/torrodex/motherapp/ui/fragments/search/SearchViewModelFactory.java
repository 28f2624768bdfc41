package ru.torrodex.motherapp.ui.fragments.search;

import androidx.lifecycle.c0;

import ru.torrodex.motherapp.repository.search.SearchRepository;

public final class SearchViewModelFactory implements e.l.b.b<SearchViewModel>
 {
    private final j.a.a<SearchRepository> repositoryProvider;

    SearchViewModelFactory(j.a.a<SearchRepository> repository) {
            super();
            repositoryProvider = repository;
        }

    /**
     * The provider is asked on every creation, so each view model gets whatever repository it
     * supplies then, plus its own handle.
     */
    @Override
    public SearchViewModel a(c0 savedStateHandle) {
            return new SearchViewModel(repositoryProvider.get(), savedStateHandle);
        }
 }
