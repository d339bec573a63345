/*
 * Serves fixed answers from a JDK HttpServer on loopback and points the first web option at it, to
 * check how verificarDisponibilidad reads each answer. A 200 body naming the title in any case
 * means Disponible, and a 200 without it means NoListado. An error status or a closed server means
 * NoVerificado, even when the error body names the title.
 */
package com.elsaro.buscador.util

import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLEncoder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Under Robolectric like the rest: OkHttp on the bare JVM would load android-all's classes outside the sandbox. */
@RunWith(RobolectricTestRunner::class)
class OtrasOpcionesTest {

    /** A page that names the title, one that doesn't, an error and an unreachable address. */
    @Test
    fun verificarDisponibilidad() = runBlocking {
        // Port 0 lets the system pick a free port, which is read back through server.address.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { ex ->
            val (estado, cuerpo) = when (ex.requestURI.rawQuery) {
                "q=La+noche+del+cazador" -> 200 to "<li>La Noche del Cazador (2019)</li>"
                "q=Noche+de+paz" -> 200 to "<p>No hay resultados</p>"
                else -> 500 to "La noche del cazador"
            }
            val bytes = cuerpo.toByteArray()
            ex.sendResponseHeaders(estado, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        val base = "http://127.0.0.1:${server.address.port}/"
        // copy keeps the option's other fields and swaps only its search URL for the local server.
        val web = OtrasOpciones.lista.first { !it.esApp }
            .copy(urlBusqueda = { base + "?q=" + URLEncoder.encode(it, "UTF-8") })
        try {
            assertEquals(EstadoVerificacion.Disponible, OtrasOpciones.verificarDisponibilidad(web, "La noche del cazador"))
            assertEquals(EstadoVerificacion.NoListado, OtrasOpciones.verificarDisponibilidad(web, "Noche de paz"))
            assertEquals(EstadoVerificacion.NoVerificado, OtrasOpciones.verificarDisponibilidad(web, "otro"))
        } finally {
            server.stop(0)
        }
        // This is built after stop, so the request meets no server at all.
        val cerrado = web.copy(urlBusqueda = { base + it })
        assertEquals(EstadoVerificacion.NoVerificado, OtrasOpciones.verificarDisponibilidad(cerrado, "x"))
    }
}
