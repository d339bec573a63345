/*
 * Builds the app's Compose shell: a Scaffold whose bottom bar switches between the search and
 * history tabs, around a NavHost that also holds a detail destination. The current back stack
 * entry is observed as state, and its route decides both whether the bar is shown and which tab is
 * selected. Both tabs open detail by building a route from a type name and an id, and detail
 * returns by popping the back stack.
 */
package com.elsaro.buscador.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.History
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import androidx.navigation.NavType
import com.elsaro.buscador.R
import com.elsaro.buscador.ui.navigation.Rutas
import com.elsaro.buscador.ui.screens.detail.DetailScreen
import com.elsaro.buscador.ui.screens.history.HistoryScreen
import com.elsaro.buscador.ui.screens.search.SearchScreen

@Composable
fun BuscadorAppUi() {
    val nav = rememberNavController()
    // Observing the entry as state makes the function recompose after every navigation, so the
    // route below stays current.
    val backStack by nav.currentBackStackEntryAsState()
    // This is null until the graph has a current destination, and then the bar stays hidden.
    val ruta = backStack?.destination?.route

    // The bottom bar is only shown on the two top-level tabs
    val mostrarBarra = ruta == Rutas.BUSQUEDA || ruta == Rutas.HISTORIAL

    Scaffold(
        bottomBar = {
            if (mostrarBarra) {
                NavigationBar {
                    NavigationBarItem(
                        selected = ruta == Rutas.BUSQUEDA,
                        onClick = {
                            if (ruta != Rutas.BUSQUEDA) {
                                // The route check skips re-navigating when the search tab is
                                // already shown.
                                nav.navigate(Rutas.BUSQUEDA) {
                                    // The inclusive pop removes the existing search entry and
                                    // everything above it before pushing a new one. For example, a
                                    // stack of search and history becomes a single fresh search
                                    // entry.
                                    popUpTo(Rutas.BUSQUEDA) { inclusive = true }
                                }
                            }
                        },
                        icon = {
                            Icon(
                                Icons.Filled.Search,
                                contentDescription = stringResource(R.string.tab_buscar)
                            )
                        },
                        label = { Text(stringResource(R.string.tab_buscar)) }
                    )
                    NavigationBarItem(
                        selected = ruta == Rutas.HISTORIAL,
                        onClick = {
                            if (ruta != Rutas.HISTORIAL) {
                                nav.navigate(Rutas.HISTORIAL) {
                                    // The non-inclusive pop keeps search at the bottom and clears
                                    // anything above it. A stack of search and detail becomes
                                    // search and history, so Back from history lands on search.
                                    popUpTo(Rutas.BUSQUEDA)
                                }
                            }
                        },
                        icon = {
                            Icon(
                                Icons.Filled.History,
                                contentDescription = stringResource(R.string.tab_historial)
                            )
                        },
                        label = { Text(stringResource(R.string.tab_historial)) }
                    )
                }
            }
        }
    ) { inner ->
        Box(modifier = Modifier.padding(inner)) {
            NavHost(navController = nav, startDestination = Rutas.BUSQUEDA) {
                composable(Rutas.BUSQUEDA) {
                    SearchScreen(
                        onAbrirDetalle = { tipo, id -> nav.navigate(Rutas.detalle(tipo.name, id)) }
                    )
                }
                composable(Rutas.HISTORIAL) {
                    HistoryScreen(
                        onAbrirDetalle = { tipo, id -> nav.navigate(Rutas.detalle(tipo.name, id)) }
                    )
                }
                // The argument names and types must match the placeholders in Rutas.DETALLE, or
                // the route cannot be parsed. The id is read as a Long.
                composable(
                    route = Rutas.DETALLE,
                    arguments = listOf(
                        navArgument("tipo") { type = NavType.StringType },
                        navArgument("id") { type = NavType.LongType }
                    )
                ) {
                    // Popping returns to whichever tab opened the detail.
                    DetailScreen(onAtras = { nav.popBackStack() })
                }
            }
        }
    }
}
