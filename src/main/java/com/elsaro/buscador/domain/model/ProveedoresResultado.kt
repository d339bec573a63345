/*
 * Pairs a primary ProveedoresPorTipo with per-country alternatives; VACIO has
 * ProveedoresPorTipo.VACIO and an empty alternatives list.
 */
package com.elsaro.buscador.domain.model

data class ProveedoresResultado(
    val primario: ProveedoresPorTipo,
    val alternativas: List<AlternativaPais>
) {
    companion object {
        val VACIO = ProveedoresResultado(ProveedoresPorTipo.VACIO, emptyList())
    }
}
