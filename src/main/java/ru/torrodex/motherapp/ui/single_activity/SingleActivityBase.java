/*
 * Base activity that lazily creates one component manager and uses its component to inject
 * MainActivity. It also prefers an injected ViewModel factory over the default one. The manager is
 * shared state: getComponentManager creates it once, and generatedComponent and injectActivity
 * both reach it through that method.
 */
package ru.torrodex.motherapp.ui.single_activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import ru.torrodex.motherapp.injection.PermissionActivity;

public abstract class SingleActivityBase extends PermissionActivity implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

    private final Object lock = new Object();

    public final dagger.hilt.android.internal.managers.ActivityComponentManager getComponentManager() {
        // The volatile field and the second null check inside the lock make sure only one manager
        // is created, even when two threads arrive at the same time.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectActivity() {
        // This cast requires the component to implement MainActivityInjector, and the later cast
        // requires this object to be a MainActivity. If either fails, a ClassCastException is
        // thrown.
        final MainActivityInjector injector = (MainActivityInjector) generatedComponent();

        dagger.hilt.internal.UnsafeCasts.unsafeCast(this);

        injector.injectMainActivity((MainActivity) this);
    }

    /**
     * Returns the generated component used to inject this activity.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager()
                .generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first, so the injected fields are already set when the superclass
        // onCreate runs.
        injectActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * Override the normal mechanism of supplying the default ViewModel
     * factory to specify our own
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Try to get the injected factory instance
        ViewModelProvider.Factory injectFactory =
                dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
                        .getActivityFactory(this);

        // A null result falls back to the superclass default factory.
        if (injectFactory != null) {
            return injectFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

}
