package com.elsaro.buscador.domain.model

/** A streaming provider; a lower prioridad is shown first. */
data class Proveedor(
    val id: Int,
    val nombre: String,
    val logoUrl: String?,
    val prioridad: Int
)
