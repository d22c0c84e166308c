/*
 * Shows each LocalImageData in the shared list as a named row with a checkbox, and keeps the
 * user's picks as Picture objects that wrap those entries. A row counts as picked when its file
 * path matches a picked entry's path, ignoring case, so checkbox state is rebuilt from the pick
 * list each time a row is drawn. In multiple-choice mode a tap toggles the pick, and new picks are
 * refused once the caller's starting count plus the picks reaches five. In single-choice mode a
 * tap replaces the one pick and hands the list to the registered SelectionListener.
 */
package com.garlano.seller.sku.features.galleryfile;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.sku.R;

import java.util.ArrayList;

/**
 * Adapter listing files that the user can pick.
 */

public class GalleryFileAdapter extends BaseAdapter {

    Activity activity;
    /**
     * Files the caller already holds, fixed at construction and added back in on every recount.
     */
    private int baseCount;
    /**
     * Always equals baseCount plus the picks, recomputed after each add or remove. It starts
     * at baseCount.
     */
    private int selectedCount;
    ArrayList<LocalImageData> images;
    /**
     * Picks in tap order; the activity reads this same list through getSelectedPictures.
     */
    ArrayList<Picture> selectedPictures;
    SelectionListener listener;
    Boolean multiChoose;

    public GalleryFileAdapter(Activity context, ArrayList<LocalImageData> images, int countFile, boolean multiChoose) {
        activity = context;
        if (images == null) {
            images = new ArrayList<>();
        }
        this.images = images;
        baseCount = countFile;
        selectedCount = baseCount;
        selectedPictures = new ArrayList<>();
        this.multiChoose = multiChoose;
    }

    public ArrayList<Picture> getSelectedPictures() {
        return selectedPictures;
    }

    public void setPictureSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images == null ? 0 : images.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View inflatedView, ViewGroup parent) {
        ViewHolder holder;
        if (inflatedView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            inflatedView = inflater.inflate(R.layout.item_file_gallery, parent, false);
            holder = new ViewHolder(inflatedView);
            inflatedView.setTag(holder);
        } else {
            holder = (ViewHolder) inflatedView.getTag();
        }

        holder.name.setText(images.get(position).getName());
        // Views are recycled, so the checkbox is set for every row from the pick list instead of
        // keeping the state of the row this view last showed.
        boolean isSelected = false;
        for (Picture selected : selectedPictures) {
            if (selected.getLocalImageData().getFilePath().equalsIgnoreCase(images.get(position).getFilePath())) {
                isSelected = true;
                break;
            }
        }
        holder.checkBox.setChecked(isSelected);

        // The click listener is set again on each bind so that it refers to this row's position.
        final ViewHolder clickedHolder = holder;
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Single choice drops the earlier pick, if any, before adding this one, so the
                // list holds one entry when the listener is called.
                if (!multiChoose) {
                    if (selectedPictures.size() > 0) selectedPictures.remove(0);

                    Picture picture = new Picture();
                    picture.setLocalImageData(images.get(position));
                    selectedPictures.add(picture);

                    if (listener != null) listener.onPicturesSelected(selectedPictures);
                }
                // A tap on a checked row removes the first pick whose path matches this row,
                // ignoring case, then recounts.
                if (clickedHolder.checkBox.isChecked()) {
                    for (int i = 0; i < selectedPictures.size(); i++) {
                        if (selectedPictures.get(i).getLocalImageData().getFilePath().equalsIgnoreCase(images.get(position).getFilePath())) {
                            selectedPictures.remove(i);
                            clickedHolder.checkBox.setChecked(false);
                            selectedCount = baseCount + selectedPictures.size();
                            break;
                        }
                    }
                } else {
                    // Example: with baseCount 3, the first pick brings the count to 4 and the
                    // second to 5, after which this test fails and the toast shows, so only two
                    // picks fit.
                    if (selectedCount < 5) {
                        Picture picture = new Picture();
                        picture.setLocalImageData(images.get(position));
                        selectedPictures.add(picture);
                        clickedHolder.checkBox.setChecked(true);
                        selectedCount = baseCount + selectedPictures.size();
                    } else {
                        Toast.makeText(activity, "Chỉ được chọn tối đa 5 file", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        return inflatedView;
    }

    class ViewHolder {
        RelativeLayout root;
        TextView name;
        CheckBox checkBox;

        public ViewHolder(View view) {
            root = view.findViewById(R.id.itemFile_relativeLayout_root);
            name = view.findViewById(R.id.itemFile_textView_name);
            checkBox = view.findViewById(R.id.itemFile_checkBox_selected);
        }
    }

    interface SelectionListener {
        public void onPicturesSelected(ArrayList<Picture> selectedPictures);
    }
}
