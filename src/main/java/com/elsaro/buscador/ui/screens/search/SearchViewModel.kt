/*
 * Turns typed text into search screen state: actualizarQuery writes _query, and the pipeline
 * started in init reads it, runs repo.buscar and writes each resulting state into _estado. Screens
 * read query, estado and ultimaBusqueda, and limpiar resets both the text and the state.
 */
package com.elsaro.buscador.ui.screens.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.elsaro.buscador.data.repository.TmdbRepository
import com.elsaro.buscador.domain.model.UltimaBusqueda
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

@HiltViewModel
@OptIn(FlowPreview::class, ExperimentalCoroutinesApi::class)
class SearchViewModel @Inject constructor(
    private val repo: TmdbRepository
) : ViewModel() {

    private val _query = MutableStateFlow("")
    val query: StateFlow<String> = _query.asStateFlow()

    private val _estado = MutableStateFlow(SearchUiState())
    val estado: StateFlow<SearchUiState> = _estado.asStateFlow()

    /**
     * Starts as null until the repository emits, and stops sharing five seconds after the last
     * collector leaves.
     */
    val ultimaBusqueda: StateFlow<UltimaBusqueda?> =
        repo.ultimaBusqueda()
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * A query passes only after 350 ms without changes, and repeats of the same text are dropped.
     * A newer query cancels any search still running.
     */
    init {
        // reactive search: debounce → flatMap → loading/result states
        _query
            .debounce(350)
            .distinctUntilChanged()
            .flatMapLatest { q ->
                flow {
                    val trimmed = q.trim()
                    // Text with fewer than two characters after trimming, such as " a ", resets to
                    // the default state without calling the repository.
                    if (trimmed.length < 2) {
                        emit(SearchUiState())
                    } else {
                        // Old results stay visible while the search loads; only the previous error
                        // is cleared.
                        emit(_estado.value.copy(cargando = true, error = null, queryEjecutada = trimmed))
                        try {
                            val resultados = repo.buscar(trimmed)
                            emit(
                                SearchUiState(
                                    cargando = false,
                                    resultados = resultados,
                                    error = null,
                                    busquedaEjecutada = true,
                                    queryEjecutada = trimmed
                                )
                            )
                        } catch (t: Throwable) {
                            // Earlier results stay after a failure, and a fixed message is used
                            // when the throwable has none.
                            emit(_estado.value.copy(
                                cargando = false,
                                error = t.message ?: "Error desconocido",
                                busquedaEjecutada = true,
                                queryEjecutada = trimmed
                            ))
                        }
                    }
                }
            }
            .onEach { _estado.value = it }
            .launchIn(viewModelScope)
    }

    fun actualizarQuery(q: String) { _query.value = q }

    fun limpiar() {
        _query.value = ""
        // The reset takes effect at once; the empty query can only produce this same default state
        // when it later reaches the pipeline.
        _estado.value = SearchUiState()
    }
}
