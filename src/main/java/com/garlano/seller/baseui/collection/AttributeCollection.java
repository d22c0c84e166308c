/*
 * Empty Collection subtype; its package-private constructor limits creation to this package.
 */
package com.garlano.seller.baseui.collection;

public class AttributeCollection extends Collection {

    AttributeCollection() {
    }

}
