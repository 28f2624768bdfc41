/*
 * Orders sport entities by their name values using compareValues, so lists can be sorted by name.
 */
package ru.torrodex.motherapp.repository

import ru.torrodex.motherapp.room.entites.SportEntity

class SportNameComparator : Comparator<SportEntity> {
    override fun compare(a: SportEntity, b: SportEntity): Int =
        compareValues(a.name, b.name)
}
