/*
 * Groups optional descriptive texts for a model, such as guarantee, intended use, legal notice and
 * storage advice; each starts as null.
 */
package ru.torrodex.motherapp.model.catalogue

class ModelTexts {
    var guarantee: String? = null
    var designedFor: String? = null
    var webCatchLine: String? = null
    var legalNotice: String? = null
    var productPlusPoint: String? = null
    var test: String? = null
    var userRestrictions: String? = null
    var storageAdvice: String? = null
}
