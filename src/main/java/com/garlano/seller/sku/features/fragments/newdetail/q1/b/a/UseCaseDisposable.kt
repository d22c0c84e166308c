/*
 * Wraps the Disposable that SingleUseCase.execute hands back to its caller.
 */
package com.garlano.seller.sku.features.fragments.newdetail.q1.b.a

import io.reactivex.disposables.Disposable

class UseCaseDisposable(disposable: Disposable)
