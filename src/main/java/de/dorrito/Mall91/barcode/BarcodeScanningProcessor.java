package de.dorrito.Mall91.barcode;

import androidx.lifecycle.MutableLiveData;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;
import com.google.zxing.MultiFormatReader;

/**
 * Decodes the codes in a camera frame (NV21, whose first width x height bytes are the luminance)
 * and posts each code's text to the detection LiveData.
 */
public class BarcodeScanningProcessor {
    /**
     * One reader is shared by all frames, and process is synchronized so frames are decoded one at
     * a time.
     */
    private final GenericMultipleBarcodeReader reader = new GenericMultipleBarcodeReader(new MultiFormatReader());
    private MutableLiveData<String> detectionLiveData;

    public void setDetectionLiveData(MutableLiveData<String> detectionLiveData) {
        this.detectionLiveData = detectionLiveData;
    }

    /**
     * Reads only the luminance plane, cropped to the whole frame and not mirrored.
     * detectionLiveData must be set before the first frame arrives.
     */
    synchronized void process(byte[] nv21, int width, int height) {
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false)));
        try {
            // Each code in a frame is posted in turn. postValue keeps only the latest value until
            // the main thread runs, so earlier codes of a burst can be dropped.
            for (Result result : reader.decodeMultiple(bitmap)) {
                detectionLiveData.postValue(result.getText());
            }
        } catch (NotFoundException e) {
            // no code in this frame
        }
    }
}
