/*
 * Screen where the seller edits a product's attributes: either all of them, or only the one named
 * by an ATTRIBUTE_CODE argument. The product arrives serialized in the arguments. The
 * argument-free onCreate picks the attribute list and hands it to AttributeAdapter, whose callback
 * marks the screen as edited. Done validates the attributes and, on success, sends the product
 * back through router.back, adding the code and the selected value ids in filter mode. Leaving
 * with edits first asks through a dialog whether to save, and the donePressed and dialogShown
 * flags decide whether that dialog appears.
 */
package com.garlano.seller.sku.features.attribute;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.SendoDialog;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.sku.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Controller quản lý thuộc tính.
 */
public class AttributeFragment extends SFragment {
    private RecyclerView recyclerView;
    private List<ProductDetail.Attribute> attributes;
    /**
     * Cached filter code: null until the first read, then the argument value or an empty string.
     */
    private String attributeCode;
    private ProductDetail productDetail;
    /**
     * Set by Done so that the next back event passes through confirmDiscard without a dialog;
     * confirmDiscard clears it on that pass.
     */
    private boolean donePressed;
    /**
     * Set while the save-or-leave dialog is up. It is reset only when saving from the dialog fails
     * validation, so the dialog can be shown again.
     */
    private boolean dialogShown;
    /**
     * Set through the adapter callback on an edit; until then, back leaves the screen without
     * asking.
     */
    private boolean hasEdits;
    /**
     * Static, so all instances share it, and getLayoutInfo overwrites its fields on each call.
     */
    private static LayoutInfo attributeLayoutInfo = new LayoutInfo();

    /**
     * Returns true when it has handled the back event. Without a context it claims the event and
     * does nothing. Otherwise it shows the dialog once: one action saves, and a failed validation
     * allows the dialog again, while the other action leaves. If the dialog is already up or Done
     * was pressed, it clears donePressed and returns false, so the caller goes back.
     */
    private boolean confirmDiscard() {
        if (getContext() == null) {
            return true;
        }
        if (!dialogShown && !donePressed) {
            dialogShown = true;
            SendoDialog sendoDialog = new SendoDialog(getContext(),
                    getString(R.string.str_cancel_choose_attribute),
                    getString(R.string.str_do_you_want_to_save_product_attribute),
                    new Runnable() {
                        @Override
                        public void run() {
                            if (!saveAttributes()) {
                                dialogShown = false;
                            }
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            router.back();
                        }
                    });
            sendoDialog.setCancelable(false);
            sendoDialog.showDialog();
            return true;
        } else {
            donePressed = false;
            return false;
        }
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        return new SActionBarAdapter() {

            @Override
            public void backClicked() {
                // With edits, a false from confirmDiscard means no dialog was shown, so the screen
                // leaves directly.
                if (hasEdits) {
                    if (!confirmDiscard()) {
                        router.back();
                    }
                } else {
                    router.back();
                }
            }

            @Override
            public void doneClicked() {
                // Set before saving so that a later back event is not stopped by the discard
                // dialog; it stays set even if validation fails.
                donePressed = true;
                saveAttributes();
            }
        };
    }

    public static LayoutInfo getLayoutInfo() {
        attributeLayoutInfo.setTitle(R.string.product_attribute_page_title);
        attributeLayoutInfo.setLayoutId(R.layout.fragment_attribute);
        attributeLayoutInfo.setShowDoneBtn(true);
        attributeLayoutInfo.setShowCloseBtn(true);
        return attributeLayoutInfo;
    }

    private boolean validateProduct() {
        return productDetail.validateAttribute();
    }

    private boolean isAttributesValid() {
        // With a code, only each shown attribute's own selection check applies; without one, the
        // whole product is validated.
        if (hasAttributeCode()) {
            return allSelectionsValid();
        }
        return validateProduct();
    }

    private boolean allSelectionsValid() {
        for (ProductDetail.Attribute attribute : attributes) {
            if (!attribute.isValidSelection()) {
                return false;
            }
        }
        return true;
    }

    private boolean hasAttributeCode() {
        return currentAttributeCode() != null && currentAttributeCode().length() > 0;
    }

    /**
     * Lists every required attribute that has no selected value, quoted and comma separated. For
     * example, empty required Size and Color give " 'Size', 'Color'" inside the fixed sentence.
     */
    private String buildRequiredMessage() {
        String out = "";
        for (ProductDetail.Attribute attribute : attributes) {
            if (attribute.isRequired()) {
                boolean hasSelection = false;
                for (ProductDetail.AttributeValue value : attribute.getAttributeValues()) {
                    if (value.isSelected()) {
                        hasSelection = true;
                    }
                }
                if (!hasSelection) {
                    if (out.equals("")) {
                        out += " '" + attribute.getName() + "'";
                    } else {
                        out += ", '" + attribute.getName() + "'";
                    }
                }
            }
        }
        return "Phải chọn giá trị cho thuộc tính" + out + " của sản phẩm";
    }

    private String currentAttributeCode() {
        // Read from the arguments once and cached afterwards, so the code cannot change after the
        // first call.
        if (attributeCode == null) {
            attributeCode = readAttributeCodeArgument();
        }
        return attributeCode;
    }

    /**
     * Missing arguments or a missing key give an empty string, which hasAttributeCode treats as no
     * filter.
     */
    private String readAttributeCodeArgument() {
        Bundle args = getArguments();
        if (args != null) {
            return args.getString("ATTRIBUTE_CODE", "");
        }
        return "";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutInfo = getLayoutInfo();

    }


    @Override
    protected void onCreate() {
        // Without a product in the arguments there is nothing to edit, so the screen closes at
        // once.
        if (!loadArguments()) {
            router.back();
            return;
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_attribute);
        final AttributeAdapter adapter = new AttributeAdapter(attributes, recyclerView, new SuccessCallback() {
            @Override
            public void success(Object obj) {
                hasEdits = true;
            }
        });
        // Six-column grid: AttributeSpanSizeLookup gives headers the full width, check rows half
        // of it and swatches one column each, so two check rows or six swatches share a line.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 6);
        gridLayoutManager.setSpanSizeLookup(new AttributeSpanSizeLookup(adapter));
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new AttributeItemDecoration(getContext(), recyclerView, adapter));
    }

    /**
     * Returns false when the arguments or the serialized product are missing. The attribute list
     * is either the product's own list or a new list holding its matching attribute object, so
     * edits land in productDetail either way.
     */
    private boolean loadArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }
        Serializable getProduct = args.getSerializable("attribute");
        if (getProduct != null) {
            productDetail = (ProductDetail) getProduct;
            if (hasAttributeCode()) {
                attributes = filterAttributesByCode(currentAttributeCode());
            } else {
                attributes = productDetail.getAttributeCollections();
            }
            return true;
        }
        return false;
    }

    private List<ProductDetail.Attribute> filterAttributesByCode(String code) {
        List<ProductDetail.Attribute> filtered = new ArrayList<>();
        for (ProductDetail.Attribute attribute : productDetail.getAttributeCollections()) {
            // Keeps only the first attribute whose code matches; with no match the list is empty
            // and the screen shows no rows.
            if (attribute.getAttributeCode().equals(code)) {
                filtered.add(attribute);
                break;
            }
        }
        return filtered;
    }


    /**
     * Hỏi lại trước khi thoát nếu thuộc tính đã bị thay đổi.
     *
     * @return true nếu sự kiện back đã được xử lý.
     */
    @Override
    public boolean backEventCalled() {
        if (hasEdits) {
            return confirmDiscard();
        }
        return super.backEventCalled();
    }

    /**
     * On success, sends the product back under done_editing_attribute, plus the code and selected
     * value ids in filter mode, and returns true. On failure, shows the missing required
     * attributes and returns false, which lets the discard dialog appear again.
     */
    private boolean saveAttributes() {
        if (isAttributesValid()) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("product_detail", productDetail);
            if (hasAttributeCode()) {
                bundle.putString("ATTRIBUTE_CODE", currentAttributeCode());
                bundle.putIntegerArrayList("ATTRIBUTE_VALUE", getSelectedValueIds());
            }
            router.back("done_editing_attribute", bundle);
            return true;
        }
        else {
            new SToast(getContext()).makeFailureView(buildRequiredMessage());
            return false;
        }
    }

    private ArrayList<Integer> getSelectedValueIds() {
        ArrayList<Integer> valueIds = new ArrayList<>();
        // Chỉ xét thuộc tính đầu tiên; khi lọc theo mã thì danh sách có tối đa một phần tử
        Iterator<ProductDetail.Attribute> iterator = attributes.iterator();
        if (iterator.hasNext()) {
            ProductDetail.Attribute attr = iterator.next();
            String code = attr.getAttributeCode();
            // If the first attribute's code differs from the current one, no ids are added and the
            // list comes back empty.
            if (code.equals(currentAttributeCode())) {
                for (ProductDetail.AttributeValue value : attr.getAttributeValues()) {
                    if (value.isSelected()) {
                        valueIds.add(value.getId());
                    }
                }
            }
        }
        return valueIds;
    }

}
