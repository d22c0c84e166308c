/*
 * Wraps a read-only list of integers, empty when none is passed.
 */
package com.garlano.module.features.intro.model

class IntroPartnerImage(val partnerImage: List<Int> = ArrayList())
