/*
 * Room database at schema version 1, whose only entity is HistorialEntity, read and written
 * through historialDao.
 */
package com.elsaro.buscador.data.local

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [HistorialEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun historialDao(): HistorialDao

    companion object {
        const val NAME = "buscador.db"
    }
}
