/*
 * Joins the activity-retained component builder entry point with AppInjector, adding no members.
 */
package ru.torrodex.motherapp;

public abstract class BaseDelegate implements dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent, AppInjector {}
