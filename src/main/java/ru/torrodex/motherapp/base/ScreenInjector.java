package ru.torrodex.motherapp.base;

/**
 * HiltBaseActivity casts the result of generatedComponent() to this type before injecting itself.
 */
public interface ScreenInjector {

    void injectBaseStateFragment(BaseStateFragment fragment);

}
