/*
 * Numbers five DataEvent.Status values by ordinal so a switch can branch on them: SUCCESS 1, ERROR
 * 2, EMPTY 3, LOADING 4 and UNAUTHORIZED 5.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup table for switching on DataEvent.Status.
public final class OnlineDataEventMap {
    /**
     * NOCONNECTION is never set in this table and keeps 0, so it matches none of those five
     * numbers.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];

    static {
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.ERROR.ordinal()] = 2;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.EMPTY.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.LOADING.ordinal()] = 4;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.UNAUTHORIZED.ordinal()] = 5;
    }
}
