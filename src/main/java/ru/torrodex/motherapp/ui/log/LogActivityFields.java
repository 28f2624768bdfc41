/*
 * Writes the given LogRoomRepository straight into the LogActivity's logRoomRepository field,
 * replacing any earlier value.
 */
package ru.torrodex.motherapp.ui.log;

import ru.torrodex.motherapp.profile.LogRoomRepository;

public final class LogActivityFields {
  public static void setActivityComponent(LogActivity instance,
      LogRoomRepository logRoomRepository) {
    instance.logRoomRepository = logRoomRepository;
  }
}
