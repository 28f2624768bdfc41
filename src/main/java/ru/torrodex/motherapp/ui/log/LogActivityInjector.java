package ru.torrodex.motherapp.ui.log;

/**
 * injectActivity casts g() to this type, so it must implement it.
 */
public interface LogActivityInjector {
    void injectLogActivity(LogActivity logActivity);
}
