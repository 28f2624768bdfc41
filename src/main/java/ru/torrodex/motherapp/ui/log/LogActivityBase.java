/*
 * Activity base that lazily builds a Hilt ActivityComponentManager, exposes its generated
 * component, and uses it to inject a LogActivity before super.onCreate runs. The component manager
 * is created once under a lock and read through a volatile field, and the ViewModel factory
 * prefers the one Hilt supplies for this activity.
 */
package ru.torrodex.motherapp.ui.log;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class LogActivityBase extends androidx.appcompat.app.AppCompatActivity
        implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    // Component manager, created lazily.
    private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;
    // Used to ensure thread-safe componentManager creation.
    private final Object lock = new Object();

    /**
     * Package-private, so only classes in this package can subclass it.
     */
    LogActivityBase() {}

    // Component accessor.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the field is set, and the
        // second check inside stops two threads from each creating a manager.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    // Override to create a different component holder or to override component creation.
    protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
    }

    protected void injectActivity() {
        ((LogActivityInjector) generatedComponent()).injectLogActivity((LogActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so injected fields are already set while it runs;
        // each onCreate injects anew.
        injectActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory assistedFactory = dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this);
        // When getActivityFactory returns null, the default factory from super.getDefaultViewModelProviderFactory() is used instead.
        if (assistedFactory != null) {
            return assistedFactory;
        }
        return super.getDefaultViewModelProviderFactory();
    }
}
