/*
 * Lets a component inject dependencies into a BenefitsFragment.
 */
package ru.torrodex.motherapp.ui.fragments.catalogue.additionalproductinfo;

public
interface
BenefitsFragmentInjector

    {
    //
    // Interface
    //

    void injectBenefitsFragment(BenefitsFragment benefits);
    };
