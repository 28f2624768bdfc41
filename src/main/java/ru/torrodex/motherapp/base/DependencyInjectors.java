/*
 * Static setters that write dependencies straight into fields of a BaseAppFragment, one field per
 * method, each independent of the others.
 */
package ru.torrodex.motherapp.base;

import com.google.firebase.analytics.FirebaseAnalytics;
import ru.torrodex.motherapp.repository.profile.ProfileRepository;
import ru.torrodex.motherapp.profile.AppPreferences;

public final class DependencyInjectors {
  public static void injectAnalytics(BaseAppFragment instance,
      FirebaseAnalytics analytics) {
    instance.firebaseAnalytics = analytics;
  }

  public static void injectProfile(BaseAppFragment instance, ProfileRepository repository) {
    instance.profileRepository = repository;
  }

  public static void injectCrashlytics(BaseAppFragment instance,
      com.google.firebase.crashlytics.FirebaseCrashlytics crashlytics) {
    instance.firebaseCrashlytics = crashlytics;
  }

  /**
   * The AppPreferences goes into preferencesRepository; like every setter here, this replaces any
   * earlier value and accepts null.
   */
  public static void injectPreferences(BaseAppFragment instance, AppPreferences preferences) {
    instance.preferencesRepository = preferences;
  }
}
