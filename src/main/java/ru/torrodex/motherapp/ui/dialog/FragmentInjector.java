package ru.torrodex.motherapp.ui.dialog;

/**
 * HiltDialogFragment casts the object from generatedComponent() to this type and passes itself here.
 */
public interface FragmentInjector {

    void injectUserAgreementDialogFragment(UserAgreementDialogFragment dialogFragment);

}
