package ru.torrodex.motherapp;

import android.app.Application;

public abstract class BaseApplication extends Application implements i.a.c.c {

    private final i.a.b.c.d.d component = new i.a.b.c.d.d(() -> {
        AppComponent.Builder builder = AppComponent.builder();
        builder.appModuleBinder(new i.a.b.c.e.a(BaseApplication.this));
        return builder.buildAppComponent();
    });

    public final i.a.b.c.d.d getComponent() {
        return component;
    }

    @Override
    public final Object g() {
        return getComponent().g();
    }

    /**
     * Injection runs before super.onCreate, so injected fields are set first. The casts throw
     * ClassCastException unless g() returns an AppInjector and this is an AppMain.
     */
    @Override
    public void onCreate() {
        AppInjector injector = (AppInjector) g();
        i.a.c.e_2.a(this);
        injector.inject((AppMain) this);
        super.onCreate();
    }
}
