package com.elsaro.buscador.data.api.dto

/**
 * One country's entry in watch/providers. Each kind of offer may be absent. Read by
 * KotlinJsonAdapterFactory.
 */
data class CountryProvidersDto(
    val link: String? = null,
    val flatrate: List<ProviderDto>? = null,
    val rent: List<ProviderDto>? = null,
    val buy: List<ProviderDto>? = null,
    val free: List<ProviderDto>? = null,
    val ads: List<ProviderDto>? = null,
)
