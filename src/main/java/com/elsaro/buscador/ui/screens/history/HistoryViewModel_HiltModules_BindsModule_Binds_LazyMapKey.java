/*
 * Keeps HistoryViewModel's class name as the lazy map key of its BindsModule binding.
 */
package com.elsaro.buscador.ui.screens.history;

public final class HistoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elsaro.buscador.ui.screens.history.HistoryViewModel";

  static HistoryViewModel keepFieldType;
}
