/*
 * Stand-in for iFlytek's speech SDK (not served): the recognizer dialog. It listens through the
 * device's own recognizer (android.speech) and hands its listener what that recognized, as the
 * ws/cw/w JSON of iFlytek's results.
 */
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog extends Dialog implements RecognitionListener {
    private RecognizerDialogListener mListener;
    private SpeechRecognizer mRecognizer;

    /**
     * The InitListener is ignored, so it never gets onInit; iFlytek's dialog reports its start-up
     * through that listener.
     */
    public RecognizerDialog(Context context, InitListener listener) {
        super(context);
        setTitle("请讲话");
    }

    public void setListener(RecognizerDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void show() {
        super.show();
        mRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        mRecognizer.setRecognitionListener(this);
        mRecognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mRecognizer != null) {
            mRecognizer.destroy();
            mRecognizer = null;
        }
    }

    @Override
    public void onResults(Bundle results) {
        ArrayList<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        try {
            JSONArray ws = new JSONArray();
            if (texts != null && !texts.isEmpty()) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", texts.get(0)));
                ws.put(new JSONObject().put("cw", cw));
            }
            JSONObject result = new JSONObject().put("sn", 1).put("ls", true).put("ws", ws);
            // Only the top match is handed over, as one result marked last; iFlytek's dialog can
            // deliver several results before the last one.
            mListener.onResult(new RecognizerResult(result.toString()), true);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        dismiss();
    }

    @Override
    public void onError(int error) {
        mListener.onError(new SpeechError(error));
        dismiss();
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
    }

    @Override
    public void onBeginningOfSpeech() {
    }

    @Override
    public void onRmsChanged(float rmsdB) {
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
    }
}
