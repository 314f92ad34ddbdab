/*
 * Stand-in for Huawei HMF's Task (com.huawei.hmf.tasks, not served by any registry here): the
 * outcome of an analysis. The work runs when the task is made; every listener is answered on the
 * main thread a moment later, as the kit answers after analysing (so the caller's screen has been
 * laid out), also when it is added after the outcome is known.
 */
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

public class Task<T> {

    private static final long ANSWER_DELAY_MILLIS = 100;
    private final Handler main = new Handler(Looper.getMainLooper());
    private T result;
    private Exception error;

    private Task() {
    }

    /** Runs work now and keeps its result, or the exception it threw. */
    public static <T> Task<T> call(Callable<T> work) {
        // The work runs on the calling thread before the task is returned, so a caller on the main
        // thread waits for it, unlike ML Kit's asynchronous analysis.
        Task<T> task = new Task<>();
        try {
            task.result = work.call();
        } catch (Exception e) {
            task.error = e;
        }
        return task;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (error == null) {
            main.postDelayed(() -> listener.onSuccess(result), ANSWER_DELAY_MILLIS);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (error != null) {
            main.postDelayed(() -> listener.onFailure(error), ANSWER_DELAY_MILLIS);
        }
        return this;
    }
}
