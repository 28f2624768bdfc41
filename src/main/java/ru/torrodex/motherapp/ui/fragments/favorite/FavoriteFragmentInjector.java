package ru.torrodex.motherapp.ui.fragments.favorite;

// Injects the dependencies of a FavoriteFragment.
public interface FavoriteFragmentInjector {
  /**
   * Obtained by casting generatedComponent(); a wrong type throws ClassCastException on attach.
   */
  void injectFavoriteFragment(FavoriteFragment favoriteFragment);
}
