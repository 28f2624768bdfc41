package ru.torrodex.motherapp.base;

import ru.torrodex.motherapp.ui.dialog.RateDialog;

public final class ReviewDialogSwitchMap {
    /**
     * Indexed by ReviewType ordinal and sized from values(), so every constant has a slot.
     */
    public static final int[] $SwitchMap$ru$decathlon$motherapp$ui$dialog$RateDialog$ReviewType = new int[RateDialog.ReviewType.values().length];

    static {
        // Constants other than these two keep the int default of 0.
        $SwitchMap$ru$decathlon$motherapp$ui$dialog$RateDialog$ReviewType[RateDialog.ReviewType.GOOGLE_REVIEW.ordinal()] = 1;
        $SwitchMap$ru$decathlon$motherapp$ui$dialog$RateDialog$ReviewType[RateDialog.ReviewType.LOCAL_REVIEW.ordinal()] = 2;
    }
}
