/*
 * Detail record that Moshi deserializes from JSON objects, with snake_case keys mapped through
 * @Json names. Only id and name lack defaults, so they must be present. Every other property falls
 * back to null, and genres falls back to an empty list.
 */
package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TvDetailDto(
    val id: Long,
    val name: String,
    @Json(name = "original_name") val originalName: String? = null,
    val overview: String? = null,
    @Json(name = "poster_path") val posterPath: String? = null,
    @Json(name = "backdrop_path") val backdropPath: String? = null,
    @Json(name = "first_air_date") val firstAirDate: String? = null,
    @Json(name = "last_air_date") val lastAirDate: String? = null,
    @Json(name = "vote_average") val voteAverage: Double? = null,
    @Json(name = "vote_count") val voteCount: Int? = null,
    @Json(name = "number_of_seasons") val numberOfSeasons: Int? = null,
    @Json(name = "number_of_episodes") val numberOfEpisodes: Int? = null,
    val genres: List<GenreDto> = emptyList(),
    val tagline: String? = null,
)
