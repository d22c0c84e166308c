package com.garlano.seller.sku.features.fragments.newdetail.seoscore.domain.repository;

import com.garlano.seller.sku.features.fragments.newdetail.q1.b.c.b.SeoScoreResult;

import io.reactivex.Single;

/**
 * Requires both the category id and its structure, so the structure must be obtained before
 * calling.
 */
public interface CategoryAttributeApi {

    /**
     * Fetches the result for a category and its structure.
     * @param categoryId the category id
     * @param structure the structure of the category
     */
    Single<SeoScoreResult> fetchCategoryAttributes(String categoryId, String structure);

}
