/*
 * Turns Product responses into the request objects used to add products to a live session, either
 * renumbered by list order or keeping their own order.
 */
package com.garlano.livestreamseller.mapper

import com.garlano.livestreamseller.data.entity.request.AddMultiProductReq
import com.garlano.livestreamseller.data.entity.request.ProductReq
import com.garlano.livestreamseller.data.entity.response.Product

class ProductMapper {
  fun toProductReqs(list: ArrayList<Product>?): List<ProductReq> {
    // A null list yields an empty list; otherwise each product is renumbered by its list position,
    // so three products get positions 1, 2, 3 and indexes 0, 1, 2.
    return list?.mapIndexed { index, product ->
      toIndexedProductReq(product, index)
    } ?: arrayListOf()
  }

  fun toProductReq(product: Product): ProductReq {
    return ProductReq(product.productId, product.position, product.index, product.status)
  }

  // Position is 1-based, index is 0-based.
  fun toIndexedProductReq(product: Product, index: Int): ProductReq {
    return ProductReq(product.productId, index + 1, index, product.status)
  }

  fun toAddMultiProductReq(productList: ArrayList<Product>?): AddMultiProductReq {
    // Keeps each product's own position and index, and a null list stays null inside
    // AddMultiProductReq instead of becoming empty.
    return AddMultiProductReq(
        productList?.map {
          toProductReq(it)
        }
    )
  }
}
