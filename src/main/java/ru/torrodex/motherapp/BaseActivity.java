package ru.torrodex.motherapp;

import ru.torrodex.motherapp.ui.log.LogActivityInjector;
import ru.torrodex.motherapp.ui.single_activity.MainActivityInjector;

/**
 * Declares no members of its own. It only gathers these interfaces, so a concrete subclass must
 * implement every abstract method they declare.
 */
public abstract class BaseActivity implements i.a.b.b.a, i.a.b.c.c.a.a_2, i.a.b.c.d.f_2.a, i.a.c.a,
        LogActivityInjector, MainActivityInjector {}
