package com.elsaro.buscador.domain.model

/**
 * One title as the detail screen shows it; duracion is already formatted ("2h 15m",
 * "3 temp. · 30 ep.").
 */
data class DetalleMedio(
    val id: Long,
    val tipo: TipoMedio,
    val titulo: String,
    val tituloOriginal: String?,
    val posterUrl: String?,
    val backdropUrl: String?,
    val sinopsis: String?,
    val anio: String?,
    val rating: Double?,
    val ratingCount: Int?,
    val tagline: String?,
    val generos: List<String>,
    val duracion: String?
)
