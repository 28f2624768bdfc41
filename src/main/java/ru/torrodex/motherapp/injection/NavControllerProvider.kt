/*
 * Declares one accessor through which a component supplies a NavController.
 */
package ru.torrodex.motherapp.injection

import androidx.navigation.NavController

interface NavControllerProvider {
    fun getNavController(): NavController
}
