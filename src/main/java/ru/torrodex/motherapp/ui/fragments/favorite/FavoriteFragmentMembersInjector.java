/*
 * Assigns the CatalogueRepository to the fragment's catalogueRepository field directly, storing
 * null as is.
 */
package ru.torrodex.motherapp.ui.fragments.favorite;

import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class FavoriteFragmentMembersInjector {
  public static void injectRepository(FavoriteFragment instance,
      CatalogueRepository repository) {
    instance.catalogueRepository = repository;
  }
}
