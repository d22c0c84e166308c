/*
 * Turns a product list into SessionSaveReq.Product entries whose position is the list index,
 * counting from zero.
 */
package com.garlano.livestreamseller.mapper;

import com.garlano.livestreamseller.data.entity.request.SessionSaveReq;
import com.garlano.livestreamseller.data.entity.response.Product;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SessionProductMapper {
    private SessionSaveReq.Product toSessionProduct(Product product,int position)
    {
        return new SessionSaveReq.Product(product.getId(),null,position,product.isPinned());
    }
    public final  List<SessionSaveReq.Product> mapToSessionProducts(List<Product> list)
    {
       // A null list gives an empty list. For [A, B] the result holds A at position 0 and B at
       // position 1, each with its own pinned flag and null as the second argument.
       return list!=null ? CollectionsKt.mapIndexed(list, (i, product) -> toSessionProduct(product,i)) : CollectionsKt.emptyList();

    }
}
