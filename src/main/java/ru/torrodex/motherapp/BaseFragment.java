package ru.torrodex.motherapp;

/**
 * Declares no members of its own. A concrete subclass must implement every abstract method of the
 * listed interfaces.
 */
public abstract class BaseFragment implements i.a.b.b.b, i.a.b.c.d.a.a_2, i.a.b.c.d.b.d, i.a.c.a {}
