package ru.torrodex.motherapp.model.categorylist

/**
 * One child category of a category: its id and name, shown as a chip.
 */
class ChildrenList {
    var id: String? = null
    var name: String? = null
}
