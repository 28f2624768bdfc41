package ru.torrodex.motherapp.ui.fragments.mystore;

/**
 * MyStoreFragmentBase.injectMembers() casts its component to this type, so that component must implement
 * it.
 */
public interface MyStoreFragmentInjector {
  void injectMyStoreFragment(MyStoreFragment myStoreFragment);

}
