/*
 * Maps each DataEvent.Status ordinal to a case number (SUCCESS 1, ERROR 2, NOCONNECTION 3, LOADING
 * 4) and is filled once when the class loads.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo;

import ru.torrodex.motherapp.retrofit.DataEvent;

public final
class
DataEventSwitchMapTwo

    {
    //
    // Fields
    //

    // Ordinal lookup table for switches over DataEvent.Status
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];

    static {
        // The array is sized by the enum's value count, so every other status stays 0.
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.ERROR.ordinal()] = 2;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.NOCONNECTION.ordinal()] = 3;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.LOADING.ordinal()] = 4;
        };
    }
