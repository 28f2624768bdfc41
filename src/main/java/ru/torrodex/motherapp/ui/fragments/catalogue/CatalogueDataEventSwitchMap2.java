/*
 * Three lookup tables turn a DataEvent.Status into a small case number, and all three are filled
 * once in the static block. Each table is sized to the enum's value count, so every status's
 * ordinal is a valid index, and a status given no number reads as 0.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue;

import ru.torrodex.motherapp.retrofit.DataEvent;

public final
class
CatalogueDataEventSwitchMap2

    {
    //
    // Fields
    //

    // Ordinal lookup tables for switches over DataEvent.Status
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$;
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$;

    static {
        // Each status constant is read once into a local and reused across the tables; SUCCESS is
        // 1 in all three, while LOADING is 3 in the first table and 5 in the third.
        DataEvent.Status success = DataEvent.Status.SUCCESS;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[success.ordinal()] = 1;
        DataEvent.Status error = DataEvent.Status.ERROR;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[error.ordinal()] = 2;
        DataEvent.Status loading = DataEvent.Status.LOADING;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[loading.ordinal()] = 3;
        // After this the first table holds the numbers 1 to 4, and EMPTY, UNAUTHORIZED, DELETED
        // and ADDED stay 0 in it.
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.NOCONNECTION.ordinal()] = 4;
        // The second table numbers only SUCCESS 1, EMPTY 2 and ERROR 3.
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$ = new int[DataEvent.Status.values().length];
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[success.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[DataEvent.Status.EMPTY.ordinal()] = 2;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$[error.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$ = new int[DataEvent.Status.values().length];
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[success.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[DataEvent.Status.UNAUTHORIZED.ordinal()] = 2;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[DataEvent.Status.DELETED.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[DataEvent.Status.ADDED.ordinal()] = 4;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status$$[loading.ordinal()] = 5;
        };
    }
