package ru.torrodex.motherapp.ui.dialog;

import ru.torrodex.motherapp.analytics.ProductDataSource;
import ru.torrodex.motherapp.profile.LogRoomRepository;

/**
 * These static setters assign BugReportDialogFragment fields directly, so those fields must stay
 * visible to this package.
 */
public final class DialogFieldInjectors {

    public static void setStorage(BugReportDialogFragment cls, ProductDataSource productDataSource) {
        cls.storage = productDataSource;
    }

    public static void setAnalytics(BugReportDialogFragment bugReportDialogFragment, LogRoomRepository logRoomRepository) {
        bugReportDialogFragment.analytics = logRoomRepository;
    }
}
