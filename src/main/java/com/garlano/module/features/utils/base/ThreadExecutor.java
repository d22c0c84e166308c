/*
 * Names an Executor subtype that adds nothing beyond execute(Runnable).
 */
package com.garlano.module.features.utils.base;

import java.util.concurrent.Executor;

public interface ThreadExecutor extends Executor {
}
