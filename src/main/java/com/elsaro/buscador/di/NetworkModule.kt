/*
 * Builds the network stack as singletons in a chain. Moshi feeds Retrofit's converter, and the
 * OkHttp client adds credentials to every request. Retrofit joins the two and creates TmdbApi. The
 * base URL is read once, when Retrofit is first built, so setting the system property after that
 * has no effect on the running singleton.
 */
package com.elsaro.buscador.di

import com.elsaro.buscador.BuildConfig
import com.elsaro.buscador.data.api.TmdbApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * The one setting that points the app at another TMDB, such as the stand-in in stubs/:
     * a JVM system property, read when Retrofit is built.
     */
    const val PROPIEDAD_URL_TMDB = "buscador.tmdb.url"

    /**
     * The committed adapters serve the DTOs that carry @JsonClass; KotlinJsonAdapterFactory reads
     * the others.
     */
    @Provides
    @Singleton
    fun provideMoshi(): Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * Every request carries the TMDB credentials: the read token as a Bearer header and the API
     * key as a query parameter.
     */
    @Provides
    @Singleton
    fun provideOkHttp(): OkHttpClient = OkHttpClient.Builder()
        .addInterceptor { chain ->
            val req = chain.request()
            // The key is appended to whatever query the caller built, for example
            // search/multi?query=x becomes search/multi?query=x&api_key=…. header() replaces any
            // Authorization set earlier instead of adding a second one.
            val url = req.url.newBuilder().addQueryParameter("api_key", BuildConfig.TMDB_API_KEY).build()
            chain.proceed(
                req.newBuilder().url(url)
                    .header("Authorization", "Bearer ${BuildConfig.TMDB_READ_TOKEN}")
                    .build()
            )
        }
        .build()

    @Provides
    @Singleton
    fun provideRetrofit(client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty(PROPIEDAD_URL_TMDB) ?: BuildConfig.TMDB_BASE_URL)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()

    @Provides
    @Singleton
    fun provideTmdbApi(retrofit: Retrofit): TmdbApi = retrofit.create(TmdbApi::class.java)
}
