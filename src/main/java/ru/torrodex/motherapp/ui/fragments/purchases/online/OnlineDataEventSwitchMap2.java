/*
 * Holds two independent ordinal-to-case tables for DataEvent.Status. The first table uses the same
 * numbering as OnlineDataEventSwitchMap. The second drops UNAUTHORIZED and gives NOCONNECTION the
 * number 3, which moves LOADING to 4.
 */
package ru.torrodex.motherapp.ui.fragments.purchases.online;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup tables for two switches on DataEvent.Status.
public final class OnlineDataEventSwitchMap2 {
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];
    /**
     * This field is assigned in the static block, after the first table is complete.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$;

    static {
        DataEvent.Status success = DataEvent.Status.SUCCESS;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[success.ordinal()] = 1;
        DataEvent.Status error = DataEvent.Status.ERROR;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[error.ordinal()] = 2;
        DataEvent.Status loading = DataEvent.Status.LOADING;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[loading.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.UNAUTHORIZED.ordinal()] = 4;
        // Reusing the locals from above means SUCCESS, ERROR and LOADING index the same ordinals
        // in both tables. For example, LOADING holds 3 in the first table but 4 in this one.
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$ = new int[DataEvent.Status.values().length];
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[success.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[error.ordinal()] = 2;
        // NOCONNECTION takes 3 here, while UNAUTHORIZED is left at 0 in this second table.
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[DataEvent.Status.NOCONNECTION.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[loading.ordinal()] = 4;
    }
}
