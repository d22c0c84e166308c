/*
 * Records a category path as a string plus category ids for three levels, with certificate,
 * mall-restricted and self-shipping flags. Setters for the ids return this, so a path can be built
 * in one chained expression, and getCategoryId picks an id by level.
 */
package com.garlano.seller.baseui.model;

import com.google.gson.annotations.SerializedName;
import com.garlano.seller.core.model.Model;

public class CategoryPath extends Model {
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.cloneModel();
    }

    private String catePath;
    private int cate2;
    private int cate3;
    private int cate4;
    public boolean isRequiredCertificateFile;
    public String senmallDescription;
    @SerializedName("is_mall_restricted")
    public boolean isMallRestricted;
    @SerializedName("isSelfShipping")
    public boolean isSelfShipping;

    public CategoryPath() {
    }

    /**
     * Sets the three level ids; catePath and the flags keep their defaults.
     */
    public CategoryPath(int cate2, int cate3, int cate4) {
        this.cate2 = cate2;
        this.cate3 = cate3;
        this.cate4 = cate4;
    }

    public String getCatePath() {
        return catePath;
    }

    public void setCatePath(String catePath) {
        this.catePath = catePath;
    }

    /**
     * Returns this so calls can be chained, e.g. new
     * CategoryPath().setCategoryIdLv2(5).setCategoryIdLv3(9).
     */
    public CategoryPath setCategoryIdLv2(int cate) {
        this.cate2 = cate;
        return this;
    }

    public int getCategoryIdLv2() {
        return cate2;
    }

    public CategoryPath setCategoryIdLv3(int cate) {
        this.cate3 = cate;
        return this;
    }

    public int getCategoryIdLv3() {
        return cate3;
    }

    public CategoryPath setCategoryIdLv4(int cate) {
        this.cate4 = cate;
        return this;
    }

    public int getCategoryIdLv4() {
        return cate4;
    }

    /**
     * Level 1 returns cate2 and level 2 returns cate3; every other value, including 3, 0 or a
     * negative, returns cate4. For example getCategoryId(1) on (5, 9, 12) gives 5, and
     * getCategoryId(7) gives 12.
     */
    public int getCategoryId(int level) {
        if (level == 1) {
            return cate2;
        } else if (level == 2) {
            return cate3;
        } else return cate4;
    }


}
