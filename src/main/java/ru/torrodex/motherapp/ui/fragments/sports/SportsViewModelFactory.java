package ru.torrodex.motherapp.ui.fragments.sports;

import androidx.lifecycle.c0;
import e.l.b.b;
import j.a.a;
import ru.torrodex.motherapp.repository.SportsRepository;

public final class SportsViewModelFactory implements b<SportsViewModel>  {

  private final a<SportsRepository> repositoryProvider;

  SportsViewModelFactory(a<SportsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  @Override
  public SportsViewModel a(c0 savedStateHandle) {
    // The repository is fetched from its provider at each creation, not when the factory is built.
    return new SportsViewModel(repositoryProvider.get(), savedStateHandle);
  }
}
