/*
 * Hosts the Compose UI and connects it to Hilt by hand. A context-available listener injects the
 * activity through its component before the body of onCreate runs. The view model factory is
 * wrapped so that hiltViewModel() builds Hilt view models. onCreate gives the component manager's
 * SavedStateHandleHolder the creation extras, and onDestroy clears it.
 */
package com.elsaro.buscador

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.MaterialTheme
import androidx.lifecycle.ViewModelProvider
import com.elsaro.buscador.ui.BuscadorAppUi
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManagerHolder

/**
 * The Hilt entry point, doing by hand what Hilt's generated base activity does: it is injected
 * through MainActivity_GeneratedInjector, and hiltViewModel() reaches the view models through its
 * component.
 */
class MainActivity : ComponentActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }
    private var injected = false
    private var savedStateHandleHolder: SavedStateHandleHolder? = null

    init {
        // ComponentActivity fires this listener inside super.onCreate, before setContent, so
        // injected fields exist before any composable reads them. The flag stops a second context
        // from injecting twice.
        addOnContextAvailableListener {
            if (!injected) {
                injected = true
                (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
            }
        }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default creation extras are only set while the holder is invalid, so a holder that
        // is already valid keeps what it has.
        savedStateHandleHolder = componentManager.savedStateHandleHolder.also {
            if (it.isInvalid) it.setExtras(defaultViewModelCreationExtras)
        }
        setContent { MaterialTheme { BuscadorAppUi() } }
    }

    override fun onDestroy() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }
}
