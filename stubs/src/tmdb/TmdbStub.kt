// TMDB stand-in: a small working replacement for TMDB's API v3, which these machines can't reach.
// It serves the five calls of TmdbApi (search/multi, movie/{id}, tv/{id} and their watch/providers)
// from the catalog in stubs/data/catalogo.json, on a free loopback port. The app reaches it through
// the system property NetworkModule.PROPIEDAD_URL_TMDB set to [url].
package tmdb

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class TmdbStub private constructor(private val server: HttpServer) {

    val puerto: Int get() = server.address.port

    /** Base URL of the API, as Retrofit takes it. */
    val url: String get() = "http://127.0.0.1:$puerto/3/"

    fun detener() = server.stop(0)

    companion object {
        private val moshi = Moshi.Builder().build()
        private val json = moshi.adapter<Any>(Any::class.java)

        /** Media type ("movie", "tv", "person") to its items, each as TMDB's detail call gives it. */
        private val catalogo: Map<String, List<Map<String, Any?>>> by lazy {
            val tipo = Types.newParameterizedType(Map::class.java, String::class.java,
                Types.newParameterizedType(List::class.java, Map::class.java))
            val texto = TmdbStub::class.java.getResource("/catalogo.json")!!.readText()
            moshi.adapter<Map<String, List<Map<String, Any?>>>>(tipo).fromJson(texto)!!
        }

        /** Starts on [puerto], or on a free one when it is 0. */
        fun iniciar(puerto: Int = 0): TmdbStub {
            val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0)
            server.createContext("/3/") { ex ->
                val (estado, cuerpo) = try { responder(ex) } catch (e: Exception) { 500 to error(500, e.toString()) }
                val bytes = json.toJson(enteros(cuerpo)).toByteArray()
                ex.responseHeaders.add("Content-Type", "application/json;charset=utf-8")
                ex.sendResponseHeaders(estado, bytes.size.toLong())
                ex.responseBody.use { it.write(bytes) }
            }
            server.start()
            return TmdbStub(server)
        }

        private fun responder(ex: HttpExchange): Pair<Int, Any> {
            // Only query and api_key are read. Language, page and the other parameters are
            // ignored, unlike TMDB, which localises and pages results by them.
            val params = ex.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
                val (k, v) = it.split('=', limit = 2)
                k to URLDecoder.decode(v, "UTF-8")
            }
            // TMDB takes either credential: a read token as Bearer header, or an api_key parameter.
            val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
            // Any non-empty Bearer token or non-blank api_key passes, unlike TMDB, which answers
            // 401 with status_code 7 to a key it does not accept.
            if (token.isNullOrEmpty() && params["api_key"].isNullOrBlank()) {
                return 401 to error(7, "Invalid API key: You must be granted a valid key.")
            }
            val partes = ex.requestURI.path.removePrefix("/3/").trim('/').split('/')
            if (partes == listOf("search", "multi")) return 200 to buscar(params["query"].orEmpty())

            val tipo = partes[0]
            val item = catalogo[tipo.takeIf { it == "movie" || it == "tv" }]
                ?.find { (it["id"] as Double).toLong() == partes.getOrNull(1)?.toLongOrNull() }
            return when {
                item == null -> noEncontrado()
                partes.size == 2 -> 200 to item - "providers"
                partes.drop(2) == listOf("watch", "providers") ->
                    200 to mapOf("id" to item["id"], "results" to (item["providers"] ?: emptyMap<String, Any>()))
                else -> noEncontrado()
            }
        }

        /** Items whose title or name holds the query, ignoring case, each with its media_type. */
        private fun buscar(query: String): Map<String, Any> {
            // Matching is a case-insensitive substring over title or name, with all hits in one
            // page, each carrying the full detail fields. TMDB's search instead returns paged
            // summary items.
            val resultados = catalogo.flatMap { (tipo, items) ->
                items.filter { ((it["title"] ?: it["name"]) as String).contains(query, ignoreCase = true) }
                    .map { it - "providers" + ("media_type" to tipo) }
            }
            return mapOf("page" to 1, "results" to resultados, "total_pages" to 1, "total_results" to resultados.size)
        }

        private fun noEncontrado() = 404 to error(34, "The resource you requested could not be found.")

        private fun error(codigo: Int, mensaje: String) =
            mapOf("success" to false, "status_code" to codigo, "status_message" to mensaje)

        /** Moshi reads every JSON number as a Double; whole ones go back out as integers. */
        private fun enteros(v: Any?): Any? = when (v) {
            is Double -> if (v % 1.0 == 0.0) v.toLong() else v
            is Map<*, *> -> v.mapValues { enteros(it.value) }
            is List<*> -> v.map { enteros(it) }
            else -> v
        }
    }
}
