/*
 * One named part of a product composition, with its list of materials.
 */
package ru.torrodex.motherapp.model.catalogue

open class CompositionPart {
    var name: String? = null
    var materials: List<String>? = null
}
