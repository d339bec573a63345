/*
 * Four-value enum of verification states, with no fields or behavior.
 */
package com.elsaro.buscador.util

enum class EstadoVerificacion { Cargando, Disponible, NoListado, NoVerificado }
