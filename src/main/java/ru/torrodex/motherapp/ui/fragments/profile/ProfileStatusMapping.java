/*
 * Holds four ordinal-to-case tables for DataEvent.Status with the same content: LOADING 1, SUCCESS
 * 2, ERROR 3. Any other status, such as NOCONNECTION, stays 0 and falls to a switch's default. The
 * tables are filled once in the static block when the class first loads.
 */
package ru.torrodex.motherapp.ui.fragments.profile;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Case indices of DataEvent statuses for switch statements.
public final class ProfileStatusMapping {
  /**
   * The length follows values().length, so any status maps to a slot instead of an index out of
   * range.
   */
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$;
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$;
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$;

  static {
    DataEvent.Status loading = DataEvent.Status.LOADING;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[loading.ordinal()] = 1;
    DataEvent.Status success = DataEvent.Status.SUCCESS;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[success.ordinal()] = 2;
    DataEvent.Status error = DataEvent.Status.ERROR;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[error.ordinal()] = 3;
    // Each table is a separate array, so changing one case number leaves switches that read the
    // other tables unaffected.
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$ = new int[DataEvent.Status.values().length];
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[loading.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[success.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[error.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$ = new int[DataEvent.Status.values().length];
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[loading.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[success.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[error.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$ = new int[DataEvent.Status.values().length];
    // These case numbers differ from ProfileNetworkStatusMapping, where ERROR is 1, so each switch
    // must read its own table.
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$[loading.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$[success.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$[error.ordinal()] = 3;
  }
}
