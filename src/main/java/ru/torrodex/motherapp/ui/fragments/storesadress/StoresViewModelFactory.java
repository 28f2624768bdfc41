package ru.torrodex.motherapp.ui.fragments.storesadress;

import androidx.lifecycle.c0;
import e.l.b.b;
import j.a.a;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.repository.stores.StoresRepository;

public final class StoresViewModelFactory implements b<StoresViewModel>  {

  private final a<StoresRepository> repositoryProvider;

  private final a<AppPreferences> settingsProvider;

  StoresViewModelFactory(a<StoresRepository> repositoryProvider,
      a<AppPreferences> settingsProvider) {
    this.repositoryProvider = repositoryProvider;
    this.settingsProvider = settingsProvider;
  }
  @Override
  public StoresViewModel a(c0 savedStateHandle) {
    // Both providers are read on every creation, repository then settings; the state handle passes
    // through unchanged.
    return new StoresViewModel(repositoryProvider.get(), settingsProvider.get(), savedStateHandle);
  }
}
