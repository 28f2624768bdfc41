package ru.torrodex.motherapp.base;

/**
 * HiltBaseLifecycleFragment casts the result of generatedComponent() to this type before injecting itself.
 */
public interface HolderInjector {

    void injectBaseLogFragment(BaseLogFragment fragment);

}
