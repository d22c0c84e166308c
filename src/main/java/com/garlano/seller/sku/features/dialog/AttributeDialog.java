/*
 * Shows one product attribute's values as a pick list: getStringArray turns the attribute's value
 * list into row labels, getTitle builds the heading from the attribute name, and itemClicked
 * reports the tapped row. Labels keep the order of getAttributeValues(), so a row position is also
 * an index into that list, which itemClicked relies on to hand back the matching AttributeValue.
 */
package com.garlano.seller.sku.features.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.view.dialog.ListDialog;
import com.garlano.seller.core.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class AttributeDialog extends ListDialog {
    private ProductDetail.Attribute attribute;
    private String[] items;


    public AttributeDialog(@NonNull Context context, ProductDetail.Attribute attribute) {
        super(context);
        ready();
        this.attribute = attribute;
    }

    @NonNull
    @Override
    protected String[] getStringArray() {
        // A null value list yields an empty array, so the dialog shows no rows rather than
        // failing.
        List<String> stringList = new ArrayList<>();
        List<ProductDetail.AttributeValue> attributeList = attribute.getAttributeValues();

        if (attributeList != null) {
            for (ProductDetail.AttributeValue attributeValue : attributeList) {
                stringList.add(attributeValue.getValue());
            }
        }

        items = new String[stringList.size()];
        items = stringList.toArray(items);
        return items;
    }

    @NonNull
    @Override
    protected String getTitle() {
        // Lowercases the attribute name and appends it to a fixed prefix.
        return "Chọn " + attribute.getName().toLowerCase();
    }

    @Override
    protected void itemClicked(@Nullable ListDialog.ListDialogCallBack callBack,
                               @NonNull Dialog dialog, int position) {
        super.itemClicked(callBack, dialog, position);
        // Every callback gets the position through update; only callbacks that also implement
        // AttributeSelectListener receive the AttributeValue at that position.
        if (callBack != null) {
            callBack.update(position);
            if (callBack instanceof AttributeDialog.AttributeSelectListener) {
                ((AttributeDialog.AttributeSelectListener) callBack)
                        .onAttributeValueSelected(attribute.getAttributeValues().get(position));
                Logger.verbose(attribute.getAttributeValues().get(position).getValue());
            }
        }
    }

    /**
     * Callback variant for callers that want the selected AttributeValue itself rather than only
     * its row index.
     */
    public interface AttributeSelectListener extends ListDialogCallBack {
        void onAttributeValueSelected(ProductDetail.AttributeValue attributeValue);
    }
}
