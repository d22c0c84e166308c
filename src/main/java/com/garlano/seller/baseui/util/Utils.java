/*
 * Collects shared helpers for seller screens: date string conversions between UTC "T"-separated
 * timestamps and display forms, compact number formatting with k/M/G-style suffixes, and
 * Fresco-based image loading into SimpleDraweeView. Callers reach the helpers through a lazily
 * created single instance, and the methods keep no state between calls. Image loading takes one of
 * two routes. It either runs each decoded bitmap through ScalePostProcessor, which caps the size
 * at 960 px and center-crops to a square, or it requests a resized decode when both target
 * dimensions are nonzero. Most date methods return an empty string when parsing fails;
 * formatDateUTC instead returns the current time.
 */
package com.garlano.seller.baseui.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.facebook.cache.common.CacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.facebook.imagepipeline.request.Postprocessor;
import com.garlano.core.util.StringUtils2;
import com.garlano.seller.baseui.R;
import com.garlano.seller.baseui.util.common.DateFormatter;
import com.garlano.seller.core.utils.AppUtils;
import com.garlano.seller.core.utils.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TimeZone;
import java.util.TreeMap;

public class Utils extends AppUtils {
    /**
     * Created on the first getInstance call and reused for every later call.
     */
    private static Utils ourInstance;

    public static Utils getInstance() {
        if (ourInstance == null) {
            ourInstance = new Utils();
        }
        return ourInstance;
    }

    /**
     * Receives a view's measured pixel size once layout has happened, as delivered by
     * getImageSize.
     */
    public interface ISizeImage{
        void getSize(int width, int height);
    }

    public String convertDMY(String time){
        try {
            if (time == null || TextUtils.isEmpty(time)) {
                return  "";
            }
            // Input must match this pattern exactly, including the literal trailing Z; it is read
            // as UTC but printed in the default zone, so an instant near midnight UTC can land on
            // a different local day.
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            f.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date currentTime = f.parse(time);
            SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
            return formatter.format(currentTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String convertDateToLocal(String time){
        // Input is local wall-clock time with a space separator, and output is formatted in the
        // same default zone, so only the separator changes and the hour stays the same.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        formatter.setTimeZone(TimeZone.getDefault());
        try {
            Date cTime = formatter.parse(time);
            SimpleDateFormat fUtc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            return  fUtc.format(cTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public String convertDateToTime(String mDate) {
        if (TextUtils.isEmpty(mDate)) {
            return "";
        }
        try {
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            dft.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = dft.parse(mDate);
            SimpleDateFormat format1 = new SimpleDateFormat("hh:mm a");
            format1.setTimeZone(Calendar.getInstance().getTimeZone());
            Calendar.getInstance().setTime(date);
            String value = "";
            if ((Calendar.getInstance().get(Calendar.YEAR) + 1900) > 1) {
                // Today and yesterday get a Vietnamese prefix with 12-hour local time; older dates
                // fall back to a 24-hour timestamp in the default zone.
                if (android.text.format.DateUtils.isToday(date.getTime())) {
                    value = "Hôm nay lúc " + format1.format(date);
                } else if (DateUtils.isYesterday(date.getTime())) {
                    value = "Hôm qua lúc " + format1.format(date);
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    value = sdf.format(date);
                }
            }
            return value;
        } catch (ParseException e) {
        }

        return "";
    }


    public String convertNumber(String price){
        try {
            // Null, empty or decimal input throws here and yields "0"; for example "2500" goes on
            // to format and becomes "2.5k".
            Long priceN = Long.valueOf(price);
            return  format(priceN);
        } catch (Exception e){
            return "0";
        }
    }
    public String convertYMD(String time){
        if (time != null && !TextUtils.isEmpty(time)){
            try {

                // Input carries no time, so the output time part is midnight, 00:00:00, in the
                // default zone.
                SimpleDateFormat f = new SimpleDateFormat("dd/MM/yyyy");
                Date currentTime = f.parse(time);
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                return formatter.format(currentTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    public int countHtmlTag(String str, String pattern) {
        return StringUtils2.indexOfText(str, pattern);
    }

    public String format(long value) {
        // Keys are powers of 1000, so floorEntry picks the largest unit not above the value.
        NavigableMap<Long, String> suffixes = new TreeMap<>();
        suffixes.put(1_000L, "k");
        suffixes.put(1_000_000L, "M");
        suffixes.put(1_000_000_000L, "G");
        suffixes.put(1_000_000_000_000L, "T");
        suffixes.put(1_000_000_000_000_000L, "P");
        suffixes.put(1_000_000_000_000_000_000L, "E");
        //Long.MIN_VALUE == -Long.MIN_VALUE so we need an adjustment here
        if (value == Long.MIN_VALUE) return format(Long.MIN_VALUE + 1);
        if (value < 0) return "-" + format(-value);
        if (value < 1000) return Long.toString(value); //deal with easy case

        Map.Entry<Long, String> e = suffixes.floorEntry(value);
        Long divideBy = e.getKey();
        String suffix = e.getValue();

        // For 1_234_567 the entry is 1_000_000 "M", divideBy / 100 is 10_000 and truncated is 123,
        // which becomes "1.2M" below.
        long truncated = value / (divideBy / 100); //the number part of the output times 100
        // Decimals appear only when the leading part is below 10 and not whole; 999_999 gives
        // truncated 99_999, so it prints "999k".
        boolean hasDecimal = truncated < 1000 && (truncated / 100d) != (truncated / 100);
        if (hasDecimal) {
            // round to one decimal place
            double rounded = Math.round(truncated / 100d * 10.0) / 10.0;
            // Drops a zero decimal: 1_010 gives truncated 101, which rounds to 1.0, so "1.0k"
            // becomes "1k".
            return (String.valueOf(rounded) + suffix).replace(".0" + suffix, suffix);
        }
        return (truncated / 100) + suffix;
    }

    public String formatDateUTC(String time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Calendar.getInstance().getTimeZone();
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Seeded with the current UTC time, so an unparsable input returns now instead of an empty
        // string.
        String currentTime = formatter.format(new Date());
        try {
            // Parsing and re-formatting with the same UTC pattern normalizes the value; the parse
            // reads from the start of the string and ignores any trailing text.
            Date date = formatter.parse(time);
            currentTime = formatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
      return currentTime;

    }

    public void getImageSize(ImageView imageView, ISizeImage callback){
        ViewTreeObserver vto = imageView.getViewTreeObserver();
        // The callback fires once, just before the next draw, when measured sizes are available;
        // the listener removes itself first so later frames do not call again.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                imageView.getViewTreeObserver().removeOnPreDrawListener(this);
                callback.getSize(imageView.getMeasuredWidth(), imageView.getMeasuredHeight());
                // Returning true lets the pending draw go ahead.
                return true;
            }
        });
    }

    public void loadImageScale(Activity activity, Uri uri, SimpleDraweeView sdvImv, int imgMaxWidth, float ratio){

        int color = activity.getResources().getColor(R.color.white);

        // Gives the image 15 px rounded corners with a 1 px white border.
        RoundingParams roundingParams = RoundingParams.fromCornersRadius(15f);
        roundingParams.setBorder(color, 1.0f);

        GenericDraweeHierarchyBuilder genericDraweeHierarchyBuilder = new GenericDraweeHierarchyBuilder(activity.getResources());
        genericDraweeHierarchyBuilder.setRoundingParams(roundingParams);
        genericDraweeHierarchyBuilder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);

        // A fresh hierarchy is set on each call, replacing any earlier rounding or scale type on
        // this view.
        sdvImv.setHierarchy(genericDraweeHierarchyBuilder.build());

        final ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(new ScalePostProcessor(imgMaxWidth, ratio))
                .build();

        // Passing the old controller lets Fresco reuse it for the new request.
        final DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setOldController(sdvImv.getController())
                .setImageRequest(request)
                .build();

        sdvImv.setController(controller);
    }

    /**
     * Fresco postprocessor applied to each decoded image. It first caps the longer side at
     * MAX_SIZE_BITMAP, then crops to a centered square. If that square is still wider than
     * imgMaxWidth, it trims an equal border so the kept side is ratio times the square side.
     */
    public class ScalePostProcessor implements Postprocessor {

        private int imgMaxWidth;
        private float ratio;
        private final int MAX_SIZE_BITMAP = 960;

        ScalePostProcessor(int imgMaxWidth, float ratio) {
            this.imgMaxWidth = imgMaxWidth;
            this.ratio = ratio;
        }


        private Bitmap clipBitmapRatio(Bitmap res, float ratio) {
            Bitmap disb = res;
            int disw = disb.getWidth();
            int dish = disb.getHeight();

            // Non-square bitmaps are center-cropped to a square first, so from here on disw is the
            // square's side.
            if (disw == dish) {
                disw = disb.getWidth();

            } else {
                disb = cropBitmapSquare(disb);
                disw = disb.getWidth();
            }

            // Squares no wider than imgMaxWidth come back unchanged, and ratio is not checked on
            // this path.
            if (disw <= imgMaxWidth) {
                return disb;
            }

            int cutPixel;
            Bitmap output;
            if (ratio > 0 && ratio < 1) {
                // For a 960 px side and ratio 0.75, cutPixel is 240, so a 720x720 square starting
                // at (120, 120) is kept.
                cutPixel = (int) (disw * (1 - ratio));
                output = Bitmap.createBitmap(disb, cutPixel / 2, cutPixel / 2, disw - cutPixel, disw - cutPixel);
            } else {
                // Reached only when a crop is needed, so an out-of-range ratio fails only for
                // images wider than imgMaxWidth.
                throw new IllegalArgumentException("ratio have must in (0, 1)");
            }

            return output;
        }

        private Bitmap cropBitmapSquare(Bitmap srcBmp) {
            int dim = Math.min(srcBmp.getWidth(), srcBmp.getHeight());
            // Offsets center the square: 800x600 gives dim 600, an x offset of 100 and a y offset
            // of 0.
            Bitmap dstBmp = Bitmap.createBitmap(srcBmp, (srcBmp.getWidth() - dim) / 2, (srcBmp.getHeight() - dim) / 2, dim, dim);

            return dstBmp;
        }

        private Bitmap scaleImageBitmap(Bitmap src) {
            Bitmap bitmap = src;
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Landscape 2000x1000 has rate 2.0 and becomes 960x480; portrait 1000x2000 becomes
            // 480x960; images within 960 on both sides keep their dimensions.
            if (width > MAX_SIZE_BITMAP || height > MAX_SIZE_BITMAP) {

                float rate = (float) width / height;
                if (rate > 1) {
                    height = (int) (MAX_SIZE_BITMAP / rate);
                    width = MAX_SIZE_BITMAP;
                } else {
                    width = (int) (MAX_SIZE_BITMAP * rate);
                    height = MAX_SIZE_BITMAP;
                }
            }

            return Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        @Override
        public CloseableReference<Bitmap> process(Bitmap bitmap, PlatformBitmapFactory bitmapFactory) {
            // Downscaling first limits the square side to 960, so with imgMaxWidth at 960 or more
            // the ratio crop never happens.
            bitmap = scaleImageBitmap(bitmap);
            bitmap = clipBitmapRatio(bitmap, ratio);
            // The processed bitmap is passed to the pipeline's factory, which produces the
            // reference returned to Fresco.
            CloseableReference<Bitmap> outputRef = bitmapFactory.createBitmap(bitmap);
            return outputRef;
        }

        @Override
        public String getName() {
            return "";
        }

        @Override
        public CacheKey getPostprocessorCacheKey() {
            return null;
        }
    }

    public void loadImageUrl(SimpleDraweeView sdvImv, String url, ScalingUtils.ScaleType renderType, int width, int height){
        Logger.debug("width: " + width + " height: " + height);
        ImageRequest imageRequest = null;

        // Only a nonzero width and height request a downsampled decode through ResizeOptions; if
        // either is zero, the URL is loaded at full size through setImageURI.
        if(width != 0 && height != 0) {
            imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setResizeOptions(new ResizeOptions(width, height))
                    .build();
        }

        // A null renderType falls back to CENTER_CROP.
        if(renderType == null){
            sdvImv.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
        } else {
            sdvImv.getHierarchy().setActualImageScaleType(renderType);
        }

        if(imageRequest != null) {
            DraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setOldController(sdvImv.getController())
                    .setImageRequest(imageRequest)
                    .build();
            sdvImv.setController(draweeController);
        }else {
            sdvImv.setImageURI(Uri.parse(url));
        }

    }

    public String renderTime(String mDate){
        if (TextUtils.isEmpty(mDate)) {
            return "";
        }
        try {
            // Today and yesterday get a Vietnamese prefix with 12-hour time, and other dates use
            // DateFormatter's own formatted text; a ParseException from DateFormatter yields an
            // empty string.
            DateFormatter dateFormatter = new DateFormatter(mDate, true);
            String formatted = dateFormatter.format();
            SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
            String value = "";
            if((dateFormatter.getDate().getYear() + 1900) > 1){
                if(android.text.format.DateUtils.isToday(dateFormatter.getTime())){
                    value = "Hôm nay lúc " + format.format(dateFormatter.returnDate());
                }else if(DateUtils.isYesterday(dateFormatter.getTime())){
                    value = "Hôm qua lúc " +  format.format(dateFormatter.returnDate());
                }else {
                    value = formatted;
                }
            }
            return value;
        } catch (ParseException e) {
        }

        return "";
    }

    public String renderTime(long mTime){
        StringBuilder valueBuilder = new StringBuilder();
        // mTime is in seconds and is scaled to milliseconds, so 1 becomes 1000.
        DateFormatter dateFormatter = new DateFormatter(mTime * 1000);
        String value = dateFormatter.format();
        // "h:mm a" leaves single-digit hours unpadded, unlike the "hh:mm a" used by the string
        // overload.
        SimpleDateFormat format = new SimpleDateFormat("h:mm a");

        if ((dateFormatter.getDate().getYear() + 1900) > 1) {
            if (android.text.format.DateUtils.isToday(dateFormatter.getTime())) {
                valueBuilder.append("Hôm nay lúc ");
                valueBuilder.append(format.format(dateFormatter.returnDate()));
            } else if (DateUtils.isYesterday(dateFormatter.getTime())) {
                valueBuilder.append("Hôm qua lúc ");
                valueBuilder.append(format.format(dateFormatter.returnDate()));
            } else {
                valueBuilder.append(value);
            }
        }
        return valueBuilder.toString();
    }
}
