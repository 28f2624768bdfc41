/*
 * Supplies MindBoxRepository objects for dependency injection by holding one Provider per
 * constructor argument and resolving all three on each get call. create wraps a set of providers
 * in a new factory, and newInstance lets callers that already hold the dependencies build the
 * repository directly, which is what get itself delegates to.
 */
package ru.torrodex.motherapp.mindbox;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import javax.inject.Provider;

import ru.torrodex.motherapp.profile.AppPreferences;

public final class MindBoxRepository_Factory implements Provider<MindBoxRepository> {
  private final Provider<MindBoxApi> mindBoxApiProvider;

  private final Provider<AppPreferences> preferencesRepositoryProvider;

  private final Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider;

  public MindBoxRepository_Factory(Provider<MindBoxApi> mindBoxApiProvider,
      Provider<AppPreferences> preferencesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    this.mindBoxApiProvider = mindBoxApiProvider;
    this.preferencesRepositoryProvider = preferencesRepositoryProvider;
    this.firebaseCrashlyticsProvider = firebaseCrashlyticsProvider;
  }

  @Override
  public MindBoxRepository get() {
    // Each call asks every provider afresh and builds a new repository, so whether instances are
    // shared depends on the providers passed in, not on this factory.
    return newInstance(mindBoxApiProvider.get(), preferencesRepositoryProvider.get(), firebaseCrashlyticsProvider.get());
  }

  public static MindBoxRepository_Factory create(Provider<MindBoxApi> mindBoxApiProvider,
      Provider<AppPreferences> preferencesRepositoryProvider,
      Provider<FirebaseCrashlytics> firebaseCrashlyticsProvider) {
    return new MindBoxRepository_Factory(mindBoxApiProvider, preferencesRepositoryProvider, firebaseCrashlyticsProvider);
  }

  public static MindBoxRepository newInstance(MindBoxApi mindBoxApi,
      AppPreferences preferencesRepository, FirebaseCrashlytics firebaseCrashlytics) {
    return new MindBoxRepository(mindBoxApi, preferencesRepository, firebaseCrashlytics);
  }
}
