/*
 * Stores seasonal sports and returns them newest first by date_time.
 */
package ru.torrodex.motherapp.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.torrodex.motherapp.room.entites.SeasonalSportEntity

@Dao
interface SeasonalSportDao {

    /**
     * REPLACE overwrites any existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertSeasonalSports(seasonalSport: List<SeasonalSportEntity>)

    @Query("SELECT * FROM SEASONAL_SPORT_MODEL ORDER BY date_time DESC")
    suspend fun getSeasonalSports(): List<SeasonalSportEntity>
}
