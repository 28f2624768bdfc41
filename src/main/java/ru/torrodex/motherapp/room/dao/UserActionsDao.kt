/*
 * Keeps a log of user actions and prunes old entries by timestamp.
 */
package ru.torrodex.motherapp.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import ru.torrodex.motherapp.room.entites.UserActionsTableEntity

@Dao
interface UserActionsDao {

    @Query("SELECT * from UserLog")
    suspend fun getUserActions(): List<UserActionsTableEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertUserAction(entity: UserActionsTableEntity): Long

    /**
     * The comparison is strict: with before = 1000, a row with dateLong 1000 is kept and a row
     * with 999 is deleted.
     */
    @Query("DELETE from UserLog WHERE dateLong < :before")
    suspend fun deleteUserAction(before: Long)
}
