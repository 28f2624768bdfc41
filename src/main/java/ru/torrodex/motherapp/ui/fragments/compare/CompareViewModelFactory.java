package ru.torrodex.motherapp.ui.fragments.compare;

import androidx.lifecycle.c0;

public final class CompareViewModelFactory implements e.l.b.b<CompareViewModel> {
  CompareViewModelFactory() {
  }

  /**
   * Needs no repository; the ViewModel gets only the handle.
   */
  @Override
  public CompareViewModel a(c0 handle) {
    return new CompareViewModel(handle);
  }
}
