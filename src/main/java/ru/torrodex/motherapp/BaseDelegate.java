package ru.torrodex.motherapp;

/**
 * Because it implements AppInjector, inject(AppMain) is among the methods a concrete subclass must
 * provide.
 */
public abstract class BaseDelegate implements i.a.b.c.d.b.b_2, i.a.c.a, AppInjector {}
