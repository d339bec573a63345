/*
 * Tells the two kinds of media apart: PELICULA and SERIE.
 */
package com.elsaro.buscador.domain.model

enum class TipoMedio { PELICULA, SERIE }
