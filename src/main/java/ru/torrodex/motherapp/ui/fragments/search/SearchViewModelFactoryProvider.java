package ru.torrodex.motherapp.ui.fragments.search;

import ru.torrodex.motherapp.repository.search.SearchRepository;

public final class SearchViewModelFactoryProvider implements j.a.a
 {
    /**
     * Gives callers outside this package access to the package-private constructor.
     */
    public static SearchViewModelFactory create(j.a.a<SearchRepository> repository) {
            return new SearchViewModelFactory(repository);
        }
 }
