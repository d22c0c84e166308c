/*
 * Holds the string keys and fixed values used to build product search, sort, filter, comment and
 * shop request parameters, all on one singleton object.
 */
package com.renrilor.view.chat.product

object ProductParamBuilder {
    val SEARCH_ALGO_KEY = "search_algo"
    val SEARCH_ALGO_OLD = "old"
    val SEARCH_ALGO_NEW = "new"
    val SEARCH_KEYWORD_KEY = "q"
    val PLATFORM = "platform"
    val COLLECTION_ID = "collection_id"

    /**
     * As a const, this is a compile-time constant that can be inlined and used in annotations;
     * plain val entries are read through a getter.
     */
    const val PRODUCT_RELATES_KEY = "product_relateds"

    const val PRODUCT_ID_KEY = "product_id"
    val OWNER_ID_KEY = "owner_id"
    val RATING_OWNER_ID_KEY = "rating_owner_id"
    val OWNER_IDS_KEY = "owner_ids"

    val FOLLOW_TYPE_KEY = "follow_type"

    val IS_HOT_SALE_PAGE_KEY = "IS_HOT_SALE_PAGE_KEY"
    val IS_PROMOTION_PAGE_KEY = "IS_PROMOTION_PAGE_KEY"
    val IS_PROMOTION_KEY = "is_promotion"
    val PROMOTION_APP_KEY = "promotion_app"

    /**
     * sort type key
     */
    val SORT_TYPE = "sort"
    val SORT_TYPE_KEY = "sortType"
    /**
     * Same string as IS_EVENT_KEY, so both names give one parameter.
     */
    val SORT_TYPE_KEY_EVENT = "is_event"
    val SORT_TYPE_ASC = "vasup_asc"
    val SORT_TYPE_RECOMMEND = "rank"
    val SORT_TYPE_SENDO_RECOMMEND = "default_listing_desc"
    val SORT_TYPE_BEST_SALES = "norder_30_desc"
    val SORT_TYPE_NEW = "product_desc"
    val SORT_TYPE_RATING = "rating_percent_desc"

    // category
    val CATEGORY_NAME_KEY = "category_name"

    val CATEGORY_PATH_KEY = "category_path"

    val IS_CATEGORY_2 = "is_category_2"

    val IS_EVENT_KEY = "is_event"

    const val CATEGORY_ID_KEY = "category_id"

    val CATEGORY_SEARCH_HISTORY_ID_KEY = "category_search_history_id"

    // filter key
    const val LESS_PRICE_KEY = "gtprice"
    const val GREAT_PRICE_KEY = "ltprice"
    const val LEVEL_PRICE_KEY = "levelPrice"
    const val BRAND_ID_KEY = "brand_id"
    val IS_RATING_COMMENT_KEY = "is_rating_comment"

    val SHIPPING_ESTIMATE_KEY = "shipping_estimate"

    /**
     * Paging keys are single letters: p for the page number and s for the page size.
     */
    val PAGE_NUMBER_KEY = "p"
    val PAGE_SIZE_KEY = "s"
    /**
     * comment
     */
    val IS_RATING_IMG_KEY = "is_rating_image"
    val CONTENT = "content"
    val PARENT_ID = "parent_id"
    val ID = "id"
    /**
     * Declared var, unlike its neighbours, so any code can reassign it, and every later reader
     * sees the new key.
     */
    var TYPE = "type"
    // shop
    val SHOP_ID_KEY = "admin_id"
    /**
     * Same string as SHOP_ID_KEY, so either name gives one admin_id parameter.
     */
    val ADMIN_ID = "admin_id"
    val SELLER_ADMIN_ID = "seller_admin_id"

    val SHOP_NAME_KEY = "shop_name"

    //ADD COMMENT
    val COMMENT_DATA_KEY = "comment_data"
    val USER_ID_KEY = "customer_id"
    /**
     * Same string as PARENT_ID.
     */
    val COMMENT_PARENT_ID_KEY = "parent_id"
    val SUB_COMMENT_ID_KEY = "sub_id"
    val PRODUCT_PATH_KEY = "product_url"
    val SECRET_KEY_KEY = "secret_key"

    val IS_SENMALL = "is_senmall"

    val SHOP_TYPE = "shop_type"

}
