package ru.torrodex.motherapp.base;

/**
 * HiltBaseChildFragment casts the result of generatedComponent() to this type before injecting itself.
 */
public interface ComponentInjector {

    void injectBaseAppFragment(BaseAppFragment fragment);

}
