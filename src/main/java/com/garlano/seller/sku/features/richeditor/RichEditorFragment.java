/*
 * Hosts a rich text editor for a product description, seeded from the "text" argument's HTML and
 * returned to the caller as HTML under "html". Images already in the incoming HTML are resized
 * into app cache files, their src is swapped for the cache path, and tempImagePaths records the
 * way back. Images picked from the embedded gallery are resized the same way, recorded in
 * localImages and inserted through a sticky MediaEvent. On done, finishEditing restores the
 * original srcs, uploads the local images still present, swaps their cache paths for the uploaded
 * URLs and routes back. Back events after an edit go through a save-or-discard dialog, guarded by
 * the dialogShowing and doneRequested flags.
 */
package com.garlano.seller.sku.features.richeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.onegravity.rteditor.RTEditText;
import com.onegravity.rteditor.api.RTMediaFactoryImpl;
import com.onegravity.rteditor.api.RTProxyImpl;
import com.onegravity.rteditor.api.format.RTFormat;
import com.onegravity.rteditor.api.media.RTImage;
import com.onegravity.rteditor.media.choose.MediaEvent;
import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.collection.CollectionManager;
import com.garlano.seller.baseui.dataservice.proxy.NewProductManager;
import com.garlano.seller.baseui.framework.managers.ImageManager;
import com.garlano.seller.baseui.model.LocalImageData;
import com.garlano.seller.baseui.model.Picture;
import com.garlano.seller.baseui.util.LayoutInfo;
import com.garlano.seller.baseui.util.SendoDialog;
import com.garlano.seller.baseui.util.StatusProgressBar;
import com.garlano.seller.baseui.listener.IOListener.SuccessCallback;
import com.garlano.seller.baseui.util.Utils;
import com.garlano.seller.baseui.util.common.TextWatcherAdapter;
import com.garlano.seller.baseui.view.common.SActionBarAdapter;
import com.garlano.seller.baseui.view.common.SFragment;
import com.garlano.seller.baseui.view.common.SToast;
import com.garlano.seller.baseui.view.gallery.GalleryFragment;
import com.garlano.seller.core.callback.ResultCallback2;
import com.garlano.seller.core.helper.KeyboardUtils2;
import com.garlano.seller.core.helper.ThreadUtils;
import com.garlano.seller.core.router.PageNavigator;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;
import com.garlano.seller.sku.features.richeditor.RTE.RTApi;
import com.garlano.seller.sku.features.richeditor.RTE.RTManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This fragment is a rich text editor.
 */
public class RichEditorFragment extends SFragment {
    /**
     * One instance shared by every RichEditorFragment; getLayoutInfo mutates and returns it rather
     * than creating a new one.
     */
    private static LayoutInfo defaultLayoutInfo = new LayoutInfo();
    private String originalText;
    private RTManager rtManager;
    private RTEditText editor;
    private SActionBarAdapter actionBarAdapter;
    /**
     * hasEdited turns on the discard dialog and the done button; dialogShowing and doneRequested
     * stop confirmDiscard from opening a second dialog.
     */
    private boolean hasEdited, dialogShowing, doneRequested;
    //temp file path to the local image it was made from
    private Map<String, LocalImageData> localImages = new Hashtable<>();
    /**
     * Cache file path to the original image src it was made from, filled for images found in the
     * incoming HTML so that uploadLocalImages can put the original src back.
     */
    private Map<String,String> tempImagePaths = new Hashtable<>();
    private GalleryFragment galleryFragment;


    /**
     * Resets the shared static LayoutInfo on each call, so any earlier changes to it are
     * overwritten.
     */
    public static LayoutInfo getLayoutInfo() {
        defaultLayoutInfo.setTitle(R.string.editor);
        defaultLayoutInfo.setLayoutId(R.layout.fragment_editor);
        defaultLayoutInfo.setShowCloseBtn(true);
        defaultLayoutInfo.setShowDoneBtn(false);
        defaultLayoutInfo.setHandleActionBarPadding(true);
        return defaultLayoutInfo;
    }

    /**
     * Takes the editor's HTML and runs it through uploadLocalImages under one progress bar; on
     * success the finished HTML is sent back to the previous screen, which is also where the
     * progress bar is dismissed.
     */
    private void finishEditing() {
        final String htmlForUpload = editor.getText(RTFormat.HTML);

        //hide keyboard
        KeyboardUtils2.hideKeyboardFromEditText(getContext(), editor);

        //upload local images
        StatusProgressBar progressBar = createProgressBar();
        progressBar.show();
        uploadLocalImages(htmlForUpload, progressBar, new ResultCallback2<String>() {
            @Override
            public void onSucceed(String result) {
                // Each empty centered div in the result is turned into a line break before the
                // HTML is handed back.
                result = result.replace("<div align=\"center\"></div>","</br>");
                Logger.info("doneClicked: "+result);
                //deploy result text
                Bundle reportBundle = new Bundle();
                reportBundle.putString("html", result);
                router.back("done_editing", reportBundle);
                progressBar.dismiss();
            }

            @Override
            public void onFailed(String errorMessage, String errorDetail) {
                // dialogShowing and doneRequested are reset so that a later back event can show the
                // discard dialog again. uploadLocalImages has already dismissed the progress bar on
                // this path.
                dialogShowing = false;
                doneRequested = false;
            }
        });
    }


    /**
     * Walks imagePaths one index at a time, recursing from each resize callback so that only one
     * image is processed at once. The progress bar is dismissed only after the last index, once
     * callback has already received the final text.
     */
    private void replaceImageTags(String text, List<String> imagePaths, int index, StatusProgressBar progressBar, ResultCallback2<String> callback) {
        if (index >= imagePaths.size()) {
            callback.onSucceed(text);
            progressBar.dismiss();
            return;
        }
        String imagePath = imagePaths.get(index);

        // A null LocalImageData with a non-null path makes ResizeBitmap record the cache file in
        // tempImagePaths rather than localImages; passing false leaves the shared progress bar
        // alone.
        this.resizeAndLoadImage(null, imagePath, false, new ResultCallback2<RTImage>() {
            @Override
            public void onSucceed(RTImage result) {

                Logger.info("success: replace " + imagePath + " with " + result.getFilePath(RTFormat.HTML));
                // String.replace swaps every literal occurrence, so a src repeated in the HTML is
                // fully replaced on its first pass; for example, two tags with src A both become
                // the one cache path.
                String newText = text.replace(imagePath, result.getFilePath(RTFormat.HTML));
                replaceImageTags(newText, imagePaths, index + 1, progressBar, callback);
            }

            @Override
            public void onFailed(String errorMessage, String errorDetail) {
                // A failed image keeps its original src, and the walk carries on, so one bad image
                // does not stop the others or the final callback.
                replaceImageTags(text, imagePaths, index + 1, progressBar, callback);
            }
        });
    }

    @NonNull
    private StatusProgressBar createProgressBar() {
        return new StatusProgressBar(getContext(), false);
    }

    // if localImageData is null, imagePath must not be null. Vice versa
    private void resizeAndLoadImage(@Nullable final LocalImageData localImageData, @Nullable final String imagePath, final boolean showProgress, final ResultCallback2<RTImage> callback) {
        // Only this call's own bar is shown, and only when showProgress is true; the same flag
        // later tells ResizeBitmap whether to dismiss it.
        final StatusProgressBar progressBar = createProgressBar();
        if (showProgress) {
            progressBar.show();
        }
        // The explicit imagePath wins; the LocalImageData URI string is used only when imagePath
        // is null.
        final String path = imagePath == null && localImageData != null ? localImageData.getUriString() : imagePath;
        ImageManager.getInstance().resizeBitmapBeforeShow(path, 250, 300, new ResultCallback2<Bitmap>() {
            @Override
            public void onSucceed(Bitmap result) {
                // The resized bitmap is written to disk off the main thread by ResizeBitmap, which
                // writes into this fragment's two path maps.
                new ResizeBitmap(getContext(), localImages,tempImagePaths, path, localImageData, showProgress, progressBar,callback)
                        .execute(result);
            }

            @Override
            public void onFailed(String errorMessage, String errorDetail) {
                // The bar is dismissed only if this call showed it, which matches the
                // dismissOnFinish rule in ResizeBitmap.
                if (showProgress) {
                    progressBar.dismiss();
                }
                callback.onFailed(errorMessage, errorDetail);
            }
        });
    }

    /**
     * Writes a bitmap's bytes to a new cache file in the background, records which source that
     * file came from, and reports an RTImage that points at the file, or a failure with empty
     * messages.
     */
    private static class ResizeBitmap extends AsyncTask<Bitmap, Void, RTImage> {

        private Map<String, LocalImageData> localImageMap;
        private Map<String,String> pathUrlMap;
        private LocalImageData localImageData;
        private String imagePath;
        private ResultCallback2<RTImage> resultCallback;
        /**
         * Held weakly so a pending task does not keep the context alive; if the context is gone by
         * the time the task runs, no file is made and the task reports failure.
         */
        private WeakReference<Context> contextRef;
        private File cacheFile;
        private StatusProgressBar progressDialog;
        private boolean dismissOnFinish;

        ResizeBitmap(Context context, Map<String, LocalImageData> localImageMap,Map<String,String> pathUrlMap,String imagePath, LocalImageData localImageData, boolean dismissOnFinish, StatusProgressBar progressDialog, ResultCallback2<RTImage> resultCallback) {
            this.contextRef = new WeakReference<>(context);
            this.localImageMap = localImageMap;
            this.pathUrlMap = pathUrlMap;
            this.imagePath = imagePath;
            this.localImageData = localImageData;
            this.resultCallback = resultCallback;
            this.dismissOnFinish = dismissOnFinish;
            this.progressDialog = progressDialog;
        }

        private File createCacheFile(Context context) {
            File cacheFile = null;
            try {
                // Creates a uniquely named file in the app cache directory; the null suffix makes
                // File.createTempFile use ".tmp", and any IOException becomes a null return.
                cacheFile = File.createTempFile(Uri.parse("tmp").getLastPathSegment(), null, context.getCacheDir());
            } catch (IOException e) {
                return null;
            }
            return cacheFile;
        }

        @Override
        protected RTImage doInBackground(Bitmap... bitmaps) {
            Bitmap image = bitmaps[0];
            // The bitmap is converted to bytes before the cache file is checked, so that work is
            // done even when the task then returns null.
            byte[] data = AppUtils.getInstance().getByteFromBitmap(image);

            Context context = contextRef.get();
            cacheFile = context == null ? null : createCacheFile(context);
            int w = image.getWidth();
            int h = image.getHeight();
            // A missing context or a failed file creation both end here as null, which
            // onPostExecute turns into onFailed.
            if(cacheFile == null){
                return null;
            }

            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    outputStream.write(data);
                } finally {
                    // Closing in finally releases the stream even when the write throws; the
                    // exception then falls to the catch below and yields null.
                    outputStream.close();
                }
                // The map written here decides how uploadLocalImages treats the file later:
                // localImages entries are uploaded, while tempImagePaths entries are turned back
                // into their original src.
                if(this.localImageData != null){
                    this.localImageMap.put(cacheFile.getAbsolutePath(), this.localImageData);
                    Logger.info("doInBackground: "+this.localImageMap);
                }else{
                    this.pathUrlMap.put(cacheFile.getAbsolutePath(),this.imagePath);
                }
                // The returned image always reports that it exists and gives the cache file's
                // absolute path for every format; remove does nothing, so the file stays in the
                // cache.
                return new RTImage() {
                    @Override
                    public boolean exists() {
                        return true;
                    }

                    @Override
                    public String getFilePath(RTFormat bMode) {
                        return cacheFile.getAbsolutePath();
                    }

                    @Override
                    public void remove() {

                    }
                };
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(RTImage result) {

            // Runs on the main thread; a null result means either no context, no cache file, or a
            // write error.
            if (result == null) {
                if (progressDialog != null && dismissOnFinish) {
                    progressDialog.dismiss();
                }
                if (resultCallback != null) {
                    resultCallback.onFailed("", "");
                }
            } else {
                if (resultCallback != null) {
                    resultCallback.onSucceed(result);
                }

                // The progress bar is dismissed only when the caller showed it.
                if (progressDialog != null && dismissOnFinish) {
                    progressDialog.dismiss();
                }
            }
        }
    }


    private  void hideGallery(){
        if(this.galleryFragment!= null){
            galleryFragment.hide();
        }
    }
    /**
     * Finds the gallery child fragment, starts it hidden, and allows only single selection. It
     * also replaces the gallery's router so that its navigation calls come back to this fragment.
     */
    private void setupGallery(){
        this.galleryFragment = (GalleryFragment)findFragmentById(R.id.fragment_gallery);
        hideGallery();
        if(this.galleryFragment!=null){
            this.galleryFragment.setActivity(this.getNewActivity());
            this.galleryFragment.setMultipleSelectionEnable(false);
            // Only the two back methods do anything; every other navigation method is empty, so
            // the gallery cannot start other screens from here.
            this.galleryFragment.setRouter(new PageNavigator() {
                @Override
                public boolean back() {
                    hideGallery();
                    return false;
                }

                @Override
                public boolean back(String name, Bundle sourceData) {
                    // A gallery result is passed to this fragment's backWithResult before the
                    // gallery is hidden.
                    backWithResult(name,sourceData);
                    hideGallery();
                    return false;
                }

                @Override
                public void backTo(Class<? extends Fragment> fragmentNeedBack, Boolean inclusive) {

                }

                @Override
                public void startRoute(String routeName, Bundle data, boolean earlyReturn) {

                }

                @Override
                public void startRoute(Class<? extends Fragment> classFragment, Bundle data) {

                }

                @Override
                public void startRoute(Class<? extends Fragment> classFragment) {

                }

                @Override
                public void removeFragmentByClass(Class<? extends Fragment> classFragment) {

                }

                @Override
                public void removeFragmentByClassName(String classFragment) {

                }

                @Override
                public void startDefaultRoute() {

                }

                @Override
                public void disableFocusOnKeyBoard() {

                }
            });
        }

    }
    private void processImageTags(String htmlCode, ResultCallback2<String> callback) {
        // Group 1 is the opening quote, group 2 the src value and group 3 the closing quote; for
        // <img src='a.png'>, group 2 is a.png.
        Pattern p = Pattern.compile("<img[^>]*src=(\"|')([^\"']+)(\"|')");
        Matcher matcher = p.matcher(htmlCode);
        List<String> imagePaths = new ArrayList<>();

        while (matcher.find()) {
            // groupCount() is 3, so the loop reads groups 1 and 2 only; the quote test drops group
            // 1, leaving just the src value, and a src that repeats is added once per tag.
            for (int i = 1, iMax = matcher.groupCount(); i < iMax; i++) {
                String value = matcher.group(i);
                if (!value.equals("\"") && !value.equals("'")) {
                    imagePaths.add(value);
                }
            }
        }

        // This bar is dismissed by replaceImageTags once the last path has been handled.
        StatusProgressBar progressBar = createProgressBar();
        progressBar.show();
        replaceImageTags(htmlCode, imagePaths, 0, progressBar, callback);
    }

    /**
     * Returns true when it handles the back event with a dialog, or when there is no context. It
     * returns false, and clears doneRequested, when a dialog is already up or done was pressed.
     */
    private boolean confirmDiscard() {
        if (getContext() == null) {
            return true;
        }
        if (dialogShowing || doneRequested) {
            doneRequested = false;
            return false;
        }
        //display dialog
        dialogShowing = true;
        // The first runnable saves through finishEditing and the second leaves without saving;
        // dialogShowing is reset only by the failure path of finishEditing.
        SendoDialog dialog = new SendoDialog(getContext(), getString(R.string.str_cancel_choose_product_description), getString(R.string.str_do_you_want_to_save_product_description), new Runnable() {
                    @Override
                    public void run() {
                     //save data
                        finishEditing();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        //back
                        router.back();
                    }
                });
        // Not cancelable, so the dialog can be closed only by one of its two choices.
        dialog.setCancelable(false);
        dialog.showDialog();
        return true;
    }

    private void showGallery(){
        if(this.galleryFragment!= null){
            galleryFragment.show();
        }
    }
    @Override
    public boolean backEventCalled() {
        Logger.info("back event "+hasEdited);
        // Without edits the base class handles the back event; with edits the dialog logic
        // decides.
        return hasEdited ? confirmDiscard() : super.backEventCalled();
    }

    /**
     * Rebuilds upload-ready HTML from the editor's HTML and reports it through callback. On an
     * upload failure it dismisses progressBar itself, but on success it leaves dismissal to the
     * caller.
     */
    private void uploadLocalImages(String htmlCode, @NonNull final StatusProgressBar progressBar, @NonNull final ResultCallback2<String> callback) {
        //replace the temp paths in html code with path
        for (Map.Entry<String, String> entry : tempImagePaths.entrySet()) {
            // Cache paths of images that came in with the HTML are turned back into their original
            // src; for example, a cache path mapped to src A becomes A again.
            htmlCode = htmlCode.replace(entry.getKey(), entry.getValue());
        }
        String finalHtmlCode = htmlCode;
        List<LocalImageData> localImageDataList = new ArrayList<>();
        final List<String> usingPath = new ArrayList<>();

        for (Map.Entry<String, LocalImageData> entry : localImages.entrySet()) {
            String imageTag = entry.getKey();

            //to deal with using cut
            if (finalHtmlCode.contains(imageTag)) {
                // usingPath and localImageDataList are filled in the same loop, so index i in one
                // matches index i in the other; a picked image whose cache path no longer appears
                // in the HTML is not uploaded.
                usingPath.add(imageTag);
                localImageDataList.add(entry.getValue());
            }
        }

        // With nothing to upload the restored HTML is returned at once, and no upload request is
        // made.
        if (localImageDataList.size() == 0) {
            callback.onSucceed(finalHtmlCode);
            return;
        }

        ArrayList<File> listImage = new ArrayList<>();
        for (LocalImageData temp : localImageDataList) {
            listImage.add(new File(temp.getFilePath()));
        }

        // The files uploaded are the picked images' own file paths, not the resized cache copies.
        NewProductManager.INSTANCE.uploadImage(listImage, new ResultCallback2<ArrayList<Picture>>() {
            @Override
            public void onSucceed(ArrayList<Picture> result) {
                //replace
                String uploadedHtmlCode = finalHtmlCode;
                if (result != null) {

                    int index = 0;
                    for (Picture picture : result) {
                        // The i-th returned picture's URL replaces the i-th used cache path; with
                        // paths [P1, P2] and pictures [U1, U2], P1 becomes U1 and P2 becomes U2.
                        // replaceAll reads the path as a regular expression and the URL as a
                        // replacement string.
                        uploadedHtmlCode = uploadedHtmlCode.replaceAll(usingPath.get(index), picture.getPictureURL());
                        index++;
                    }
                }
                callback.onSucceed(uploadedHtmlCode);
            }

            @Override
            public void onFailed(String errorMessage, String errorDetail) {
                // The bar is dismissed before callback runs, so finishEditing's failure handler
                // only resets its flags.
                progressBar.dismiss();
                callback.onFailed(errorMessage, errorDetail);
                SToast sToast = new SToast(getContext());
                sToast.makeFailureView(getString(R.string.error_global));
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the shared layout settings before the base class builds the view.
        layoutInfo = getLayoutInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (rtManager != null) {
            // Passing true to the manager is done only when the manager was created in
            // onViewCreated.
            rtManager.onDestroy(true);
        }
    }

    @Override
    protected void onCreate() {
    }

    @Override
    public void onRemoveFromStack() {
        super.onRemoveFromStack();
        Logger.info("onRemoveFromStack: ");
        if(editor!=null){
            try{
                // Clears the editor's content when the fragment leaves the stack; an
                // IllegalStateException from the editor is only logged.
                editor.setRichTextEditing(true,"");
            }catch (IllegalStateException e){
               Logger.info(e.getMessage());
            }
        }
    }

    @Override
    public void onResume() {
        Logger.error("onResume");

        super.onResume();
        // The done button is shown again on resume whenever edits exist, since nothing else
        // restores it.
        if(hasEdited && actionBarAdapter!=null){
            actionBarAdapter.showDoneButton();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The rich text manager saves its own state into the same bundle.
        if (rtManager != null) {
            rtManager.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    public void onAddImageClicked() {
        if (editor != null) {
            //allow adding only while there are fewer than 20 images.
            int count = Utils.getInstance().countHtmlTag(editor.getText(RTFormat.HTML),
                    "<img");
            // For example, 19 images open the gallery, while 20 or more show a toast and leave the
            // gallery closed.
            if (count < 20) {
                hasEdited = true;
                actionBarAdapter.showDoneButton();
                KeyboardUtils2.hideKeyboardFromEditText(getContext(), editor);
                this.showGallery();
            } else {
                // The limit of 20 is placed into the string's format argument.
                String message = String.format(getNewActivity().getResources().
                        getString(R.string.str_over_20_images), 20);
                SToast sToast = new SToast(getNewActivity());
                sToast.makeFailureView(message);
            }
        }
    }

    @Override
    public SActionBarAdapter getSActionBarAdapter() {
        // Each call builds a new adapter and replaces the field, so the fragment keeps a reference
        // only to the most recent adapter.
        actionBarAdapter = new SActionBarAdapter() {
            @Override
            public void backClicked() {
              // Uses the same rule as backEventCalled, but ignores confirmDiscard's return value.
              if(hasEdited){
                  confirmDiscard();
              }else{
                  router.back();
              }
            }

            @Override
            public void doneClicked() {
                // The flag is set before finishEditing so that a back event arriving during the
                // upload returns false from confirmDiscard instead of opening the dialog.
                doneRequested = true;
                finishEditing();
            }
        };
        return actionBarAdapter;
    }


    @Override
    public void backWithResult(String fragmentResultCode, Bundle data) {
        // Only the gallery's single-image result is handled; any other result code is ignored.
        if(fragmentResultCode.equals("galery_select_single_image_event")){
            int galleryImageId = data.getInt(GalleryFragment.GALLERY_IMAGE_ID);
            // An id of 0 is treated as no selection.
            if(galleryImageId!=0){
                CollectionManager.getInstance().getGalleryCollection().getImagesFromDevice(getContext(),null, Arrays.asList(galleryImageId), new SuccessCallback<List<LocalImageData>>() {
                    @Override
                    public void success(List<LocalImageData> result) {
                        // The image is inserted only when exactly one LocalImageData comes back
                        // for the id; any other count does nothing.
                        if (result.size()==1) {
                            final LocalImageData localImage = result.get(0);
                            // The resize starts after a delay of 100 passed to
                            // ThreadUtils.runDelayed, and shows its own progress bar.
                            ThreadUtils.runDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    resizeAndLoadImage(localImage, null, true, new ResultCallback2<RTImage>() {
                                        @Override
                                        public void onSucceed(RTImage result) {
                                            if(editor!=null){
                                                // ENTER key-down events go to the editor, one before
                                                // the image event is posted and two after it.
                                                editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                                                // A sticky post on the default EventBus keeps the
                                                // event, so a subscriber that registers later still
                                                // receives it.
                                                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new MediaEvent(result));
                                                editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                                                editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                                                actionBarAdapter.showDoneButton();
                                            }else{
                                                // If the editor is gone, the decode error toast is
                                                // shown even though the resize succeeded.
                                                SToast sToast = new SToast(getContext());
                                                sToast.makeFailureView(getString(R.string.error_decoding_image));
                                            }
                                        }

                                        @Override
                                        public void onFailed(String errorMessage, String errorDetail) {
                                            SToast sToast = new SToast(getContext());
                                            sToast.makeFailureView(getString(R.string.error_decoding_image));
                                        }
                                    });
                                }
                            }, 100);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Makes sure actionBarAdapter exists before the text watcher and the image flow use it.
        if(actionBarAdapter == null){
            this.getSActionBarAdapter();
        }
        final String htmlCode;
        if (getArguments() != null) {
            // Missing arguments and a missing "text" key both give an empty editor.
            htmlCode = getArguments().getString("text", "");
            Logger.info("onCreate: " + htmlCode);
        } else {
            htmlCode = "";
        }

        final RTApi rtApi = new RTApi(getNewActivity(), new RTProxyImpl(getNewActivity()), new RTMediaFactoryImpl(getNewActivity(), true));
        // The manager gets a fresh Bundle, not savedInstanceState.
        rtManager = new RTManager(rtApi, this, new Bundle());
        CollectionManager.getInstance().getGalleryCollection();


        //set up toolbar
        ViewGroup toolbarContainer = (ViewGroup) findViewById(R.id.rte_toolbar_container);
        com.onegravity.rteditor.RTToolbar toolbar = (com.onegravity.rteditor.RTToolbar) findViewById(R.id.rte_toolbar);
        // The toolbar is registered only if the layout has one; the editor is registered in either
        // case.
        if (toolbar != null) {
            rtManager.registerToolbar(toolbarContainer, toolbar);
            rtManager.setToolbarVisibility(RTManager.ToolbarVisibility.SHOW);
        }

        //set up editor
        editor = (RTEditText) findViewById(R.id.rtEditText);
        // The editor must be registered with the manager before it is filled with content below.
        rtManager.registerEditor(editor, true);
        editor.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An edit counts only when the editor has focus, originalText has been set, and
                // the text differs from it, so loading the initial content does not mark the
                // fragment as edited.
                if(getNewActivity()!= null && getNewActivity().getCurrentFocus() == editor && originalText!= null && !s.toString().equals(originalText)){
                    hasEdited = true;
                    actionBarAdapter.showDoneButton();
                }
            }

        });
        //Move the cursor to the end.
        if (!TextUtils.isEmpty(editor.getText().toString())) {
            editor.setSelection(editor.getText().toString().length());
            editor.requestFocus();
        }
        Utils.getInstance().showKeyBoard(editor, getNewActivity());

        //checking if htmlCode contains image tags and replace them
        if (htmlCode.contains("<img")) {
            // Incoming images are resized into cache files first, so the editor is filled only
            // after every src has been processed.
            processImageTags(htmlCode, new ResultCallback2<String>() {
                @Override
                public void onSucceed(String result) {
                    if(editor!=null){
                        try{
                            editor.setRichTextEditing(true, result);
                            // originalText is taken from the editor after loading, so it holds the
                            // editor's own HTML rather than the raw argument.
                            originalText = editor.getText(RTFormat.HTML);
                        }catch (IllegalStateException e){
                            SToast sToast = new SToast(getContext());
                            sToast.makeFailureView(getString(R.string.error_decoding_image));
                        }
                    }
                }

                @Override
                public void onFailed(String errorMessage, String errorDetail) {
                    // On failure the error is only logged, and the editor stays empty.
                    Logger.error(errorDetail);

                }
            });
        } else {
            if(editor!=null){
                try{
                    // HTML without image tags is loaded straight away, and the baseline is
                    // recorded the same way.
                    editor.setRichTextEditing(true, htmlCode);
                    originalText = editor.getText(RTFormat.HTML);
                }catch (IllegalStateException e){
                    SToast sToast = new SToast(getContext());
                    sToast.makeFailureView(getString(R.string.error_decoding_image));
                }
            }
        }
        // The gallery is set up last and starts hidden until onAddImageClicked shows it.
        setupGallery();

    }
}
