/*
 * Ties coroutine work to Compose's remember lifecycle through one nullable scope field.
 * onRemembered creates the scope and starts remembered() in it, and launch() adds jobs to that
 * same scope. onForgotten or onAbandoned cancels the scope and resets the field to null. Because
 * of that reset, a state that is remembered again later gets a fresh scope and runs remembered()
 * once more.
 */
package renrevik.common.basic.model

import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * A state holder whose work lives as long as it stays remembered: remembered() runs in a scope of
 * its own, which forgetting or abandoning cancels.
 */
abstract class BasicRememberObserver : RememberObserver {
    /**
     * Null whenever the observer is not remembered; both launch and the guard in onRemembered read
     * it.
     */
    private var rememberScope: CoroutineScope? = null

    abstract suspend fun remembered()

    /**
     * Launches in the remembered scope; before onRemembered or after forgetting nothing runs.
     */
    protected fun launch(block: suspend CoroutineScope.() -> Unit) {
        rememberScope?.launch(block = block)
    }

    override fun onRemembered() {
        // onRemembered can run again on an already-remembered instance, so this guard keeps
        // remembered() from starting twice.
        if (rememberScope != null) return

        // Main keeps state writes and navigation on the UI thread; SupervisorJob stops one failed
        // launch from cancelling the others.
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        rememberScope = scope
        scope.launch { remembered() }
    }

    override fun onForgotten() {
        rememberScope?.cancel()
        rememberScope = null
    }

    override fun onAbandoned() {
        rememberScope?.cancel()
        rememberScope = null
    }
}
