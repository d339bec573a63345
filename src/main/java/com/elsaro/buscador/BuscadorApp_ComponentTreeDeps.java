/*
 * An empty final class with no fields, methods or constructors declared.
 */
package com.elsaro.buscador;

public final class BuscadorApp_ComponentTreeDeps {
}
