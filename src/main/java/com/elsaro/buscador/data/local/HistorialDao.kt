/*
 * Room access to the historial table: Flows list rows newest consultadoEn first, all or just the
 * latest (null when empty); suspend calls insert, delete one or clear.
 */
package com.elsaro.buscador.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface HistorialDao {
    @Query("SELECT * FROM historial ORDER BY consultadoEn DESC")
    fun observar(): Flow<List<HistorialEntity>>

    @Query("SELECT * FROM historial ORDER BY consultadoEn DESC LIMIT 1")
    fun observarUltimo(): Flow<HistorialEntity?>

    /**
     * REPLACE overwrites any row sharing the id, so repeating an entry updates it.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(item: HistorialEntity)

    @Query("DELETE FROM historial WHERE id = :id")
    suspend fun eliminar(id: String)

    @Query("DELETE FROM historial")
    suspend fun limpiar()
}
