package com.garlano.module.features.utils.base

import io.reactivex.disposables.Disposable

/**
 * UseCaseTask wraps the disposable of a running Task. Application code can
 * cancel the Task by using cancel method.
 */
class UseCaseTask(private var disposable: Disposable) {

    /**
     * Disposing stops the wrapped subscription from delivering further results.
     */
    fun cancel() {
        disposable.dispose()
    }
}
