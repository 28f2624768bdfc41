package ru.torrodex.motherapp.model.catalogue

/**
 * A product's brand; only the name is read.
 */
class Brand {
    var name: String? = null
}
