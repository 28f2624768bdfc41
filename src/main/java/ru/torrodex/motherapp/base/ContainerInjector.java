package ru.torrodex.motherapp.base;

/**
 * HiltBaseSupportFragment casts the result of generatedComponent() to this type before injecting itself.
 */
public interface ContainerInjector {

    void injectBaseVisibilityFragment(BaseVisibilityFragment fragment);

}
