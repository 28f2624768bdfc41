/*
 * Maps DataEvent.Status ordinals to case numbers: LOADING 1, ERROR 2, SUCCESS 3. Any other status
 * stays 0, so a switch falls to its default.
 */
package ru.torrodex.motherapp.ui.fragments.login;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Case indices of DataEvent statuses for switch statements.
public final class LoginStatusMapping {
  /**
   * Indexed by ordinal, one slot for each status.
   */
  public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];

  static {
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.LOADING.ordinal()] = 1;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.ERROR.ordinal()] = 2;
    $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.SUCCESS.ordinal()] = 3;
  }
}
