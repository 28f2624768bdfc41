/*
 * Joins Hilt's activity-level contracts (the component, the view-model factory entry point, the
 * fragment component builder entry point) with LogActivityInjector and MainActivityInjector in one
 * abstract type, declaring no members itself.
 */
package ru.torrodex.motherapp;

import ru.torrodex.motherapp.ui.log.LogActivityInjector;
import ru.torrodex.motherapp.ui.single_activity.MainActivityInjector;

public abstract class BaseActivity implements dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        LogActivityInjector, MainActivityInjector {}
