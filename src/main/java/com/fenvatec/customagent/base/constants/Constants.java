/*
 * Holds app-wide constant values: identifiers for the WeChat, QQ and push services, and file
 * locations built by appending fixed subpaths to the external storage root when the class is
 * loaded.
 */
package com.fenvatec.customagent.base.constants;

import android.os.Environment;

public class Constants {

    public static final String XQYC_WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String XQYC_QQ_APP_ID = "YOUR_QQ_APP_ID";
    public static final String XQYC_PUSH_API_KEY = "YOUR_PUSH_API_KEY";
    public static final String EXTERNAL_PHOTO_PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.com.fenvatec.customagent/photo/";
    /**
     * VoiceManager hands this path to the recognizer as the file where recorded audio is saved in
     * wav format.
     */
    public static final String EXTERNAL_AUDIO_PATH = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.com.fenvatec.customagent/audio/iat.wav";
    public static final String DOWNLOAD_APK_PATH = Environment.getExternalStorageDirectory().getPath() +"/com.clsys/com.fenvatec.customagent/apk/";
}
