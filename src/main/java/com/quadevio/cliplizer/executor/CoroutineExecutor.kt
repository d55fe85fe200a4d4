/*
 * Runs tasks either on a background scope or on the main thread. The scope is created on the first
 * execute or executeOnMain call, and cancel discards it, so the next call builds a fresh one.
 */
package com.quadevio.cliplizer.executor

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Default
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class CoroutineExecutor {
    private var defaultScope: CoroutineScope? = null

    /**
     * Blocks the calling thread until task has finished on Main, then returns its result.
     */
    fun <T> asyncOnMain(task: () -> T): T {
        return runBlocking {
            withContext(Main) {
                return@withContext task()
            }
        }
    }

    fun cancel() {
        defaultScope?.run {
            cancel()
        }
        defaultScope = null
    }

    fun execute(task: () -> Unit) {
        if (defaultScope == null)
            // With a SupervisorJob, one failing task does not cancel the other tasks in the scope.
            defaultScope = CoroutineScope(Default + SupervisorJob())

        defaultScope?.launch {
            task()
        }
    }

    /**
     * Returns at once, and the task runs on Main later.
     */
    fun executeOnMain(task: () -> Unit) {
        if (defaultScope == null)
            defaultScope = CoroutineScope(Default + SupervisorJob())

        defaultScope?.launch {
            withContext(Main) {
                task()
            }
        }
    }
}
