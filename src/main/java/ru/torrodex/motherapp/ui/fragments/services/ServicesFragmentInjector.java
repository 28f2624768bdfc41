package ru.torrodex.motherapp.ui.fragments.services;

public interface ServicesFragmentInjector
 {
    /**
     * ServicesFragmentBase casts the object from generatedComponent() to this type and passes itself.
     */
    void injectServicesFragment(ServicesFragment servicesFragment);
}
