/*
 * Watch-provider response: an id plus string-keyed CountryProvidersDto entries, empty by default.
 */
package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class WatchProvidersResponseDto(
    val id: Long,
    val results: Map<String, CountryProvidersDto> = emptyMap(),
)
