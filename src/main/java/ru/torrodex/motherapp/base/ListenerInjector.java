package ru.torrodex.motherapp.base;

import ru.torrodex.motherapp.analytics.ProductDataSource;
import ru.torrodex.motherapp.profile.LogRoomRepository;

/**
 * Both methods store the argument as given, null included, replacing the field's previous value.
 */
public final class ListenerInjector {
  public static void injectListener(BaseLogFragment instance,
      LogRoomRepository listener) {
    instance.logRoomRepository = listener;
  }

  public static void injectPresenter(BaseLogFragment instance, ProductDataSource presenter) {
    instance.xAnalytics = presenter;
  }
}
