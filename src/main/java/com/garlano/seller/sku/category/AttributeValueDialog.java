/*
 * A list dialog for choosing one value of a product attribute. Its row labels are the values' text
 * in list order, and its title is a fixed prefix plus the attribute name in lower case. On a tap,
 * the base dialog's handling runs first, then the callback gets the position. A callback that is
 * an AttributeValueCallback also gets the AttributeValue at that position, which matches the
 * tapped label because labels and values come from the same list.
 */
package com.garlano.seller.sku.category;

import android.app.Dialog;
import android.content.Context;

import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.view.dialog.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class AttributeValueDialog extends ListDialog {
    public interface AttributeValueCallback extends ListDialogCallBack {
        void onValueSelected(ProductDetail.AttributeValue value);
    }

    private String attributeName;
    private List<ProductDetail.AttributeValue> values;

    public AttributeValueDialog(Context context, String attributeName, List<ProductDetail.AttributeValue> values) {
        super(context);

        ready();

        setAttributeName(attributeName);
        setValues(values);
    }

    private String getAttributeName() {
        return attributeName;
    }

    private List<ProductDetail.AttributeValue> getValues() {
        return values;
    }

    private void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    private void setValues(List<ProductDetail.AttributeValue> values) {
        this.values = values;
    }

    @Override
    protected String[] getStringArray() {
        List<String> valueStrings = new ArrayList<>();
        // A null value list yields an empty array, so the dialog shows no rows rather than
        // failing.
        if (getValues() != null) {
            for (ProductDetail.AttributeValue value : getValues()) {
                valueStrings.add(value.getValue());
            }
        }

        String[] valueArray = new String[valueStrings.size()];
        valueStrings.toArray(valueArray);

        return valueArray;
    }

    @Override
    protected String getTitle() {
        return "Chọn " + getAttributeName().toLowerCase();
    }

    @Override
    protected void itemClicked(ListDialogCallBack listDialogCallBack, Dialog dialog, int position) {
        super.itemClicked(listDialogCallBack, dialog, position);

        if (listDialogCallBack != null) {
            listDialogCallBack.update(position);

            // Only this subtype is handed the value object; a plain ListDialogCallBack sees just
            // the index.
            if (listDialogCallBack instanceof AttributeValueCallback) {
                ((AttributeValueCallback) listDialogCallBack).onValueSelected(getValues().get(position));
            }
        }
    }
}
