/*
 * Drives the repository's suspend calls inside runBlocking against the server that TmdbStandIn
 * starts, with a Room database from DatabaseModule on the Robolectric application context. Each
 * assertion names a catalog title whose data hits one mapping case: search fields, duration text,
 * the country chosen for providers, or history removal.
 */
package com.elsaro.buscador.data.repository

import androidx.test.core.app.ApplicationProvider
import com.elsaro.buscador.TmdbStandIn
import com.elsaro.buscador.di.DatabaseModule
import com.elsaro.buscador.di.NetworkModule
import com.elsaro.buscador.domain.model.ProveedoresResultado
import com.elsaro.buscador.domain.model.TipoMedio
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the screens rest on, through the repository joined as the app's modules join it. */
@RunWith(RobolectricTestRunner::class)
class TmdbRepositoryTest {
    @get:Rule val tmdb = TmdbStandIn()
    private lateinit var repo: TmdbRepository

    @Before
    fun setUp() {
        // The rule's before() runs ahead of any @Before method, so the TMDB URL property is
        // already set when these providers are called.
        val api = NetworkModule.run { provideTmdbApi(provideRetrofit(provideOkHttp(), provideMoshi())) }
        val db = DatabaseModule.provideDatabase(ApplicationProvider.getApplicationContext())
        repo = TmdbRepository(api, DatabaseModule.provideHistorialDao(db))
    }

    @Test
    fun searchResultsDropRatingWithoutVotesAndARepeatedOriginalTitle() = runBlocking {
        // Results are keyed by titulo, so they must have distinct titles; getValue throws on a
        // missing title and fails the test with its name.
        val porTitulo = repo.buscar("noche").associateBy { it.titulo }
        val paz = porTitulo.getValue("Noche de paz")
        // A title without votes is expected to carry no rating, and an original title equal to
        // titulo comes back null instead of repeated.
        assertNull(paz.rating)
        assertNull(paz.tituloOriginal)
        assertEquals("2023", paz.anio)
        val cazador = porTitulo.getValue("La noche del cazador")
        assertEquals(8.0, cazador.rating!!, 0.0)
        assertEquals("Hunter's Night", cazador.tituloOriginal)
        assertEquals(TipoMedio.SERIE, porTitulo.getValue("Noches de Quito").tipo)
    }

    /** The forms that DetailTest's movie ("2h 15m") and series ("3 temp. · 30 ep.") don't show. */
    @Test
    fun durationsWithoutMinutesHoursOrEpisodes() = runBlocking {
        // Whole hours drop the minutes ("2h") and under an hour drops the hours ("45m"). A
        // one-season series shows no episode count.
        assertEquals("2h", repo.obtenerDetalle(TipoMedio.PELICULA, 101).duracion)
        assertEquals("45m", repo.obtenerDetalle(TipoMedio.PELICULA, 103).duracion)
        assertEquals("1 temp.", repo.obtenerDetalle(TipoMedio.SERIE, 202).duracion)
    }

    @Test
    fun providersFromEcuadorFirstElseOtherCountriesInTheirOrder() = runBlocking {
        val cazador = repo.obtenerProveedores(TipoMedio.PELICULA, 101)
        // Ecuador has providers here, so no other country is offered, and each section keeps its
        // order.
        assertTrue(cazador.alternativas.isEmpty())
        assertEquals(listOf("Netflix", "Disney Plus"), cazador.primario.suscripcion.map { it.nombre })
        assertEquals(listOf("Google Play Movies", "Apple TV"), cazador.primario.alquiler.map { it.nombre })

        val paz = repo.obtenerProveedores(TipoMedio.PELICULA, 102)
        // Without Ecuador, the other countries come in the order the answer gives them, each with
        // a flag and a Spanish name.
        assertEquals(listOf("MX", "ES"), paz.alternativas.map { it.codigo })
        assertEquals("\uD83C\uDDF2\uD83C\uDDFD México", paz.alternativas[0].let { "${it.bandera} ${it.nombre}" })

        assertEquals(ProveedoresResultado.VACIO, repo.obtenerProveedores(TipoMedio.PELICULA, 103))
    }

    @Test
    fun removingFromHistoryTakesOnlyItsOwnRow() = runBlocking {
        repo.guardarEnHistorial(repo.obtenerDetalle(TipoMedio.PELICULA, 101))
        repo.guardarEnHistorial(repo.obtenerDetalle(TipoMedio.SERIE, 201))
        // This is the same id under the other type, and removal matches id and tipo together, so
        // both rows stay.
        repo.eliminarDeHistorial(TipoMedio.SERIE, 101)
        assertEquals(2, repo.historial().first().size)
        repo.eliminarDeHistorial(TipoMedio.PELICULA, 101)
        assertEquals(listOf(201L), repo.historial().first().map { it.id })
    }
}
