package com.elsaro.buscador.data.api.dto

/** Read by KotlinJsonAdapterFactory; no adapter is generated for it. */
data class GenreDto(
    val id: Int,
    val name: String,
)
