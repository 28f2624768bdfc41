/*
 * Assigns a LogFactory straight into a ServicesFragment's logStore field, visible within this
 * package.
 */
package ru.torrodex.motherapp.ui.fragments.services;

import ru.torrodex.motherapp.ui.log.LogFactory;

public final class ServicesFragmentMembers
 {
    public static void setLogger(ServicesFragment servicesFragment, LogFactory logger) {
            servicesFragment.logStore = logger;
    }
 }
