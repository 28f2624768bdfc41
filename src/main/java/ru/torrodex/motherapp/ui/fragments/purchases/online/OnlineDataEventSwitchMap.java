/*
 * Translates DataEvent.Status ordinals into the case numbers 1 to 4 for SUCCESS, ERROR, LOADING
 * and UNAUTHORIZED, in that order.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup table for switching on DataEvent.Status.
public final class OnlineDataEventSwitchMap {
    /**
     * EMPTY and NOCONNECTION stay 0. LOADING is 3 here but 4 in OnlineDataEventMap, so the two
     * tables cannot be swapped for each other.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];

    static {
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.ERROR.ordinal()] = 2;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.LOADING.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.UNAUTHORIZED.ordinal()] = 4;
    }
}
