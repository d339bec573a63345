/*
 * Lists the history from HistoryViewModel, or shows an empty-state text when there is none. A
 * button calls limpiar, and each entry is a card that passes its type and id to onAbrirDetalle.
 * HistoryScreenCardContent draws what goes inside each card.
 */
package com.elsaro.buscador.ui.screens.history

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.elsaro.buscador.R
import com.elsaro.buscador.domain.model.TipoMedio

@Composable
fun HistoryScreen(
    onAbrirDetalle: (TipoMedio, Long) -> Unit,
    vm: HistoryViewModel = hiltViewModel(),
) {
    val items by vm.items.collectAsStateWithLifecycle()

    Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (items.isEmpty()) {
            Text(stringResource(R.string.historial_vacio), color = MaterialTheme.colorScheme.onSurfaceVariant)
            // Leaving the Column early skips both the clear button and the list, so an empty
            // history offers nothing to clear.
            return@Column
        }
        TextButton(onClick = vm::limpiar, modifier = Modifier.align(Alignment.End)) {
            Text(stringResource(R.string.limpiar_historial))
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Keys join type and id, so a movie and a series that both have id 42 get different
            // keys. LazyColumn needs keys to be unique and fails on a duplicate.
            items(items, key = { "${it.tipo}_${it.id}" }) { item ->
                Card(onClick = { onAbrirDetalle(item.tipo, item.id) }, modifier = Modifier.fillMaxWidth()) {
                    HistoryScreenCardContent(item)
                }
            }
        }
    }
}
