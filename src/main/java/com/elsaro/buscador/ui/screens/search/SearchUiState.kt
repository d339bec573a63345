/*
 * Holds one snapshot of the search screen: loading flag, results, error text, and whether a search
 * ran and for which trimmed query.
 */
package com.elsaro.buscador.ui.screens.search

import com.elsaro.buscador.domain.model.ResultadoBusqueda

data class SearchUiState(
    val cargando: Boolean = false,
    val resultados: List<ResultadoBusqueda> = emptyList(),
    val error: String? = null,
    val busquedaEjecutada: Boolean = false,
    val queryEjecutada: String = ""
)
