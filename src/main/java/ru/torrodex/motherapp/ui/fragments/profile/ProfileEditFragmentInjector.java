package ru.torrodex.motherapp.ui.fragments.profile;

/**
 * ProfileEditFragmentBase.injectMembers() casts its component to this type, so that component must
 * implement it.
 */
public interface ProfileEditFragmentInjector {
  void injectProfileEditFragment(ProfileEditFragment profileEditFragment);

}
