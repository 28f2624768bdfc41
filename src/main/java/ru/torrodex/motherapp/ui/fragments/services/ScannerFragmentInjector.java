package ru.torrodex.motherapp.ui.fragments.services;

public interface ScannerFragmentInjector
 {
    /**
     * ScannerFragmentBase casts the object from generatedComponent() to this type and passes itself.
     */
    void injectScannerFragment(ScannerFragment scannerFragment);
}
