/*
 * Holds a product-detail screen's category name, SEO score, suggestions and name validity as
 * LiveData. loadCateName and loadSeoSuggestions each pass an anonymous DisposableSingleObserver to
 * a use case and write the backing LiveData only on success. validateProductName checks the name
 * synchronously. Each public getter returns its private backing field, so reads and writes share
 * one object.
 */
package com.garlano.seller.sku.features.fragments.newdetail.seo

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a.CateFormula
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a.CateStructUseCase
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b.SeoScoreParams
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b.SeoScoreResult
import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b.SeoScoreUseCase
import com.garlano.seller.sku.v4.helpers.SKUValidateHelper
import io.reactivex.observers.DisposableSingleObserver

class CateSeoViewModel(
    private val cateFormulaUseCase: CateStructUseCase,
    private val seoScoreUseCase: SeoScoreUseCase
) : ViewModel() {
    private val productNameValidLive = MutableLiveData<Boolean>()
    val productNameValidity: MutableLiveData<Boolean>
        get() = productNameValidLive

    private val scoreLive = MutableLiveData<Double>()
    val scoreView: MutableLiveData<Double>
        get() = scoreLive

    private val suggestionsLive = MutableLiveData<List<String>>()
    val suggestionsView: MutableLiveData<List<String>>
        get() = suggestionsLive

    private val cateNameLive = MutableLiveData<String>()
    val cateNameView: MutableLiveData<String>
        get() = cateNameLive

    override fun onCleared() {
        super.onCleared()
        // Disposes pending category-name and seo-score requests so their observers stop writing to
        // LiveData once the ViewModel is cleared.
        cateFormulaUseCase.resetDisposables()
        seoScoreUseCase.resetDisposables()
    }

    fun loadCateName(cate2Id: String) {
        cateFormulaUseCase.execute(object: DisposableSingleObserver<CateFormula>() {
            override fun onSuccess(t: CateFormula) {
                // Repeated calls overwrite the name with whichever successful response arrives
                // last.
                cateNameLive.value = t.cateFormula
            }

            override fun onError(e: Throwable) {
                // Failures leave the current value unchanged.
            }

        }, cate2Id)
    }

    fun loadSeoSuggestions(productName: String, cate2Id: String) {
        // SeoScoreParams takes the category id first and the product name second, the reverse of
        // this method's parameter order.
        val params = SeoScoreParams(cate2Id, productName)
        seoScoreUseCase.execute(object: DisposableSingleObserver<SeoScoreResult>() {
            override fun onSuccess(t: SeoScoreResult) {
                // Suggestions are set before the score, so an observer of suggestionsView can see
                // the new list while scoreView still holds the previous score.
                suggestionsLive.value = t.errors
                scoreLive.value = t.titleScore
            }

            override fun onError(e: Throwable) {
                // Failures leave the current values unchanged.
            }

        }, params)
    }

    /**
     * The PRODUCT_NAME length rule is evaluated twice on the same string, so the value posted to
     * productNameValidity and the returned value agree, and callers can branch at once without
     * observing.
     */
    fun validateProductName(productName: String): Boolean {
        productNameValidLive.value = SKUValidateHelper.isLengthInRange(SKUValidateHelper.ValidateTarget.PRODUCT_NAME, productName)
        return SKUValidateHelper.isLengthInRange(SKUValidateHelper.ValidateTarget.PRODUCT_NAME, productName)
    }
}
