package ru.torrodex.motherapp.about;

/**
 * HiltBaseFragment casts the result of generatedComponent() to this type, then injects itself into it.
 */
public interface ActivityInjector {

    void injectAboutFragment(AboutFragment fragment);

}
