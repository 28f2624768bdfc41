package ru.torrodex.motherapp.ui.dialog;

/**
 * HiltSheetFragment casts the object from generatedComponent() to this type and passes itself here.
 */
public interface SheetInjector {

    void injectBugReportDialogFragment(BugReportDialogFragment dialogFragment);

}
