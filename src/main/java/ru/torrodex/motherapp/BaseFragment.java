/*
 * Joins ActivityRetainedComponent with the activity component builder entry point and the
 * retained-lifecycle entry point in one abstract type that declares no members.
 */
package ru.torrodex.motherapp;

public abstract class BaseFragment implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {}
