/*
 * Two lookup tables turn a DataEvent.Status ordinal into a small case number for switch
 * statements. Each is sized by values().length, so every ordinal indexes in range. Statuses that
 * are not assigned keep Java's default 0, which matches no case.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.image_details;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup tables for switches over DataEvent.Status.
public final class ImageDetailsSwitchMap {
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b = new int[DataEvent.Status.values().length];

  /**
   * Second numbering, filled in the static block after the first: SUCCESS 1, UNAUTHORIZED 2, ADDED
   * 3, DELETED 4, ERROR 5. So ERROR reads 2 in the first table and 5 here.
   */
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$;

  static {
    DataEvent.Status success = DataEvent.Status.SUCCESS;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[success.ordinal()] = 1;
    DataEvent.Status error = DataEvent.Status.ERROR;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[error.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.NOCONNECTION.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.LOADING.ordinal()] = 4;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$ = new int[DataEvent.Status.values().length];
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[success.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[DataEvent.Status.UNAUTHORIZED.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[DataEvent.Status.ADDED.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[DataEvent.Status.DELETED.ordinal()] = 4;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[error.ordinal()] = 5;
  }
}
