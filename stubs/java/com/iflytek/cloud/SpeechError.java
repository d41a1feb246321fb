/* Stand-in for iFlytek's speech SDK (not served): a recognition error of the device's recognizer. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(int errorCode) {
        super("speech error " + errorCode);
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() : "speech error";
    }
}
