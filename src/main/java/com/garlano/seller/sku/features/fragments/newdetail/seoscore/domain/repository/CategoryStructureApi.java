/*
 * Repository contract that fetches a CateFormula for a category id, delivered as a single-value
 * RxJava Single.
 */
package com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository;

import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.a.CateFormula;

import io.reactivex.Single;

public interface CategoryStructureApi {

    Single<CateFormula> fetchCategoryStructure(String categoryId);

}
