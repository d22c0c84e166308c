/*
 * Exposes one RxJava Scheduler through a single getter that implementers supply.
 */
package com.garlano.module.features.utils.base;

import io.reactivex.Scheduler;

public interface PostExecutionThread {
	Scheduler getScheduler();
}
