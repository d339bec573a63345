package com.elsaro.buscador

import com.elsaro.buscador.di.NetworkModule
import org.junit.rules.ExternalResource
import tmdb.TmdbStub

/** Starts the TMDB stand-in and points the app at it; as a rule, it must run before the activity's. */
class TmdbStandIn : ExternalResource() {
    lateinit var stub: TmdbStub

    override fun before() {
        stub = TmdbStub.iniciar()
        System.setProperty(NetworkModule.PROPIEDAD_URL_TMDB, stub.url)
    }

    override fun after() {
        System.clearProperty(NetworkModule.PROPIEDAD_URL_TMDB)
        stub.detener()
    }
}
