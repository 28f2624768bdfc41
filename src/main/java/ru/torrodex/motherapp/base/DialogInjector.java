package ru.torrodex.motherapp.base;

/**
 * HiltBaseDialogFragment casts the result of generatedComponent() to this type before injecting itself.
 */
public interface DialogInjector {

    void injectBaseAppRateFragment(BaseAppRateFragment fragment);

}
