package com.elsaro.buscador.ui.screens.detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elsaro.buscador.data.repository.TmdbRepository
import com.elsaro.buscador.domain.model.ProveedoresResultado
import com.elsaro.buscador.domain.model.TipoMedio
import com.elsaro.buscador.util.EstadoVerificacion
import com.elsaro.buscador.util.OtrasOpciones
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel de la pantalla de detalle.
 *
 * - Recibe tipo e id por argumentos de navegación (SavedStateHandle).
 * - Carga el detalle y los proveedores ("dónde ver") y lo registra en el historial.
 * - Verifica en background si cada web alternativa realmente contiene el título.
 */
@HiltViewModel
class DetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val repo: TmdbRepository,
) : ViewModel() {

    /**
     * An unknown tipo name makes valueOf throw, and a missing one falls back to PELICULA.
     */
    private val tipo: TipoMedio =
        TipoMedio.valueOf(savedStateHandle.get<String>("tipo") ?: "PELICULA")
    /**
     * A missing id becomes 0 and is still requested.
     */
    private val id: Long = savedStateHandle.get<Long>("id") ?: 0L

    private val _estado = MutableStateFlow(DetailUiState())
    val estado: StateFlow<DetailUiState> = _estado.asStateFlow()

    init {
        cargar()
    }

    fun cargar() {
        viewModelScope.launch {
            // Replaces the whole state, so a reload drops the previous detail and verifications.
            _estado.value = DetailUiState(cargando = true)
            try {
                val detalle = repo.obtenerDetalle(tipo, id)
                // A provider failure leaves the screen usable with an empty provider list.
                val proveedores = runCatching { repo.obtenerProveedores(tipo, id) }
                    .getOrDefault(ProveedoresResultado.VACIO)

                _estado.value = DetailUiState(
                    cargando = false,
                    detalle = detalle,
                    proveedores = proveedores,
                )

                // Registrar en el historial.
                repo.guardarEnHistorial(detalle)

                // Verificar en background que el título exista en cada web alternativa.
                verificarOtrasOpciones(detalle.titulo)
            } catch (e: Throwable) {
                _estado.value = DetailUiState(cargando = false, error = e.message ?: "Error")
            }
        }
    }

    private fun verificarOtrasOpciones(titulo: String) {
        // Apps are left out; only websites get a verification entry.
        val webs = OtrasOpciones.lista.filterNot { it.esApp }
        // Marcar todas como "cargando" al inicio.
        _estado.update { it.copy(verificaciones = webs.associate { o -> o.id to EstadoVerificacion.Cargando }) }
        // One coroutine per site runs concurrently, and results land in any order. update merges
        // each result atomically, so two finishing together never overwrite each other.
        webs.forEach { opcion ->
            viewModelScope.launch {
                val resultado = OtrasOpciones.verificarDisponibilidad(opcion, titulo)
                _estado.update { actual ->
                    actual.copy(verificaciones = actual.verificaciones + (opcion.id to resultado))
                }
            }
        }
    }
}
