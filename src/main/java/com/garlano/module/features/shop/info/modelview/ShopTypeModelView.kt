/*
 * Holds two mutable shop-type flags, both false unless set otherwise.
 */
package com.garlano.module.features.shop.info.modelview

class ShopTypeModelView(
    var isSenDo: Boolean = false,
    var isSenMall: Boolean = false
)
