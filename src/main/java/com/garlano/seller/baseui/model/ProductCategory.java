/*
 * Wraps a product category as a FilterOption with a title, a name and an id, and formats the name
 * for display.
 */
package com.garlano.seller.baseui.model;

import android.text.TextUtils;

public class ProductCategory extends FilterOption {

    private final String title,categoryName;
    /**
     * categoryLevel and categoryParentId are never assigned here, so their getters return 0.
     */
    private int categoryId, categoryLevel, categoryParentId;

    public ProductCategory(String name,String title,int id){
        this.categoryName = name;
        this.title = title;
        this.categoryId = id;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public int getCategoryParentId() {
        return categoryParentId;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getId() {
        return categoryId;
    }

    @Override
    public String getName() {
        // Returns "" for a null or empty name; otherwise every "|" becomes ">", so "A|B|C" shows
        // as "A>B>C".
        return TextUtils.isEmpty(categoryName)? "": categoryName.replace("|",">");
    }
}
