package com.elsaro.buscador.data.api.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only page is required; results and the totals default when absent.
 */
@JsonClass(generateAdapter = true)
data class MultiSearchResponseDto(
    val page: Int,
    val results: List<SearchItemDto> = emptyList(),
    @Json(name = "total_pages") val totalPages: Int = 0,
    @Json(name = "total_results") val totalResults: Int = 0,
)
