/* Stand-in for iFlytek's speech SDK (not served): told whether the recognizer could start. */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
