/*
 * Maps SUCCESS, ERROR and LOADING to the case numbers 1, 2 and 3, each indexed by the status's
 * ordinal.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.offline;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup table for switching on DataEvent.Status.
public final class OfflineDataEventSwitchMap {
    /**
     * Every other status, including NOCONNECTION, stays 0, which lies outside the 1 to 3 range of
     * assigned numbers.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];

    static {
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.ERROR.ordinal()] = 2;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.LOADING.ordinal()] = 3;
    }
}
