package com.elsaro.buscador.domain.model

/** Providers in another country, shown when Ecuador has none. */
data class AlternativaPais(
    val codigo: String,
    val nombre: String,
    val bandera: String,
    val proveedores: ProveedoresPorTipo
)
