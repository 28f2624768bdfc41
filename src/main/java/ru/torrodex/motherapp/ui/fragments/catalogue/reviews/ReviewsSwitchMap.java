/*
 * Maps DataEvent.Status ordinals to switch cases: LOADING 1, SUCCESS 2, ERROR 3, NOCONNECTION 4,
 * EMPTY 5. The table is sized by values().length, so any ordinal indexes in range, and every other
 * status stays 0 and matches no case.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.reviews;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup table for switches over DataEvent.Status.
public final class ReviewsSwitchMap {
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b = new int[DataEvent.Status.values().length];

  static {
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.LOADING.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.SUCCESS.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.ERROR.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.NOCONNECTION.ordinal()] = 4;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$b[DataEvent.Status.EMPTY.ordinal()] = 5;
  }
}
