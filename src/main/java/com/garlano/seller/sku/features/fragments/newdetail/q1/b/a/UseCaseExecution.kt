/*
 * Holds the subscribe scheduler and the scheduler results are observed on.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.a

import io.reactivex.Scheduler

open class UseCaseExecution(val execution: Scheduler, val postExecution: Scheduler)
