/*
 * Static setters that write injected dependencies directly into a MainActivity's fields.
 */
package ru.torrodex.motherapp.ui.single_activity;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import ru.torrodex.motherapp.profile.AppPreferences;

public final class MainActivityFieldInjector {
  public static void setRemoteConfig(MainActivity instance, FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }

  public static void setAppConfig(MainActivity instance, AppPreferences appConfig) {
    // The appConfig argument is stored in the preferencesRepository field.
    instance.preferencesRepository = appConfig;
  }
}
