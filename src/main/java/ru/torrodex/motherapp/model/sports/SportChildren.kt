package ru.torrodex.motherapp.model.sports

/**
 * A child category of a sport, as the sports tree answers it; stored as JSON in the sports tables.
 */
class SportChildren {
    var name: String? = null
}
