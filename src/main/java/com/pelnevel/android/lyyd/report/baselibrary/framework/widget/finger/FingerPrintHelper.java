package com.pelnevel.android.lyyd.report.baselibrary.framework.widget.finger;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * Reads a finger through the device's fingerprint reader and reports the status: 1 a known
 * finger, 2 an unknown one (the reader goes on listening), 0 the reader can't be used (none, no
 * finger enrolled, or it gave up).
 */
@SuppressWarnings("deprecation")
public class FingerPrintHelper {
    public static final int FAILED = 0;
    public static final int SUCCESS = 1;
    public static final int NOT_MATCHED = 2;

    public interface FingerStatusListener {
        void onStatusChange(int status);
    }

    private final Context context;
    private final FingerStatusListener listener;
    private CancellationSignal cancel;

    public FingerPrintHelper(Context context, FingerStatusListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Whether the device has a fingerprint reader with a finger enrolled. */
    public boolean isAvailable() {
        FingerprintManager reader = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        return reader != null && reader.isHardwareDetected() && reader.hasEnrolledFingerprints();
    }

    public void startListening() {
        FingerprintManager reader = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (reader == null || !reader.isHardwareDetected() || !reader.hasEnrolledFingerprints()) {
            listener.onStatusChange(FAILED);
            return;
        }
        if (cancel != null) cancel.cancel();
        cancel = new CancellationSignal();
        reader.authenticate(null, cancel, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                cancel = null;
                listener.onStatusChange(SUCCESS);
            }

            @Override
            public void onAuthenticationFailed() {
                listener.onStatusChange(NOT_MATCHED);
            }

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                cancel = null;
                listener.onStatusChange(FAILED);
            }
        }, null);
    }
}
