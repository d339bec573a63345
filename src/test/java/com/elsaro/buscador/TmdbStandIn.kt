/*
 * JUnit rule around TmdbStub: before() starts the server and sets its url as
 * NetworkModule.PROPIEDAD_URL_TMDB, and after() clears that property and then stops the server.
 */
package com.elsaro.buscador

import com.elsaro.buscador.di.NetworkModule
import org.junit.rules.ExternalResource
import tmdb.TmdbStub

/**
 * Starts the TMDB stand-in and points the app at it; as a rule, it must run before the activity's.
 * [caer] and [levantar] stop it and start it again on the same port.
 */
class TmdbStandIn : ExternalResource() {
    private lateinit var stub: TmdbStub
    /**
     * Starts at 0, so the first start takes any free port. It then keeps that port, so levantar
     * after caer serves the same URL the app already holds.
     */
    private var puerto = 0

    override fun before() {
        levantar()
        System.setProperty(NetworkModule.PROPIEDAD_URL_TMDB, stub.url)
    }

    override fun after() {
        System.clearProperty(NetworkModule.PROPIEDAD_URL_TMDB)
        caer()
    }

    fun caer() = stub.detener()

    fun levantar() {
        stub = TmdbStub.iniciar(puerto)
        puerto = stub.puerto
    }
}
