package ru.torrodex.motherapp.ui.fragments.splash;

import androidx.lifecycle.c0;
import e.l.b.b;
import j.a.a;
import ru.torrodex.motherapp.repository.CatalogueRepository;

public final class SplashViewModelFactory implements b<SplashViewModel>  {

  private final a<CatalogueRepository> repositoryProvider;

  SplashViewModelFactory(a<CatalogueRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }
  /**
   * The repository is taken from its provider only when a view model is built, once per call.
   */
  @Override
  public SplashViewModel a(c0 savedStateHandle) {
    return new SplashViewModel(repositoryProvider.get(), savedStateHandle);
  }
}
