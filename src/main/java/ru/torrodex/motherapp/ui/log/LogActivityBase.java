package ru.torrodex.motherapp.ui.log;

import android.os.Bundle;

import androidx.lifecycle.i0;

public abstract class LogActivityBase extends androidx.appcompat.app.c
        implements i.a.c.c {
    // Component manager, created lazily.
    private volatile i.a.b.c.d.a componentManager;
    // Used to ensure thread-safe componentManager creation.
    private final Object lock = new Object();

    LogActivityBase() {}

    // Component accessor.
    public final i.a.b.c.d.a componentManager() {
        // Double-checked locking with a volatile field means concurrent first calls still create
        // only one manager.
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
    protected i.a.b.c.d.a createComponentManager() {
        return new i.a.b.c.d.a(this);
    }

    protected void injectActivity() {
        ((LogActivityInjector) g()).injectLogActivity((LogActivity) i.a.c.e_2.a(this));
    }

    @Override
    public final Object g() {
        return componentManager().g();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so injected fields are already set for anything
        // onCreate triggers.
        injectActivity();
        super.onCreate(savedInstanceState);
    }

    @Override
    public i0.b p() {
        i0.b assistedFactory = i.a.b.c.c.a.a(this);
        // When i.a.b.c.c.a.a returns null, the default factory from super.p() is used instead.
        if (assistedFactory != null) {
            return assistedFactory;
        }
        return super.p();
    }
}
