package ru.torrodex.motherapp.ui.fragments.catalogue.image_details;

// Injects the dependencies of an ImageDetailsFragment.
public interface ImageDetailsFragmentInjector {
  /**
   * Obtained by casting generatedComponent(); a wrong type throws ClassCastException on attach.
   */
  void injectImageDetailsFragment(ImageDetailsFragment imageDetailsFragment);
}
