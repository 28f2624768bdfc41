/*
 * Assigns the ProfileFragment's remoteConfig field directly, so that field must be accessible from
 * this package.
 */
package ru.torrodex.motherapp.ui.fragments.profile;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class ProfileFragmentConfigInjector {
  public static void injectRemoteConfig(ProfileFragment instance,
      FirebaseRemoteConfig remoteConfig) {
    instance.remoteConfig = remoteConfig;
  }
}
