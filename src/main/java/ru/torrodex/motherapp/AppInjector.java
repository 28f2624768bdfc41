package ru.torrodex.motherapp;

/**
 * Injects dependencies into {@link AppMain}.
 */
public interface AppInjector {

    /**
     * BaseApplication.onCreate calls this before super.onCreate, passing the application itself
     * cast to AppMain.
     */
    void injectAppMain(AppMain appMain);
}
