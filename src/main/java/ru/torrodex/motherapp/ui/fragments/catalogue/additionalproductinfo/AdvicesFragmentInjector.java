/*
 * Lets a component inject dependencies into an AdvicesFragment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo;

public
interface
AdvicesFragmentInjector

    {
    //
    // Interface
    //

    void injectAdvicesFragment(AdvicesFragment advices);
    };
