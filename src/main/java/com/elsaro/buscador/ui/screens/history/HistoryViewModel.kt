/*
 * Exposes the repository's search history as state for the history screen, and lets the screen
 * clear that history in the background.
 */
package com.elsaro.buscador.ui.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elsaro.buscador.data.repository.TmdbRepository
import com.elsaro.buscador.domain.model.ResultadoBusqueda
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class HistoryViewModel @Inject constructor(
    private val repo: TmdbRepository
) : ViewModel() {

    /**
     * Starts as an empty list; the upstream stays collected for five seconds after the last
     * subscriber leaves, so short gaps do not restart it.
     */
    val items: StateFlow<List<ResultadoBusqueda>> = repo.historial()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    fun limpiar() {
        // Returns at once; the list shown changes only when historial() emits again.
        viewModelScope.launch { repo.limpiarHistorial() }
    }
}
