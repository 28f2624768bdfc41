/*
 * Adds no behaviour: onDestroyView only forwards to the superclass.
 */
package ru.torrodex.motherapp.base

abstract class BaseStateFragment : HiltBaseActivity() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
