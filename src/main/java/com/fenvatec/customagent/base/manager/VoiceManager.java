/*
 * Runs voice dictation with the iFlytek recognizer and its built-in dialog, delivering recognized
 * text either into an EditText or to a listener. A start overload records the target, resets the
 * result map, applies parameters via setParam and shows the dialog; each partial result then flows
 * through printResult, which parses the JSON with parseIatResult and writes the text out. stop
 * releases the recognizer.
 */
package com.fenvatec.customagent.base.manager;

import android.content.Context;
import android.widget.EditText;
import android.widget.Toast;

import com.fenvatec.customagent.base.constants.Constants;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class VoiceManager implements InitListener {

    private Context           mContext;
    private SpeechRecognizer  mIat;                                       // 语音听写对象
    private RecognizerDialog  mIatDialog;                                 // 语音听写UI
    private String            mEngineType                 = "cloud";      // 引擎类型
    /**
     * LinkedHashMap keeps insertion order, so iterating it yields results in the order they
     * arrived.
     */
    private HashMap<String, String> mIatResults              = new LinkedHashMap<String, String>();// 用HashMap存储听写结果
    private EditText          mEditText;
    private OnVoiceListener   mOnVoiceListener;

    public VoiceManager(Context context) {
        mContext = context;
        // 初始化识别无UI识别对象
        mIat = SpeechRecognizer.createRecognizer(mContext, this);
        // 初始化听写Dialog
        mIatDialog = new RecognizerDialog(mContext, this);
    }

    @Override
    public void onInit(int code) {
        // A non-zero code means the engine failed to initialise, and the user is shown a toast.
        if (code != 0) {
            Toast.makeText(mContext, "初始化监听器失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * mOnVoiceListener is left as it was, so a listener set by an earlier call also receives each
     * recognized chunk.
     */
    public void start(EditText editText, boolean isBiaoDian) {
        mEditText = editText;
        mIatResults.clear();
        // 设置参数
        setParam(isBiaoDian);
        // 显示听写对话框
        mIatDialog.setListener(new RecognizerDialogListener() {

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                // Called for each partial result as it arrives; isLast is not checked, so every
                // chunk is written out immediately.
                printResult(results);
            }

            @Override
            public void onError(SpeechError error) {
                Toast.makeText(mContext, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }

        });
        mIatDialog.show();
        Toast.makeText(mContext, "请开始讲话", Toast.LENGTH_SHORT).show();
    }

    public void start(OnVoiceListener listener, boolean isBiaoDian) {
        mOnVoiceListener = listener;
        // Clearing the EditText target means results from this session go only to the listener.
        mEditText = null;
        mIatResults.clear();
        // 设置参数
        setParam(isBiaoDian);
        // 显示听写对话框
        mIatDialog.setListener(new RecognizerDialogListener() {

            @Override
            public void onResult(RecognizerResult results, boolean isLast) {
                printResult(results);
            }

            @Override
            public void onError(SpeechError error) {
                Toast.makeText(mContext, error.getPlainDescription(true), Toast.LENGTH_SHORT).show();
            }

        });
        mIatDialog.show();
        Toast.makeText(mContext, "请开始讲话", Toast.LENGTH_SHORT).show();
    }

    /**
     * Cancels any session in progress and then frees the recognizer.
     */
    public void stop() {
        mIat.cancel();
        mIat.destroy();
    }

    public void setParam(boolean isBiaoDian) {
        // 清空参数
        mIat.setParameter("params", null);

        // 设置听写引擎
        mIat.setParameter("engine_type", mEngineType);
        // 设置返回结果格式
        mIat.setParameter("result_type", "json");

        // lag is fixed to mandarin, so the else branch always runs and sets language zh_cn with
        // accent mandarin.
        String lag = "mandarin";
        if (lag.equals("en_us")) {
            // 设置语言
            mIat.setParameter("language", "en_us");
        } else {
            // 设置语言
            mIat.setParameter("language", "zh_cn");
            // 设置语言区域
            mIat.setParameter("accent", lag);
        }
        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "4000");
        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入，
        // 自动停止录音
        mIat.setParameter("vad_eos", "1000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", isBiaoDian ? "1" : "0");
        // 设置音频格式和保存路径
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", Constants.EXTERNAL_AUDIO_PATH);
        mIat.setParameter("asr_dwa", "0");
    }

    /**
     * Extracts the text of one partial result and pushes it out. The map is cleared before the
     * put, so it only ever holds the current chunk; if the sn field cannot be read, the chunk is
     * stored under a null key, which HashMap accepts.
     */
    private void printResult(RecognizerResult results) {
        String text = parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mIatResults.clear();
        mIatResults.put(sn, text);

        StringBuffer resultBuffer;
        if (mEditText != null) {
            // Appends the chunk to what the field already shows and moves the cursor to the end;
            // for example, "hello" plus a chunk " world" gives "hello world" with the cursor at
            // 11.
            resultBuffer = new StringBuffer(mEditText.getText().toString());
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }

            mEditText.setText(resultBuffer.toString());
            mEditText.setSelection(mEditText.length());
        }

        if (mOnVoiceListener != null) {

            // The listener receives only the current chunk's text, not the text gathered so far.
            resultBuffer = new StringBuffer();
            for (String key : mIatResults.keySet()) {
                resultBuffer.append(mIatResults.get(key));
            }
            mOnVoiceListener.voice(resultBuffer.toString());
        }

    }

    /**
     * Concatenates the first candidate word of each entry in the ws array; for example,
     * {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab". Any parse error stops the loop
     * and returns the text gathered up to that point, which is empty if the JSON is unreadable.
     */
    private String parseIatResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // 转写结果词，默认使用第一个结果
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString("w"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public void setOnVoiceListener(OnVoiceListener listener) {
        this.mOnVoiceListener = listener;
    }

    public interface OnVoiceListener {
        public void voice(String result);
    }
}
