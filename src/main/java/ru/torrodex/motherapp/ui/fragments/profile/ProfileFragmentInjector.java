package ru.torrodex.motherapp.ui.fragments.profile;

/**
 * ProfileFragmentBase.injectMembers() casts its component to this type, so that component must implement
 * it.
 */
public interface ProfileFragmentInjector {
  void injectProfileFragment(ProfileFragment profileFragment);

}
