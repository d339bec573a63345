/*
 * Like ResultadoBusqueda but without tituloOriginal and with a nullable backdropUrl; only id, tipo
 * and titulo are required.
 */
package com.elsaro.buscador.domain.model

data class UltimaBusqueda(
    val id: Long,
    val tipo: TipoMedio,
    val titulo: String,
    val posterUrl: String?,
    val backdropUrl: String?,
    val sinopsis: String?,
    val anio: String?,
    val rating: Double?
)
