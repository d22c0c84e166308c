/*
 * Holds the category choice that goes with an upload: separate level-1 and level-2 ids plus the
 * CategoryChooseObject picked. Unlike its siblings it has no @SerializedName fields and is filled
 * only through setters.
 */
package vn.garlano.video_sku_sdk.data.object;

public class CategoryUploadObject extends BaseVideoObject {

  private String mCateIdLv1;
  private String mCateIdLv2;
  /**
   * May stay null until a category is chosen; the getter returns whatever was last set.
   */
  private CategoryChooseObject categoryChooseObject;

  public String getCateIdLv1() {
    return mCateIdLv1;
  }

  public String getCateIdLv2() {
    return mCateIdLv2;
  }

  public CategoryChooseObject getCategoryChooseObject() {
    return categoryChooseObject;
  }

  public void setCateIdLv1(String mCateIdLv1) {
    this.mCateIdLv1 = mCateIdLv1;
  }

  public void setCateIdLv2(String mCateIdLv2) {
    this.mCateIdLv2 = mCateIdLv2;
  }

  public void setCategoryChooseObject(CategoryChooseObject categoryChooseObject) {
    this.categoryChooseObject = categoryChooseObject;
  }
}
