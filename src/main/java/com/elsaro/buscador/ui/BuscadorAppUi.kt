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
    val backStack by nav.currentBackStackEntryAsState()
    // This is the route pattern, not the filled path; a detail screen reports
    // "detalle/{tipo}/{id}". It is null before the graph is attached, which hides the bar.
    val ruta = backStack?.destination?.route

    // The bottom bar is only shown on the two top-level tabs
    val mostrarBarra = ruta == "busqueda" || ruta == "historial"

    Scaffold(
        bottomBar = {
            if (mostrarBarra) {
                NavigationBar {
                    NavigationBarItem(
                        selected = ruta == "busqueda",
                        onClick = {
                            if (ruta != "busqueda") {
                                nav.navigate("busqueda") {
                                    // Inclusive pop clears everything down to and including the
                                    // existing search entry, so the new one is the only "busqueda"
                                    // on the stack and repeated tab switches never pile up
                                    // entries.
                                    popUpTo("busqueda") { inclusive = true }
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
                        selected = ruta == "historial",
                        onClick = {
                            if (ruta != "historial") {
                                nav.navigate("historial") {
                                    // Non-inclusive pop keeps "busqueda" at the bottom, so Back
                                    // from history returns to search and switching tabs never
                                    // grows the stack beyond two entries.
                                    popUpTo("busqueda")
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
            // These route strings must stay identical to the literals compared above, or the bar
            // and tab selection stop matching.
            NavHost(navController = nav, startDestination = "busqueda") {
                composable("busqueda") {
                    SearchScreen(
                        onAbrirDetalle = { tipo, id -> nav.navigate(Rutas.detalle(tipo.name, id)) }
                    )
                }
                composable("historial") {
                    HistoryScreen(
                        onAbrirDetalle = { tipo, id -> nav.navigate(Rutas.detalle(tipo.name, id)) }
                    )
                }
                // Paths built by Rutas.detalle must fit this pattern, with an id that parses as a
                // Long.
                composable(
                    route = "detalle/{tipo}/{id}",
                    arguments = listOf(
                        navArgument("tipo") { type = NavType.StringType },
                        navArgument("id") { type = NavType.LongType }
                    )
                ) {
                    // Pops back to whichever tab opened the detail.
                    DetailScreen(onAtras = { nav.popBackStack() })
                }
            }
        }
    }
}
