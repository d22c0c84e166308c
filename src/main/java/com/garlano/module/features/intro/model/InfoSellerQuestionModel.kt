/*
 * Bundles avatar, user name, shop name and comment as four immutable strings.
 */
package com.garlano.module.features.intro.model

class InfoSellerQuestionModel(
    val avatar: String,
    val userName: String,
    val shopName: String,
    val comment: String
)
