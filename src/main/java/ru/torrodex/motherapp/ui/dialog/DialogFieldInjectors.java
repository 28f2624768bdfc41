/*
 * Static setters that assign an XAnalytics and a LogRoomRepository straight into fields of a given
 * BugReportDialogFragment, which therefore must be visible in this package.
 */
package ru.torrodex.motherapp.ui.dialog;

import ru.torrodex.motherapp.analytics.XAnalytics;
import ru.torrodex.motherapp.profile.LogRoomRepository;

public final class DialogFieldInjectors {

    public static void injectXAnalytics(BugReportDialogFragment cls, XAnalytics xAnalytics) {
        cls.xAnalytics = xAnalytics;
    }

    public static void injectLogRoomRepository(BugReportDialogFragment bugReportDialogFragment, LogRoomRepository logRoomRepository) {
        bugReportDialogFragment.logRoomRepository = logRoomRepository;
    }
}
