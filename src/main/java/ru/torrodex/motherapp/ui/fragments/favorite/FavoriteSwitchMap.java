/*
 * Two ordinal lookup tables for switches over DataEvent.Status. Each array is sized by
 * values().length, and any status left unassigned keeps 0, which matches no case.
 */
package ru.torrodex.motherapp.ui.fragments.favorite;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup tables for switches over DataEvent.Status.
public final class FavoriteSwitchMap {
  /**
   * First numbering: LOADING 1, ERROR 2, NOCONNECTION 3, SUCCESS 4, EMPTY 5, UNAUTHORIZED 6,
   * DELETED 7, ADDED 8.
   */
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b = new int[DataEvent.Status.values().length];

  /**
   * Second, shorter numbering: SUCCESS 1, ERROR 2, LOADING 3, NOCONNECTION 4. So SUCCESS reads 4
   * in the first table and 1 here, while EMPTY reads 5 there and 0 here.
   */
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$;

  static {
    DataEvent.Status loading = DataEvent.Status.LOADING;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[loading.ordinal()] = 1;
    DataEvent.Status error = DataEvent.Status.ERROR;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[error.ordinal()] = 2;
    DataEvent.Status noConnection = DataEvent.Status.NOCONNECTION;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[noConnection.ordinal()] = 3;
    DataEvent.Status success = DataEvent.Status.SUCCESS;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[success.ordinal()] = 4;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.EMPTY.ordinal()] = 5;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.UNAUTHORIZED.ordinal()] = 6;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.DELETED.ordinal()] = 7;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.ADDED.ordinal()] = 8;
    // Built after the first table so it can reuse the status locals read above.
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$ = new int[DataEvent.Status.values().length];
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[success.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[error.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[loading.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b$[noConnection.ordinal()] = 4;
  }
}
