package com.weltetia.cleanmvp.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.weltetia.jdsdk.mta.JDMtaUtils;

/**
 * Stand-in for the framework's BaseFragment: an androidx Fragment that keeps its host activity in
 * thisActivity, posts work to the main thread, sends a page view on resume unless turned off, and
 * may take key events from its host.
 */
public class BaseFragment extends Fragment {
    protected Activity thisActivity;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isUseBasePV = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            thisActivity = (Activity) context;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isUseBasePV && thisActivity != null) {
            JDMtaUtils.sendPagePv(thisActivity, this, "", getClass().getSimpleName(), "");
        }
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    /** Must be called before onResume; false leaves the page view to the subclass. */
    public void setIsUseBasePV(boolean isUseBasePV) {
        this.isUseBasePV = isUseBasePV;
    }

    /** Key events handed down by the host; true when consumed. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
