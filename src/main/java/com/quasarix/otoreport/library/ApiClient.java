package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONObject;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs one request on a background thread and hands its reply to the callback on the main
 * thread. A task that throws delivers null.
 */
public class ApiClient {
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onComplete(JSONObject result);
    }

    public void execute(Callable<JSONObject> task, Callback callback) {
        executor.execute(() -> {
            JSONObject result = null;
            try {
                result = task.call();
            } catch (Exception e) {
                Log.e("exxx", "Gagal error", e);
            }
            JSONObject r = result;
            handler.post(() -> callback.onComplete(r));
        });
    }
}
