/*
 * Holds the scheduler that runs work and the one that receives its results.
 */
package com.garlano.sellerwallet.usecase

import io.reactivex.Scheduler

open class UseCaseSchedulers(
    val execution: Scheduler,
    val postExecution: Scheduler
)
