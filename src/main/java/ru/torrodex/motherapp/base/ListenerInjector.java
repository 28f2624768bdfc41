/*
 * Static setters that assign a LogRoomRepository and an XAnalytics to fields of a BaseLogFragment;
 * each overwrites the field without a null check.
 */
package ru.torrodex.motherapp.base;

import ru.torrodex.motherapp.analytics.XAnalytics;
import ru.torrodex.motherapp.profile.LogRoomRepository;

public final class ListenerInjector {
  public static void injectLogRoomRepository(BaseLogFragment instance,
      LogRoomRepository logRoomRepository) {
    instance.logRoomRepository = logRoomRepository;
  }

  public static void injectXAnalytics(BaseLogFragment instance, XAnalytics xAnalytics) {
    instance.xAnalytics = xAnalytics;
  }
}
