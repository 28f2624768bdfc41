/*
 * Local stand-in for the CodeScanner class of the "budiyev code scanner" library, with only the
 * members the app calls, plus decode(Bitmap) to feed it an image in place of a camera frame.
 * Written from the app's callers.
 */
package com.budiyev.android.codescanner;

import android.content.Context;
import android.graphics.Bitmap;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.EnumMap;
import java.util.Map;

/**
 * Scanner bound to a {@link CodeScannerView}. The camera cannot run here, so startPreview and
 * releaseResources do no camera work; images are given to {@link #decode(Bitmap)} instead.
 */
public class CodeScanner {

    private final Context context;
    private final CodeScannerView view;
    private volatile DecodeCallback decodeCallback;

    public CodeScanner(Context context, CodeScannerView view) {
        this.context = context;
        this.view = view;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        this.decodeCallback = callback;
    }

    /** Would open the camera and show its preview in the view; here it does no camera work. */
    public void startPreview() {
    }

    /** Would stop the preview and close the camera; here it does no camera work. */
    public void releaseResources() {
    }

    /**
     * Decodes a barcode in the image with zxing, on the calling thread. When a code is found it is
     * handed to the decode callback (if one is set) and returned; when none is found nothing is
     * called and null is returned.
     */
    public Result decode(Bitmap image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        Result result;
        try {
            result = new MultiFormatReader().decode(bitmap, hints);
        } catch (ReaderException e) {
            return null;
        }
        DecodeCallback callback = decodeCallback;
        if (callback != null) {
            callback.onDecoded(result);
        }
        return result;
    }
}
