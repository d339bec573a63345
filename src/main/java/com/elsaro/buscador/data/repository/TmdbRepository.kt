/*
 * Turns TMDB API responses and local history rows into the app's domain models. Search, detail and
 * provider lookups are suspend calls to the API with Spanish (Ecuador) language and region
 * settings. History is read as Flows mapped from the DAO and written through upsert and delete
 * calls keyed by "TIPO_id". Provider lookup prefers Ecuador and falls back to a fixed list of
 * countries. Private extension functions do the DTO mapping and build image URLs with size
 * prefixes that differ by use.
 */
package com.elsaro.buscador.data.repository

import com.elsaro.buscador.data.api.TmdbApi
import com.elsaro.buscador.data.api.dto.CountryProvidersDto
import com.elsaro.buscador.data.api.dto.ProviderDto
import com.elsaro.buscador.data.api.dto.SearchItemDto
import com.elsaro.buscador.data.local.HistorialDao
import com.elsaro.buscador.data.local.HistorialEntity
import com.elsaro.buscador.domain.model.AlternativaPais
import com.elsaro.buscador.domain.model.DetalleMedio
import com.elsaro.buscador.domain.model.Proveedor
import com.elsaro.buscador.domain.model.ProveedoresPorTipo
import com.elsaro.buscador.domain.model.ProveedoresResultado
import com.elsaro.buscador.domain.model.ResultadoBusqueda
import com.elsaro.buscador.domain.model.TipoMedio
import com.elsaro.buscador.domain.model.UltimaBusqueda

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * Holds no mutable state of its own, so every result comes from the API or the DAO at call time.
 */
@Singleton
class TmdbRepository @Inject constructor(
    private val api: TmdbApi,
    private val historialDao: HistorialDao
) {

    /**
     * Only these countries are checked when Ecuador has no providers, and the alternatives come
     * back in this order.
     */
    private val PAISES_ALTERNATIVOS = listOf("MX", "CO", "AR", "CL", "PE", "ES", "US")

    /**
     * A blank query returns at once without a network call.
     */
    suspend fun buscar(query: String): List<ResultadoBusqueda> {
        if (query.isBlank()) return emptyList()
        val resp = api.searchMulti(query = query, language = "es-EC", region = "EC")
        return resp.results
            .filter { it.mediaType == "movie" || it.mediaType == "tv" }
            .mapNotNull { it.toDominio() }
            .sortedByDescending { it.rating ?: 0.0 }
    }

    /**
     * Blank overview and tagline become null, and the year is the first four characters of the
     * date string.
     */
    suspend fun obtenerDetalle(tipo: TipoMedio, id: Long): DetalleMedio = when (tipo) {
        TipoMedio.PELICULA -> {
            val d = api.movieDetails(id, language = "es-EC")
            DetalleMedio(
                id = d.id, tipo = TipoMedio.PELICULA,
                titulo = d.title, tituloOriginal = d.originalTitle,
                posterUrl = d.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
                backdropUrl = d.backdropPath?.let { "https://image.tmdb.org/t/p/w780$it" },
                sinopsis = d.overview?.ifBlank { null },
                anio = d.releaseDate?.take(4),
                rating = d.voteAverage, ratingCount = d.voteCount,
                tagline = d.tagline?.ifBlank { null },
                generos = d.genres.map { it.name },
                duracion = d.runtime?.let { formatearDuracion(it) }
            )
        }
        TipoMedio.SERIE -> {
            val d = api.tvDetails(id, language = "es-EC")
            // Both counts give for example "3 temp. · 24 ep."; seasons alone give "3 temp."; an
            // episode count without seasons is ignored and the result is null.
            val duracion = when {
                d.numberOfSeasons != null && d.numberOfEpisodes != null ->
                    "${d.numberOfSeasons} temp. · ${d.numberOfEpisodes} ep."
                d.numberOfSeasons != null -> "${d.numberOfSeasons} temp."
                else -> null
            }
            DetalleMedio(
                id = d.id, tipo = TipoMedio.SERIE,
                titulo = d.name, tituloOriginal = d.originalName,
                posterUrl = d.posterPath?.let { "https://image.tmdb.org/t/p/w500$it" },
                backdropUrl = d.backdropPath?.let { "https://image.tmdb.org/t/p/w780$it" },
                sinopsis = d.overview?.ifBlank { null },
                anio = d.firstAirDate?.take(4),
                rating = d.voteAverage, ratingCount = d.voteCount,
                tagline = d.tagline?.ifBlank { null },
                generos = d.genres.map { it.name },
                duracion = duracion
            )
        }
    }

    /**
     * The result always carries the Ecuador entry, even when empty, so callers can tell "available
     * here" from "only abroad".
     */
    suspend fun obtenerProveedores(tipo: TipoMedio, id: Long): ProveedoresResultado {
        val resp = when (tipo) {
            TipoMedio.PELICULA -> api.movieProviders(id)
            TipoMedio.SERIE    -> api.tvProviders(id)
        }

        // A response with no "EC" key is treated the same as one with no providers.
        val ec = resp.results["EC"]?.toDominio() ?: ProveedoresPorTipo.VACIO

        // When Ecuador has any provider, the other countries are not mapped at all.
        if (ec.hayAlguno) {
            return ProveedoresResultado(ec, emptyList())
        }

        val alternativas = PAISES_ALTERNATIVOS.mapNotNull { codigo ->
            val datos = resp.results[codigo]?.toDominio()
            // A country is listed only if it has at least one provider of some kind.
            if (datos?.hayAlguno == true)
                AlternativaPais(codigo, nombrePais(codigo), banderaEmoji(codigo), datos)
            else null
        }

        return ProveedoresResultado(ec, alternativas)
    }

    /**
     * Codes outside the list come back unchanged as their own display name.
     */
    private fun nombrePais(codigo: String): String = when (codigo) {
        "MX" -> "México"
        "CO" -> "Colombia"
        "AR" -> "Argentina"
        "CL" -> "Chile"
        "PE" -> "Perú"
        "ES" -> "España"
        "US" -> "Estados Unidos"
        else -> codigo
    }

    // Cada letra del código se convierte en su indicador regional; juntos forman la bandera
    private fun banderaEmoji(codigo: String): String =
        codigo.map { Character.toChars(0x1F1E6 - 'A'.code + it.code).concatToString() }
            .joinToString("")

    /**
     * Each DAO emission is mapped again. Fields that history does not store are set to null.
     * TipoMedio.valueOf throws if mediaType is not an enum name, and guardarEnHistorial stores
     * tipo.name, so rows it writes always match.
     */
    fun historial(): Flow<List<ResultadoBusqueda>> =
        historialDao.observar().map { lista ->
            lista.map {
                ResultadoBusqueda(
                    id = it.tmdbId,
                    tipo = TipoMedio.valueOf(it.mediaType),
                    titulo = it.titulo,
                    tituloOriginal = null,
                    posterUrl = it.posterUrl,
                    anio = it.anio,
                    rating = it.ratingPromedio,
                    sinopsis = null
                )
            }
        }

    /**
     * A null row from the DAO is passed on as null.
     */
    fun ultimaBusqueda(): Flow<UltimaBusqueda?> =
        historialDao.observarUltimo().map { entity ->
            entity?.let {
                UltimaBusqueda(
                    id                = it.tmdbId,
                    tipo              = TipoMedio.valueOf(it.mediaType),
                    titulo            = it.titulo,
                    posterUrl         = it.posterUrl,
                    backdropUrl       = it.backdropUrl,
                    sinopsis          = it.sinopsis,
                    anio              = it.anio,
                    rating            = it.ratingPromedio
                )
            }
        }

    suspend fun guardarEnHistorial(detalle: DetalleMedio) {
        // The id "TIPO_id" (for example "PELICULA_550") must match the key built in
        // eliminarDeHistorial. Upserting the same title again replaces its row and refreshes
        // consultadoEn rather than adding a duplicate.
        historialDao.upsert(
            HistorialEntity(
                id              = "${detalle.tipo.name}_${detalle.id}",
                tmdbId          = detalle.id,
                mediaType       = detalle.tipo.name,
                titulo          = detalle.titulo,
                posterUrl       = detalle.posterUrl,
                backdropUrl     = detalle.backdropUrl,
                sinopsis        = detalle.sinopsis,
                anio            = detalle.anio,
                ratingPromedio  = detalle.rating,
                consultadoEn    = System.currentTimeMillis()
            )
        )
    }

    /**
     * Removes every history row through the DAO in a single call.
     */
    suspend fun limpiarHistorial() = historialDao.limpiar()

    /**
     * The key must use the same "TIPO_id" form that guardarEnHistorial writes, or no row matches.
     */
    suspend fun eliminarDeHistorial(tipo: TipoMedio, id: Long) =
        historialDao.eliminar("${tipo.name}_$id")

    /**
     * Returns null for media types other than movie and tv, and when both title and name are
     * missing.
     */
    private fun SearchItemDto.toDominio(): ResultadoBusqueda? {
        val tipo   = when (mediaType) { "movie" -> TipoMedio.PELICULA; "tv" -> TipoMedio.SERIE; else -> return null }
        val titulo = title ?: name ?: return null
        // The original title is kept only when it differs from the shown title. A release date
        // given as an empty string yields a null year. An average with zero or missing votes
        // becomes null. For example, voteAverage 0.0 with voteCount 0 gives a null rating.
        return ResultadoBusqueda(
            id             = id,
            tipo           = tipo,
            titulo         = titulo,
            tituloOriginal = (originalTitle ?: originalName)?.takeIf { it != titulo },
            posterUrl      = posterPath?.let { "https://image.tmdb.org/t/p/w342$it" },
            anio           = (releaseDate ?: firstAirDate)?.take(4)?.takeIf { it.isNotBlank() },
            rating         = voteAverage?.takeIf { (voteCount ?: 0) > 0 },
            sinopsis       = overview?.ifBlank { null }
        )
    }

    /**
     * Each category list may be null in the DTO, and mapear turns a null list into an empty one.
     */
    private fun CountryProvidersDto.toDominio() = ProveedoresPorTipo(
        suscripcion   = this.flatrate.mapear(),
        alquiler      = this.rent.mapear(),
        compra        = this.buy.mapear(),
        gratuito      = this.free.mapear(),
        conAnuncios   = this.ads.mapear(),
        tmdbWatchLink = this.link
    )

    /**
     * A missing displayPriority becomes Int.MAX_VALUE, so those providers sort after all ranked
     * ones; the stable sort keeps their API order.
     */
    private fun List<ProviderDto>?.mapear() = orEmpty()
        .map { Proveedor(it.providerId, it.providerName, it.logoPath?.let { p -> "https://image.tmdb.org/t/p/w92$p" }, it.displayPriority ?: Int.MAX_VALUE) }
        .sortedBy { it.prioridad }

    /**
     * For example, 135 gives h=2 and m=15, so "2h 15m"; 120 gives "2h"; 45 gives "45m"; 0 gives
     * "0m".
     */
    private fun formatearDuracion(minutos: Int): String {
        val h = minutos / 60; val m = minutos % 60
        return if (h == 0) "${m}m" else if (m == 0) "${h}h" else "${h}h ${m}m"
    }
}
