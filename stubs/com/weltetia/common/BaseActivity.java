package com.weltetia.common;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;

import com.weltetia.common.frame.IMyActivity;
import com.weltetia.common.network.HttpGroupUtils;
import com.weltetia.global.sdk.ui.title.theme.IThemeChangeListener;
import com.weltetia.jdsdk.mta.JDMtaUtils;
import com.weltetia.jdsdk.network.toolbox.HttpGroup;
import com.weltetia.jdsdk.utils.NetUtils;
import com.weltetia.jdsdk.widget.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Stand-in for the framework's BaseActivity: a FragmentActivity that can draw under a transparent
 * status bar (statusBarTransparentEnable, set before onCreate), keeps portrait orientation unless
 * told otherwise, sends a page view on resume unless turned off, posts work to the main thread and
 * receives its own EventBus onEvent* methods while it exists.
 */
public class BaseActivity extends FragmentActivity implements IMyActivity {
    protected IThemeChangeListener themeChangeListener;
    public boolean statusBarTransparentEnable = false;
    public String shop_id;
    /** When true, the next finish() closes the screen without an exit animation. */
    public boolean isDisposeableUnableExitAnim = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean needSetOrientation = true;
    private boolean useBasePV = true;
    private boolean statusBarTintEnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (needSetOrientation) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        if (statusBarTransparentEnable) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
            statusBarTintEnable = true;
        }
        EventBus bus = EventBus.getDefault();
        if (!bus.isRegistered(this)) {
            try {
                bus.register(this);
            } catch (EventBusException e) {
                // No onEvent* methods on this screen: nothing to receive.
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (useBasePV) {
            JDMtaUtils.sendPagePv(this, this, "", getClass().getSimpleName(), shop_id == null ? "" : shop_id);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        EventBus bus = EventBus.getDefault();
        if (bus.isRegistered(this)) {
            bus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        if (isDisposeableUnableExitAnim) {
            isDisposeableUnableExitAnim = false;
            overridePendingTransition(0, 0);
        }
    }

    public HttpGroup getHttpGroupaAsynPool() {
        return HttpGroupUtils.getHttpGroupaAsynPool();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void post(Runnable runnable, int delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /** The title bar's back button: closes the screen. */
    public void onTitleBack() {
        finish();
    }

    public Activity getThisActivity() {
        return this;
    }

    /** Hides the soft keyboard. */
    public void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        View focus = getCurrentFocus();
        if (imm != null) {
            imm.hideSoftInputFromWindow((focus != null ? focus : getWindow().getDecorView()).getWindowToken(), 0);
        }
    }

    /** True with a connected network; otherwise the user is told there is none. */
    public boolean checkNetwork() {
        if (NetUtils.isNetworkAvailable()) {
            return true;
        }
        ToastUtils.shortToast(this, "No network connection");
        return false;
    }

    /** True when the content is drawn under a transparent status bar. */
    public boolean isStatusBarTintEnable() {
        return statusBarTintEnable;
    }

    /** Must be called before onCreate; false leaves the orientation to the subclass. */
    public void setNeedSetOrientation(boolean needSetOrientation) {
        this.needSetOrientation = needSetOrientation;
    }

    /** Must be called before onResume; false leaves the page view to the subclass. */
    public void setUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }
}
