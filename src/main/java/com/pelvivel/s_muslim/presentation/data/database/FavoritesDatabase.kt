/*
 * Defines the Room store of favorites: a DAO that streams every saved row as a Flow and inserts
 * rows, and one lazily built database shared across the process.
 */
package com.pelvivel.s_muslim.presentation.data.database

import android.content.Context
import androidx.room.Dao
import androidx.room.Database
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Room
import androidx.room.RoomDatabase
import com.pelvivel.s_muslim.presentation.data.database.entitis.Subchapters
import kotlinx.coroutines.flow.Flow

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM Subchapters")
    fun all(): Flow<List<Subchapters>>

    /**
     * REPLACE keys on number, so saving one position twice keeps a single row with the newer
     * title.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(favorite: Subchapters)
}

@Database(entities = [Subchapters::class], version = 1, exportSchema = false)
abstract class FavoritesDatabase : RoomDatabase() {
    abstract fun favorites(): FavoriteDao

    companion object {
        private var instance: FavoritesDatabase? = null

        /**
         * Synchronized so that concurrent first calls build only one database; the application
         * context keeps no activity alive.
         */
        @Synchronized
        fun get(context: Context) = instance
            ?: Room.databaseBuilder(context.applicationContext, FavoritesDatabase::class.java, "favorites.db").build().also { instance = it }
    }
}
