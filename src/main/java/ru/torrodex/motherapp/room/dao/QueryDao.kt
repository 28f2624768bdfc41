/*
 * Saves entered search query strings and reads them all back, in unspecified order.
 */
package ru.torrodex.motherapp.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import ru.torrodex.motherapp.room.entites.QueryEntity

@Dao
interface QueryDao {
    @Insert
    suspend fun insertQuery(query: QueryEntity): Long

    @Query("SELECT currentQuery FROM QueryTable")
    suspend fun getQueries(): List<String>
}
