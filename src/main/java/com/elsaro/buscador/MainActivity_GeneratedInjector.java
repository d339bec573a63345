/*
 * Declares the injection method that ActivityC implements to supply MainActivity's injected
 * members.
 */
package com.elsaro.buscador;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
