package ru.torrodex.motherapp.ui.log;

/**
 * injectActivity casts generatedComponent() to this type, so it must implement it.
 */
public interface LogActivityInjector {
    void injectLogActivity(LogActivity logActivity);
}
