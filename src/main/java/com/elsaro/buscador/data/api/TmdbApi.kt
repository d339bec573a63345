/*
 * Declares the five TMDB calls that Retrofit turns into suspend HTTP GETs. One is a multi search
 * by query, language and region. The other four fetch details or watch providers for a movie or a
 * series by id. Each request also passes through the credential interceptor in NetworkModule.
 */
package com.elsaro.buscador.data.api

import com.elsaro.buscador.data.api.dto.MovieDetailDto
import com.elsaro.buscador.data.api.dto.MultiSearchResponseDto
import com.elsaro.buscador.data.api.dto.TvDetailDto
import com.elsaro.buscador.data.api.dto.WatchProvidersResponseDto
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/** TMDB API v3, relative to NetworkModule's base URL. */
interface TmdbApi {
    @GET("search/multi")
    suspend fun searchMulti(
        @Query("query") query: String,
        @Query("language") language: String,
        @Query("region") region: String,
    ): MultiSearchResponseDto

    @GET("movie/{id}")
    suspend fun movieDetails(@Path("id") id: Long, @Query("language") language: String): MovieDetailDto

    @GET("tv/{id}")
    suspend fun tvDetails(@Path("id") id: Long, @Query("language") language: String): TvDetailDto

    @GET("movie/{id}/watch/providers")
    suspend fun movieProviders(@Path("id") id: Long): WatchProvidersResponseDto

    @GET("tv/{id}/watch/providers")
    suspend fun tvProviders(@Path("id") id: Long): WatchProvidersResponseDto
}
