/*
 * Lets a component inject dependencies into a TechSpecFragment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo;

public
interface
TechSpecFragmentInjector

    {
    //
    // Interface
    //

    void injectTechSpecFragment(TechSpecFragment techSpec);
    };
