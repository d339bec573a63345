package com.elsaro.buscador

/**
 * The Hilt root: Hilt_BuscadorApp builds DaggerBuscadorApp_HiltComponents_SingletonC and injects
 * this application through BuscadorApp_GeneratedInjector.
 */
class BuscadorApp : Hilt_BuscadorApp()
