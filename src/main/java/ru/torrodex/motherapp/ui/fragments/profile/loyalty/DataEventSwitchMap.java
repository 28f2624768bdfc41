/*
 * Gives SUCCESS the case number 1 and ERROR the case number 2, each stored at that status's
 * ordinal.
 */
package ru.torrodex.motherapp.ui.fragments.profile.loyalty;

import ru.torrodex.motherapp.retrofit.DataEvent;

// Ordinal lookup table for switching on DataEvent.Status.
public final class DataEventSwitchMap {
    /**
     * The array is sized by the current number of DataEvent.Status constants, so every status has
     * a slot; any status not set below stays 0, a value no case uses.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status = new int[DataEvent.Status.values().length];

    static {
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.SUCCESS.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$retrofit$DataEvent$Status[DataEvent.Status.ERROR.ordinal()] = 2;
    }
}
