package ru.torrodex.motherapp;

import android.app.Application;

public abstract class BaseApplication extends Application implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    private final dagger.hilt.android.internal.managers.ApplicationComponentManager component = new dagger.hilt.android.internal.managers.ApplicationComponentManager(() -> {
        AppComponent.Builder builder = AppComponent.builder();
        builder.appModuleBinder(new dagger.hilt.android.internal.modules.ApplicationContextModule(BaseApplication.this));
        return builder.buildAppComponent();
    });

    public final dagger.hilt.android.internal.managers.ApplicationComponentManager getComponent() {
        return component;
    }

    @Override
    public final Object generatedComponent() {
        return getComponent().generatedComponent();
    }

    /**
     * Injection runs before super.onCreate, so injected fields are set first. The casts throw
     * ClassCastException unless generatedComponent() returns an AppInjector and this is an AppMain.
     */
    @Override
    public void onCreate() {
        AppInjector injector = (AppInjector) generatedComponent();
        dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
        injector.injectAppMain((AppMain) this);
        super.onCreate();
    }
}
