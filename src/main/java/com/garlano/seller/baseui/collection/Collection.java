/*
 * Base for the collection types, each of which can reach the shared CollectionManager singleton
 * through getCollectionManager.
 */
package com.garlano.seller.baseui.collection;

public class Collection {

    protected Collection() {
    }

    public CollectionManager getCollectionManager() {
        return CollectionManager.getInstance();
    }
}
