package com.elsaro.buscador.ui.navigation

/**
 * Definición centralizada de los destinos (rutas) del grafo de navegación.
 */
object Rutas {
    const val BUSQUEDA = "busqueda"
    const val HISTORIAL = "historial"

    /** Ruta con argumentos: tipo del medio e id de TMDB. */
    const val DETALLE = "detalle/{tipo}/{id}"

    /**
     * tipo must be a TipoMedio name: detalle("PELICULA", 42) gives "detalle/PELICULA/42".
     */
    fun detalle(tipo: String, id: Long) = "detalle/$tipo/$id"
}
