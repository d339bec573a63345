package com.elsaro.buscador.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

/** Entrada del historial de consultas. */
@Entity(tableName = "historial")
data class HistorialEntity(
    @PrimaryKey val id: String,
    val tmdbId: Long,
    val mediaType: String,
    val titulo: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val sinopsis: String?,
    val anio: String?,
    val ratingPromedio: Double?,
    val consultadoEn: Long,
)
