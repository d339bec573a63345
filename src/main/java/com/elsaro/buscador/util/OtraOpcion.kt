/*
 * Data class bundling an option's display fields with a function that builds a search URL.
 */
package com.elsaro.buscador.util

import androidx.compose.ui.graphics.Color

data class OtraOpcion(
    val id: String,
    val nombre: String,
    val etiqueta: String,
    val iniciales: String,
    val colorFondo: Color,
    val esApp: Boolean,
    val urlBusqueda: (String) -> String
)
