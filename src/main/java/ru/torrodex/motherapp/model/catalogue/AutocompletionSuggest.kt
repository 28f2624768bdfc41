/*
 * Holds one autocompletion suggestion, either a category or a product.
 */
package ru.torrodex.motherapp.model.catalogue

class AutocompletionSuggest {
    var name: String = ""
    var id = 0
    /**
     * These setters are private, so outside code can only read these four fields.
     */
    var type: SuggestType? = null
        private set
    var imageUrl: String? = null
        private set
    var count: Int? = null
        private set
    var price: Int? = null
        private set

    enum class SuggestType { CATEGORY, PRODUCT }

    /**
     * Converting the suggestion to a string gives just its name.
     */
    override fun toString() = name
}
