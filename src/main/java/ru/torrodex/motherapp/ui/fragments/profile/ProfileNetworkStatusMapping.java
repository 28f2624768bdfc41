/*
 * Holds four ordinal-to-case tables for DataEvent.Status, all filled once in the static block when
 * the class first loads. The first covers five statuses: ERROR 1, LOADING 2, SUCCESS 3,
 * NOCONNECTION 4, UNAUTHORIZED 5. The other three are identical and only separate SUCCESS (1) from
 * ERROR (2). They leave every other status at 0, so a switch falls to its default.
 */
package ru.torrodex.motherapp.ui.fragments.profile;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Case indices of DataEvent statuses for switch statements.
public final class ProfileNetworkStatusMapping {
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];
  /**
   * Left blank here and assigned in the static block. Each blank final must be assigned there
   * exactly once.
   */
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$;
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$;
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$;

  static {
    // Status constants are held in locals so the later tables can reuse them.
    DataEvent.Status error = DataEvent.Status.ERROR;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[error.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.LOADING.ordinal()] = 2;
    DataEvent.Status success = DataEvent.Status.SUCCESS;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[success.ordinal()] = 3;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.NOCONNECTION.ordinal()] = 4;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.UNAUTHORIZED.ordinal()] = 5;
    // For example, a LOADING value looked up in this table gives 0, so no case matches.
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$ = new int[DataEvent.Status.values().length];
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[success.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[error.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$ = new int[DataEvent.Status.values().length];
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[success.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[error.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$ = new int[DataEvent.Status.values().length];
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$[success.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$$[error.ordinal()] = 2;
  }
}
