/*
 * Holds two tables that turn a DataEvent.Status ordinal into a case number for a switch. Both
 * tables number SUCCESS 1, ERROR 2 and LOADING 3. Only the second table also maps NOCONNECTION, to
 * 4.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.offline;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup tables for two switches on DataEvent.Status.
public final class OfflineDataEventMap {
    /**
     * Statuses left unset here, such as NOCONNECTION, EMPTY and UNAUTHORIZED, keep the default 0.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];
    /**
     * This field has no initializer; the static block assigns it exactly once, after the first
     * table is filled.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$;

    static {
        DataEvent.Status success = DataEvent.Status.SUCCESS;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[success.ordinal()] = 1;
        DataEvent.Status error = DataEvent.Status.ERROR;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[error.ordinal()] = 2;
        DataEvent.Status loading = DataEvent.Status.LOADING;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[loading.ordinal()] = 3;
        // This is a separate allocation, so writing NOCONNECTION into it leaves the first table
        // unchanged.
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$ = new int[DataEvent.Status.values().length];
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[success.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[error.ordinal()] = 2;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[loading.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[DataEvent.Status.NOCONNECTION.ordinal()] = 4;
    }
}
