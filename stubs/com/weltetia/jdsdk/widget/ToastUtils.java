package com.weltetia.jdsdk.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.weltetia.common.BaseApplication;

/** Stand-in for the SDK's ToastUtils: shows Android Toasts on the main thread; empty messages are skipped. */
public class ToastUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showToast(String message) {
        show(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT, false);
    }

    public static void longToast(String message) {
        show(BaseApplication.getInstance(), message, Toast.LENGTH_LONG, false);
    }

    public static void shortToast(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT, false);
    }

    public static void showToastInCenter(String message) {
        show(BaseApplication.getInstance(), message, Toast.LENGTH_SHORT, true);
    }

    private static void show(final Context context, final String message, final int duration, final boolean center) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(context.getApplicationContext(), message, duration);
                if (center) {
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }
                toast.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
