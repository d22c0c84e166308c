/*
 * Runs run on KitKat or newer devices and elseRun on older ones.
 */
package com.garlano.livestreamseller.util.extension

import android.os.Build

fun runByBuildVersion(run: () -> Unit, elseRun: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        run()
    } else {
        elseRun()
    }
}
