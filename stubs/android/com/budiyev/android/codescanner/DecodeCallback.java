/*
 * Local stand-in for the DecodeCallback interface of the "budiyev code scanner" library,
 * with only the members the app calls. Written from the app's callers.
 */
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/** Receives each barcode that the scanner decodes. */
public interface DecodeCallback {

    void onDecoded(Result result);
}
