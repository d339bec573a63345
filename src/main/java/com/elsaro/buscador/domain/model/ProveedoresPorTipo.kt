/*
 * hayAlguno looks only at the five lists and ignores tmdbWatchLink, so a value holding only a link
 * counts as having no providers. VACIO is the value with nothing at all.
 */
package com.elsaro.buscador.domain.model

/** One country's providers by kind of offer, with TMDB's watch page for the title there. */
data class ProveedoresPorTipo(
    val suscripcion: List<Proveedor>,
    val alquiler: List<Proveedor>,
    val compra: List<Proveedor>,
    val gratuito: List<Proveedor>,
    val conAnuncios: List<Proveedor>,
    val tmdbWatchLink: String?
) {
    val hayAlguno: Boolean
        get() = listOf(suscripcion, alquiler, compra, gratuito, conAnuncios).any { it.isNotEmpty() }

    companion object {
        val VACIO = ProveedoresPorTipo(emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), null)
    }
}
