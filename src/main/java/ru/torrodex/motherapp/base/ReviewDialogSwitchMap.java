package ru.torrodex.motherapp.base;

import ru.torrodex.motherapp.ui.dialog.BottomConfirmDialog;

public final class ReviewDialogSwitchMap {
    /**
     * Indexed by ConfirmType ordinal and sized from values(), so every constant has a slot.
     */
    public static final int[] $SwitchMap$ru$torrodex$motherapp$ui$dialog$BottomConfirmDialog$ConfirmType = new int[BottomConfirmDialog.ConfirmType.values().length];

    static {
        // Constants other than these two keep the int default of 0.
        $SwitchMap$ru$torrodex$motherapp$ui$dialog$BottomConfirmDialog$ConfirmType[BottomConfirmDialog.ConfirmType.GOOGLE_REVIEW.ordinal()] = 1;
        $SwitchMap$ru$torrodex$motherapp$ui$dialog$BottomConfirmDialog$ConfirmType[BottomConfirmDialog.ConfirmType.LOCAL_REVIEW.ordinal()] = 2;
    }
}
