package ru.torrodex.motherapp.ui.single_activity;

import android.os.Bundle;

import androidx.lifecycle.i0;

import ru.torrodex.motherapp.injection.PermissionActivity;

public abstract class SingleActivityBase extends PermissionActivity implements i.a.c.c {

    private volatile i.a.b.c.d.a componentManager;

    private final Object lock = new Object();

    public final i.a.b.c.d.a getComponentManager() {
        // Double-checked locking: the volatile field lets the unlocked check see a fully built
        // manager, so it is created at most once.
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected i.a.b.c.d.a createComponentManager() {
        return new i.a.b.c.d.a(this);
    }

    protected void injectActivity() {
        final MainActivityInjector injector = (MainActivityInjector) g();

        i.a.c.e_2.a(this);

        // Only works when the concrete class is MainActivity; any other subclass gets a
        // ClassCastException here.
        injector.injectMembers((MainActivity) this);
    }

    /**
     * Returns the generated component used to inject this activity.
     */
    @Override
    public final Object g() {
        return getComponentManager()
                .g();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so injected fields are already set when the base lifecycle
        // starts.
        injectActivity();
        super.onCreate(savedInstanceState);
    }

    /**
     * Override the normal mechanism of supplying the default ViewModel
     * factory to specify our own
     */
    @Override
    public i0.b p() {
        // Try to get the injected factory instance
        i0.b injectFactory =
                i.a.b.c.c.a
                        .a(this);

        // With no injected factory, the default one from the superclass is used.
        if (injectFactory != null) {
            return injectFactory;
        }
        return super.p();
    }

}
