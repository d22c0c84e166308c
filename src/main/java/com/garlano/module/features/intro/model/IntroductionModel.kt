/*
 * Carries a mutable integer page type that starts at zero unless given.
 */
package com.garlano.module.features.intro.model

class IntroductionModel(var typeIntroductionPage: Int = 0)
