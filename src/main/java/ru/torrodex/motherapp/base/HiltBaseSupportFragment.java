package ru.torrodex.motherapp.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.i0;

import i.a.b.c.c.a;
import i.a.b.c.d.f_2;
import i.a.c.c;
import i.a.c.d;
import i.a.c.e_2;

/**
 * The Hilt Fragment.
 * <p>
 * Installs a Hilt context wrapper when attached and injects its members.
 */
public abstract class HiltBaseSupportFragment extends Fragment implements c {
    // Lock used for the lazy component creation.
    private final Object componentLock = new Object();

    // Holds the ContextWrapper installed for Hilt when the fragment is attached.
    private ContextWrapper contextWrapper;

    // Lazily created in #getComponentManager();
    private volatile f_2 componentManager;

    /**
     * Package-private: only classes in this package can subclass this fragment.
     */
    HiltBaseSupportFragment() {
    }

    @Override
    public i0.b E() {
        // When a.c gives null, the factory from super.E() is used instead.
        i0.b factory = a.c(this);
        return factory != null ? factory : super.E();
    }

    // Helpers for ensuring that a ContextWrapper for Hilt is installed on the Fragment
    @Override
    public void u0(Activity activity) {
        super.u0(activity);
        // True only while no wrapper exists yet, or when the wrapper is around this same activity.
        d.c(contextWrapper == null || f_2.d(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
    }

    @Override
    public void v0(Context context) {
        super.v0(context);
        ensureContext();
    }

    /**
     * Runs its body once per instance: u0 and v0 both land here, and only the first sees a null
     * wrapper. The wrapper is set before injectMembers, so D() is non-null during injection.
     */
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = f_2.b(super.D(), this);
            injectMembers();
        }
    }

    @Override
    public LayoutInflater H0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.H0(savedInstanceState);
        // Wraps the inflater's context for Hilt.
        return LayoutInflater.from(f_2.c(inflater, this));
    }

    @Override
    public Context D() {
        // Null until the first attach.
        return contextWrapper;
    }

    @Override
    public final Object g() {
        // The first call here also creates the component manager.
        return getComponentManager().g();
    }

    /**
     * @return the lazily created component manager of the fragment.
     */
    public final f_2 getComponentManager() {
        // Double-checked locking: the unlocked read skips the lock once set, volatile publishes
        // the fully built manager to other threads, and the locked re-check keeps two threads from
        // both creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Creates the Hilt component manager for this fragment.
     */
    protected /* open */ f_2 createComponentManager() {
        return new f_2(this);
    }

    /**
     * Injects the fragment's members; called once the context wrapper is installed.
     */
    protected /* open */ void injectMembers() {
        // Has no guard of its own; ensureContext calls it at most once per instance. The cast
        // needs the instance to be a BaseVisibilityFragment.
        ContainerInjector injector = (ContainerInjector) g();
        e_2.a(this);
        injector.injectContainer((BaseVisibilityFragment) this);
    }

}
