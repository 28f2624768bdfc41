/*
 * Contract through which a component fills a MainActivity's dependencies.
 */
package ru.torrodex.motherapp.ui.single_activity;

public interface MainActivityInjector {

  void injectMainActivity(MainActivity mainActivity);

}
