/*
 * Takes an RxJava Disposable as a constructor argument; the class declares no members.
 */
package com.garlano.sellerwallet.usecase

import io.reactivex.disposables.Disposable

class DisposableHolder(
    disposable: Disposable
) {

}
