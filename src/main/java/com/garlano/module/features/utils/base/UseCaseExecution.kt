package com.garlano.module.features.utils.base

import io.reactivex.Scheduler

/**
 * UseCaseExecution provide execution and postExecution to perform on background,
 * result the return on UI.
 */
open class UseCaseExecution(val execution: Scheduler, val postExecution: Scheduler)
