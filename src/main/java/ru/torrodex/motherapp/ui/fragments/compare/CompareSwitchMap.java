/*
 * Gives switch statements a case number per DataEvent.Status ordinal: SUCCESS 1, ERROR 2,
 * NOCONNECTION 3, LOADING 4. Any other status keeps the default 0 and matches none of these cases.
 */
package ru.torrodex.motherapp.ui.fragments.compare;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup table for switches over DataEvent.Status.
public final class CompareSwitchMap {
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b = new int[DataEvent.Status.values().length];

  static {
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.SUCCESS.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.ERROR.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.NOCONNECTION.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.LOADING.ordinal()] = 4;
  }
}
