/*
 * Drives a RecyclerView where the seller picks values for product attributes, flattening them into
 * one list of rows. Each attribute gets a header row; an expanded CheckBox attribute is followed
 * by one row per value, drawn as a check row or a colour swatch. Expansion flags live in a
 * per-attribute map, and tapping a CheckBox header flips its flag, rebuilds the flat list and
 * refreshes every row. Value rows, ComboBox dialogs and TextBox edits write selection state
 * straight into the shared attribute model objects, and most of them report the change through the
 * select callback. Collapsed headers summarise the current selection as text, or as swatches for
 * the colour attribute.
 */
package com.garlano.seller.sku.features.attribute;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garlano.seller.baseui.model.ProductDetail;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.util.common.TextWatcherAdapter;
import com.garlano.seller.baseui.view.common.ColorBox;
import com.garlano.seller.baseui.view.common.CoreButton;
import com.garlano.seller.baseui.view.common.SEditText;
import com.garlano.seller.baseui.view.common.SImageView;
import com.garlano.seller.baseui.view.common.STextView;
import com.garlano.seller.core.helper.DensityUtils;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.sku.R;
import com.garlano.seller.sku.features.dialog.AttributeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class AttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type ids, also read by AttributeSpanSizeLookup and AttributeItemDecoration to size and
     * space rows, and used as the cases of onCreateViewHolder's switch.
     */
    static final int HEADER_TYPE = 0;
    static final int CHECK_TYPE = 1;
    static final int COLOR_TYPE = 2;

    /**
     * Attribute models owned by the caller; selections are written into their values in place, so
     * the caller sees every change without any copy back.
     */
    private final List<ProductDetail.Attribute> attributes;
    private SuccessCallback selectCallback;
    /**
     * Flat row list behind getItemCount, getItemViewType and getItem; only rebuildItems fills it,
     * so it has to be rebuilt after any expansion change before the view is notified.
     */
    private List<AttributeItem> items = new ArrayList<>();
    /**
     * Expanded flag per attribute, keyed by the attribute object; the constructor adds an entry
     * for every attribute it receives, and isExpanded depends on that entry being present.
     */
    private Map<ProductDetail.Attribute, AtomicBoolean> selectionStates = new HashMap<>();
    /**
     * Set once the collapsed colour summary strip has been built. The strip is rebuilt on every
     * collapsed bind.
     */
    private boolean colorInitialized;

    public AttributeAdapter(List<ProductDetail.Attribute> attributes, RecyclerView recyclerView, final SuccessCallback selectCallback) {
        this.attributes = attributes;
        this.selectCallback = selectCallback;
        this.colorInitialized = false;
        // An attribute starts expanded when it is the only one in the list, or when it is a
        // required CheckBox. For example, with three attributes an optional CheckBox starts
        // collapsed, while a required one starts open with its value rows shown.
        for (ProductDetail.Attribute attribute : attributes) {
            selectionStates.put(attribute, new AtomicBoolean(attributes.size() == 1 || (attribute.isRequired() && attribute.getControlType().equals("CheckBox"))));
        }
        // Rows must exist before the adapter is attached, because getItemCount reads the flat list
        // directly.
        rebuildItems();
    }

    /**
     * Only attributes passed to the constructor have an entry in the map.
     */
    private boolean isExpanded(ProductDetail.Attribute attribute) {
        return selectionStates.get(attribute).get();
    }

    /**
     * Compares the lowercased name with one fixed string. A match turns the value rows into
     * swatches and the collapsed summary into a swatch strip instead of text.
     */
    private boolean isColorAttribute(ProductDetail.Attribute attribute) {
        return attribute.getName().toLowerCase().equals("màu sắc");
    }

    /**
     * Keeps the header widgets plus the text watcher currently attached to inputEdit, so that a
     * rebind can detach the watcher before attaching a new one.
     */
    private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final View requiredMark;
        private final CoreButton headerButton;
        private final STextView titleText;
        private final STextView chosenText;
        private final SEditText inputEdit;
        private final STextView inputButtonText;
        private final View inputButton;
        private final LinearLayout colorWrapper;
        private final ImageView indicatorImage;
        private TextWatcherAdapter inputWatcher;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerButton = itemView.findViewById(R.id.attribute_header);
            titleText = itemView.findViewById(R.id.txt_attribute_title);
            chosenText = itemView.findViewById(R.id.tv_chosen_attribute);
            inputEdit = itemView.findViewById(R.id.edt_chosen_attribute);
            inputButtonText = itemView.findViewById(R.id.tv_btn_input);
            inputButton = itemView.findViewById(R.id.btn_input);
            colorWrapper = itemView.findViewById(R.id.v_color_wrapper);
            requiredMark = itemView.findViewById(R.id.v_required);
            indicatorImage = itemView.findViewById(R.id.productFilter_imageView_selectedIndicator);
        }
    }

    public class CheckViewHolder extends RecyclerView.ViewHolder {
        private SImageView checkBox;
        private STextView nameText;

        public CheckViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.check_item);
            nameText = itemView.findViewById(R.id.tv_attribute_name);
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder {
        private ColorBox colorBox;
        private View rootView;

        public ColorViewHolder(View itemView) {
            super(itemView);
            LinearLayout linearLayout = itemView.findViewById(R.id.v_color);
            SImageView imageView = itemView.findViewById(R.id.img_color);
            colorBox = itemView.findViewById(R.id.v_color_box);
            rootView = itemView;
        }
    }

    /**
     * Shows the value text, or an empty string when it is null or empty. Each tap toggles the
     * check mark, copies it into the model's selected flag and reports an edit, without rebuilding
     * the list.
     */
    private void bindCheckViewHolder(final CheckViewHolder viewHolder, int position) {
        final ProductDetail.AttributeValue value = getItem(position).getAttributeValue();
        String name = "";
        if (!TextUtils.isEmpty(value.getValue())) {
            name = value.getValue();
        }
        viewHolder.nameText.setText(name);
        viewHolder.checkBox.setSelected(value.isSelected());
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view state is flipped first and then copied into the model, so both hold the
                // same value after the tap.
                viewHolder.checkBox.setSelected(!viewHolder.checkBox.isSelected());
                value.setSelected(viewHolder.checkBox.isSelected());
                selectCallback.success(null);
            }
        });
    }

    /**
     * Same toggle flow as a check row, but drawn as a ColorBox swatch built from the value and its
     * background.
     */
    private void bindColorViewHolder(final ColorViewHolder viewHolder, int position) {
        final ProductDetail.AttributeValue value = getItem(position).getAttributeValue();
        viewHolder.colorBox.setAttributeValue(value, value.background);
        viewHolder.colorBox.setSelected(value.isSelected());
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.colorBox.setSelected(!viewHolder.colorBox.isSelected());
                value.setSelected(viewHolder.colorBox.isSelected());
                selectCallback.success(null);
            }
        });
    }

    /**
     * Holders are recycled across attributes, so every widget a previous bind could have changed
     * is reset first. The summary area is then filled from the expansion state, and the header
     * button is wired according to the control type.
     */
    private void bindHeaderViewHolder(final HeaderViewHolder viewHolder, final int position) {
        final ProductDetail.Attribute attribute = getItem(position).getAttribute();
        final Context context = viewHolder.itemView.getContext();
        viewHolder.titleText.setText(attribute.getName());
        viewHolder.requiredMark.setVisibility(attribute.isRequired() ? View.VISIBLE : View.GONE);
        viewHolder.inputButton.setVisibility(View.INVISIBLE);
        viewHolder.inputEdit.setEnabled(false);
        // The old watcher must be detached; otherwise the setText for a TextBox below would fire a
        // watcher still bound to another attribute and overwrite that attribute's value.
        if (viewHolder.inputWatcher != null) {
            viewHolder.inputEdit.removeTextChangedListener(viewHolder.inputWatcher);
            viewHolder.inputWatcher = null;
        }
        viewHolder.chosenText.setVisibility(View.INVISIBLE);
        viewHolder.inputEdit.setVisibility(View.INVISIBLE);
        viewHolder.itemView.setOnClickListener(null);

        boolean expanded = isExpanded(attribute);
        // The arrow turns one way and uses the red icon while expanded, and turns the other way
        // with the plain icon while collapsed.
        viewHolder.indicatorImage.setRotation(expanded ? -90f : 90f);
        viewHolder.indicatorImage.setImageResource(expanded ? R.drawable.next_red : R.drawable.next);

        if (!isColorAttribute(attribute)) {
            viewHolder.chosenText.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
            viewHolder.colorWrapper.setVisibility(View.INVISIBLE);
            // A collapsed header lists its selected values joined by ", ". For example, values A
            // (selected), B and C (selected) give "A, C", and no selection gives an empty text. An
            // expanded header hides the summary because its rows are visible.
            if (!expanded) {
                String chosenText = "";
                for (ProductDetail.AttributeValue value : attribute.getAttributeValues()) {
                    if (value.isSelected()) {
                        if (chosenText.equals("")) {
                            chosenText += value.getValue();
                        } else {
                            chosenText += ", " + value.getValue();
                        }
                    }
                }
                viewHolder.chosenText.setText(chosenText);
            }
        } else {
            viewHolder.chosenText.setVisibility(View.INVISIBLE);
            viewHolder.colorWrapper.setVisibility(expanded ? View.INVISIBLE : View.VISIBLE);
            // The swatch strip is refilled every time the colour header is bound collapsed.
            if (!expanded) {
                colorInitialized = true;
                // Old swatches are removed first so that repeated collapsed binds do not stack
                // duplicates.
                viewHolder.colorWrapper.removeAllViews();
                for (ProductDetail.AttributeValue value : attribute.getAttributeValues()) {
                    if (value.isSelected()) {
                        // Each selected value gets its own inflated swatch with a 3 dp right
                        // margin, built from the same value and background as the editable rows.
                        ColorBox colorBox = (ColorBox) LayoutInflater.from(context).inflate(R.layout.component_color, viewHolder.colorWrapper, false);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) colorBox.getLayoutParams();
                        layoutParams.rightMargin = (int) DensityUtils.dpToPx(context, 3f);
                        colorBox.setLayoutParams(layoutParams);
                        colorBox.setAttributeValue(value, value.background);
                        viewHolder.colorWrapper.addView(colorBox);
                    }
                }
            }
        }


        // Wires the header button by control type; the types also decide which of the indicator,
        // input button and edit field are visible.
        switch (attribute.getControlType()) {
            case "CheckBox": {
                viewHolder.indicatorImage.setVisibility(View.VISIBLE);
                final View.OnClickListener checkListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flips this attribute's flag in the shared map, and onItemToggled then
                        // rebuilds all rows from the map.
                        AtomicBoolean expanded = selectionStates.get(attribute);
                        expanded.set(!expanded.get());
                        onItemToggled(position);
                    }
                };
                viewHolder.headerButton.setOnClickListener(checkListener);
                break;
            }
            case "ComboBox": {
                viewHolder.indicatorImage.setVisibility(View.INVISIBLE);
                viewHolder.inputButton.setVisibility(View.VISIBLE);
                viewHolder.inputButtonText.setText("Chọn");
                final View.OnClickListener chooseListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens a picker for this attribute. The chosen value becomes the only
                        // selected one and is shown in the header summary text.
                        new AttributeDialog(context, attribute).showDialog(new AttributeDialog.AttributeSelectListener() {
                            @Override
                            public void onAttributeValueSelected(ProductDetail.AttributeValue value) {
                                viewHolder.chosenText.setText(value.getValue());
                                // All values are cleared before the picked one is set, so a
                                // ComboBox attribute ends up with exactly one selected value after
                                // each pick.
                                clearSelections();
                                value.setSelected(true);
                            }

                            public void clearSelections() {
                                for (ProductDetail.AttributeValue value : attribute.getAttributeValues()) {
                                    value.setSelected(false);
                                }
                            }

                            @Override
                            public void update(int quantity) {

                            }
                        });
                        // Runs after showDialog returns and outside the listener, so opening the
                        // picker counts as an edit whether or not a value is later picked.
                        selectCallback.success(null);
                    }
                };
                viewHolder.headerButton.setOnClickListener(chooseListener);
                break;
            }
            case "TextBox": {
                viewHolder.chosenText.setVisibility(View.INVISIBLE);
                viewHolder.inputButton.setVisibility(View.VISIBLE);
                viewHolder.inputButtonText.setText("Nhập");
                viewHolder.inputEdit.setEnabled(true);
                // A TextBox keeps its text in its first value, which pre-fills the field when the
                // value is present.
                if (attribute.getAttributeValues().size() > 0) {
                    // Filled before the new watcher is attached, so pre-filling writes nothing
                    // back to the model.
                    viewHolder.inputEdit.setText(attribute.getAttributeValues().get(0).getValue());
                }
                final View.OnClickListener inputListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Focuses the field with the cursor at the end of the text, then opens the
                        // keyboard after a delay.
                        viewHolder.inputEdit.requestFocus();
                        viewHolder.inputEdit.setSelection(viewHolder.inputEdit.length());
                        KeyboardUtils2.showKeyboardDelayed(context, viewHolder.inputEdit);
                        selectCallback.success(null);
                    }
                };
                viewHolder.headerButton.setOnClickListener(inputListener);
                viewHolder.inputEdit.setVisibility(View.VISIBLE);
                viewHolder.indicatorImage.setVisibility(View.INVISIBLE);
                viewHolder.inputWatcher = new TextWatcherAdapter() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                        try {
                            ProductDetail.AttributeValue value = attribute.getAttributeValues().get(0);
                            value.setValue(String.valueOf(s));
                            // Blank or whitespace-only text deselects the value and anything else
                            // selects it. For example, "  " clears the selection, while " 5 "
                            // selects it and stores the text untrimmed.
                            if (!s.toString().trim().equals("") && s.length() > 0) {
                                value.setSelected(true);
                            } else {
                                value.setSelected(false);
                            }
                        } catch (Exception e) {

                        }
                    }
                };
                viewHolder.inputEdit.addTextChangedListener(viewHolder.inputWatcher);

                break;
            }
        }
    }

    /**
     * Emits one header row per attribute, then, for an expanded CheckBox attribute, one row per
     * value in list order with its index. For example, a collapsed attribute followed by an
     * expanded one with three values gives five rows.
     */
    public void rebuildItems() {
        items.clear();

        for (ProductDetail.Attribute attribute : attributes) {
            items.add(new AttributeItem(attribute, 0, HEADER_TYPE));
            // Only CheckBox attributes ever get value rows; the other control types are edited
            // from their header.
            if (attribute.getControlType().equals("CheckBox") && isExpanded(attribute)) {
                int i = 0;
                for (ProductDetail.AttributeValue value : attribute.getAttributeValues()) {
                    items.add(new AttributeItem(attribute, i, isColorAttribute(attribute) ? COLOR_TYPE : CHECK_TYPE));
                    i++;
                }
            }
        }
    }

    /**
     * The position indexes the flat row list, not the attribute list.
     */
    public AttributeItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewType();
    }

    /**
     * Rebuilds from the expansion map and refreshes every row, since a toggle can insert or remove
     * any number of rows.
     */
    public void onItemToggled(int position) {
        rebuildItems();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches by holder class, which matches the view type that onCreateViewHolder used for
        // this row.
        if (holder instanceof HeaderViewHolder) {
            bindHeaderViewHolder((HeaderViewHolder) holder, position);
        } else if (holder instanceof CheckViewHolder) {
            bindCheckViewHolder((CheckViewHolder) holder, position);
        } else if (holder instanceof ColorViewHolder) {
            bindColorViewHolder((ColorViewHolder) holder, position);
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each view type inflates its own layout into its matching holder.
        switch (viewType) {
            case HEADER_TYPE: {
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_attribute_header, null);
                HeaderViewHolder headerViewHolder = new HeaderViewHolder(headerView);
                return headerViewHolder;
            }
            case CHECK_TYPE: {
                View checkView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_check_attribute, null);
                CheckViewHolder checkViewHolder = new CheckViewHolder(checkView);
                return checkViewHolder;
            }
            case COLOR_TYPE: {
                View colorView = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_editable_color, null);
                ColorViewHolder colorViewHolder = new ColorViewHolder(colorView);
                return colorViewHolder;
            }
        }

        return null;
    }
}
