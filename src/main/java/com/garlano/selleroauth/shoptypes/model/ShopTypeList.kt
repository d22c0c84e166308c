/*
 * Two option lists, brandShopTypes and businessTypes, each made of OptionItem entries.
 */
package com.garlano.selleroauth.shoptypes.model

class ShopTypeList(
    val brandShopTypes: List<OptionItem>,
    val businessTypes: List<OptionItem>
)
