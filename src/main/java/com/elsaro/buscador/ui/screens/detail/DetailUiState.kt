/*
 * Holds the detail screen's state, which starts as loading with no detail, empty providers and no
 * error.
 */
package com.elsaro.buscador.ui.screens.detail

import com.elsaro.buscador.domain.model.DetalleMedio
import com.elsaro.buscador.domain.model.ProveedoresResultado
import com.elsaro.buscador.util.EstadoVerificacion

/**
 * verificaciones maps each web option's id to its check result, added to as each background check
 * finishes.
 */
data class DetailUiState(
    val cargando: Boolean = true,
    val detalle: DetalleMedio? = null,
    val proveedores: ProveedoresResultado = ProveedoresResultado.VACIO,
    val verificaciones: Map<String, EstadoVerificacion> = emptyMap(),
    val error: String? = null,
)
