/*
 * Records a user action; data-class equality covers only type, event and body, while id, date and
 * dateMills sit outside it.
 */
package ru.torrodex.motherapp.room.entites

import ru.torrodex.motherapp.util.DateFormatter

data class UserActionsTableEntity(
        val type: String? = null,
        val event: String? = null,
        val body: String? = null
) {
    var id: Int? = null
    var date: String = DateFormatter.formatCurrentDateTime()
    var dateMills: Long = System.currentTimeMillis()
}
