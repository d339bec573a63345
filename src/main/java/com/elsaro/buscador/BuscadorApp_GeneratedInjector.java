/*
 * Declares one injection method; Dagger treats a void component method with one argument as
 * members injection for that argument's type.
 */
package com.elsaro.buscador;

public interface BuscadorApp_GeneratedInjector {
  void injectBuscadorApp(BuscadorApp buscadorApp);
}
