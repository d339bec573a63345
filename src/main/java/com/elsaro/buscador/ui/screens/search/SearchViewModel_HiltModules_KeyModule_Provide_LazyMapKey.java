/*
 * Keeps SearchViewModel's class name as the lazy map key of its KeyModule entry.
 */
package com.elsaro.buscador.ui.screens.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elsaro.buscador.ui.screens.search.SearchViewModel";

  static SearchViewModel keepFieldType;
}
