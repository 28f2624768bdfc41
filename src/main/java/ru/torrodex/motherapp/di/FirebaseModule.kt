/*
 * Supplies Firebase Analytics, Crashlytics and Remote Config instances. Remote Config is given
 * in-app defaults from an XML resource and its fetch settings before it is returned.
 */
package ru.torrodex.motherapp.di

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import ru.torrodex.motherapp.R

class FirebaseModule {

    fun provideFirebaseAnalytics(context: Context): FirebaseAnalytics = FirebaseAnalytics.getInstance(context)

    fun provideCrashlytics(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()


    fun provideRemoteConfig(): FirebaseRemoteConfig =
        FirebaseRemoteConfig.getInstance().apply {
            // Both set calls return Tasks that are not awaited, so the instance can be handed out
            // before the defaults and settings are applied.
            setDefaultsAsync(R.xml.remote_config_defaults)

            setConfigSettingsAsync(remoteConfigSettings {
                // Fetches are throttled to at most one per 3600 seconds, one hour.
                minimumFetchIntervalInSeconds = 3600
                fetchTimeoutInSeconds = 3000
            })
        }

}
