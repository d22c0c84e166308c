/*
 * Holds one question paired with its answer text, both fixed once constructed.
 */
package com.garlano.module.features.intro.model

class FrequentlyQuestionsAnswerModelView(
    val question: String,
    val answer: String
)
