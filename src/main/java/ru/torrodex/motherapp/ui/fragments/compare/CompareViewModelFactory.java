/*
 * Needs no dependencies: each create() call builds a new CompareViewModel from the
 * SavedStateHandle alone.
 */
package ru.torrodex.motherapp.ui.fragments.compare;

import androidx.lifecycle.SavedStateHandle;

public final class CompareViewModelFactory implements androidx.hilt.lifecycle.ViewModelAssistedFactory<CompareViewModel> {
  CompareViewModelFactory() {
  }

  @Override
  public CompareViewModel create(SavedStateHandle handle) {
    return new CompareViewModel(handle);
  }
}
