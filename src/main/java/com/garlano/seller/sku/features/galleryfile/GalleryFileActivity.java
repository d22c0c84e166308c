/*
 * Lets the user pick PDF files from shared storage and returns the picks to the caller as an
 * activity result. onCreate reads the caller's starting count and choice mode, and builds a grid
 * backed by a list it shares with GalleryFileAdapter. It then starts a background walk of the
 * storage tree that appends each PDF it finds. The done button, or the adapter's listener in
 * single-choice mode, puts the adapter's selected Picture list under "data-file" and the mode
 * under "isedit", sets RESULT_OK and finishes. The close button finishes with no result set.
 */
package com.garlano.seller.sku.features.galleryfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.sku.R;

import java.io.File;
import java.util.ArrayList;

public class GalleryFileActivity extends AppCompatActivity {

    GridView gridView;
    ImageView closeButton;
    ImageView doneButton;
    boolean multiChoose;
    ArrayList<LocalImageData> files;
    GalleryFileAdapter adapter;

    /**
     * Walks dir depth first, recursing into each subdirectory, and turns each file whose name ends
     * in ".pdf" into a non-image LocalImageData. The match is case sensitive, so a name ending
     * ".PDF" is skipped. A directory that can't be listed gives null and is passed over.
     */
    private void scanPdfFiles(File dir) {
        File[] listFile = dir.listFiles();

        if (listFile != null) {
            for (File file : listFile) {

                if (file.isDirectory()) {

                    scanPdfFiles(file);

                } else {
                    if (file.getName().endsWith(".pdf")) {
                        LocalImageData localImageData = new LocalImageData();
                        localImageData.setImage(false);
                        localImageData.setName(file.getName());
                        localImageData.setFilePath(file.getPath());
                        // The adapter holds this same list, so each file is added, and the
                        // adapter told to redraw, on the main thread.
                        runOnUiThread(() -> {
                            files.add(localImageData);
                            adapter.notifyDataSetChanged();
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_gallery_file);

        // Number of files the caller already holds. The adapter counts it against its five-file
        // limit, so the default of 0 leaves room for five picks.
        int countFile = getIntent().getIntExtra("countfile", 0);

        // Defaults to multiple choice when the caller sends no mode.
        multiChoose = getIntent().getBooleanExtra("ismultichoose", true);

        gridView = findViewById(R.id.galleryFile_gridView_allFile);
        closeButton = findViewById(R.id.galleryFile_imageView_close);
        doneButton = findViewById(R.id.galleryFile_imageView_done);
        files = new ArrayList<>();
        adapter = new GalleryFileAdapter(this, files, countFile, multiChoose);

        gridView.setAdapter(adapter);
        // The scan runs on its own thread, so onCreate returns at once and the files join the
        // list as they are found.
        new Thread(() -> scanPdfFiles(Environment.getExternalStorageDirectory())).start();

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Sends the adapter's own selection list, which holds the picks in the order they
                // were tapped.
                intent.putExtra("data-file", adapter.getSelectedPictures());
                intent.putExtra("isedit", multiChoose);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });

        adapter.setPictureSelectionListener(new GalleryFileAdapter.SelectionListener() {

            @Override
            public void onPicturesSelected(ArrayList<Picture> selectedPictures) {
                Intent data = new Intent();
                data.putExtra("data-file", selectedPictures);
                data.putExtra("isedit", multiChoose);
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
