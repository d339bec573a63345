/*
 * Holds one media item of either TipoMedio; only id, tipo and titulo are required, the other five
 * fields may be null.
 */
package com.elsaro.buscador.domain.model

data class ResultadoBusqueda(
    val id: Long,
    val tipo: TipoMedio,
    val titulo: String,
    val tituloOriginal: String?,
    val posterUrl: String?,
    val anio: String?,
    val rating: Double?,
    val sinopsis: String?
)
