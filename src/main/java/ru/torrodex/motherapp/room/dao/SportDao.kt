/*
 * Caches the sports list, which can be replaced in bulk or cleared.
 */
package ru.torrodex.motherapp.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.torrodex.motherapp.room.entites.SportEntity

@Dao
interface SportDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSports(seasonalSport: List<SportEntity>)

    /**
     * Rows are sorted by name ascending, then by section descending within equal names.
     */
    @Query("SELECT * FROM sports ORDER BY name, section DESC")
    suspend fun getSports(): List<SportEntity>

    @Query("DELETE FROM sports")
    suspend fun clearSports()
}
