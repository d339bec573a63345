package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.Json

/**
 * Only id and title are required, as in TvDetailDto. Read by KotlinJsonAdapterFactory.
 */
data class MovieDetailDto(
    val id: Long,
    val title: String,
    @Json(name = "original_title") val originalTitle: String? = null,
    val overview: String? = null,
    @Json(name = "poster_path") val posterPath: String? = null,
    @Json(name = "backdrop_path") val backdropPath: String? = null,
    @Json(name = "release_date") val releaseDate: String? = null,
    @Json(name = "vote_average") val voteAverage: Double? = null,
    @Json(name = "vote_count") val voteCount: Int? = null,
    val runtime: Int? = null,
    val genres: List<GenreDto> = emptyList(),
    val tagline: String? = null,
)
