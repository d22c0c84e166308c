/*
 * Wraps a read-only list of InfoSellerQuestionModel entries, set once at construction.
 */
package com.garlano.module.features.intro.model

class IntroSellerQuestionModelView(val sellerQuestions: List<InfoSellerQuestionModel>)
