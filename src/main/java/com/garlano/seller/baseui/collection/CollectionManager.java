/*
 * Eagerly created singleton that holds exactly one product detail, gallery and attribute
 * collection. The instance is built in a static initializer, so getInstance never returns null and
 * every caller shares the same three collection objects, created once with the manager.
 */
package com.garlano.seller.baseui.collection;

public class CollectionManager {

    private static CollectionManager instance;

    static {
        instance = new CollectionManager();
    }

    private final ProductDetailCollection productDetailCollection = new ProductDetailCollection();
    private final GalleryCollection galleryCollection = new GalleryCollection();
    private final AttributeCollection attributeCollection = new AttributeCollection();

    private CollectionManager() {
    }

    public AttributeCollection getAttributeCollection() {
        return attributeCollection;
    }

    public static CollectionManager getInstance() {
        return instance;
    }

    public GalleryCollection getGalleryCollection() {
        return galleryCollection;
    }

    public ProductDetailCollection getProductDetailCollection() {
        return productDetailCollection;
    }
}
