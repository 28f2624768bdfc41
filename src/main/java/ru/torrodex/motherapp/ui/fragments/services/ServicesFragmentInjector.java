package ru.torrodex.motherapp.ui.fragments.services;

public interface ServicesFragmentInjector
 {
    /**
     * ServicesFragmentBase casts the object from g() to this type and passes itself.
     */
    void inject(ServicesFragment servicesFragment);
}
