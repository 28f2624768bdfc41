/*
 * Static setters that fill the injected fields of an AppMain, one dependency per method. Each
 * writes straight to the target's field, so those fields must be visible from this package. Values
 * are stored as given, with no null check, and a later call overwrites an earlier one. The methods
 * are independent and can run in any order.
 */
package ru.torrodex.motherapp;

import ru.torrodex.motherapp.mindbox.MindBoxRepository;
import ru.torrodex.motherapp.profile.AppPreferences;
import ru.torrodex.motherapp.profile.LogRoomRepository;
import ru.torrodex.motherapp.repository.CatalogueRepository;
import ru.torrodex.motherapp.repository.SportsRepository;

/**
 * Sets the injected dependencies of {@link AppMain}.
 */
public final class AppMainInjections {
    public static void injectCatalogueRepository(AppMain target, CatalogueRepository catalogueRepository) {
        target.catalogueRepository = catalogueRepository;
    }

    /**
     * The field receives the Firebase Remote Config client as given.
     */
    public static void injectRemoteConfig(AppMain target, com.google.firebase.remoteconfig.FirebaseRemoteConfig remoteConfig) {
        target.remoteConfig = remoteConfig;
    }

    public static void injectLogRoomRepository(AppMain target, LogRoomRepository logRoomRepository) {
        target.logRoomRepository = logRoomRepository;
    }

    public static void injectMindBoxRepository(AppMain target, MindBoxRepository mindBoxRepository) {
        target.mindBoxRepository = mindBoxRepository;
    }

    public static void injectAppPreferences(AppMain target, AppPreferences appPreferences) {
        // The AppPreferences argument is stored in the field named preferencesRepository.
        target.preferencesRepository = appPreferences;
    }

    public static void injectSportsRepository(AppMain target, SportsRepository sportsRepository) {
        target.sportsRepository = sportsRepository;
    }
}
