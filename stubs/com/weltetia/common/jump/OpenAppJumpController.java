package com.weltetia.common.jump;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.weltetia.common.deeplinkhelper.DeepLinkCommonHelper;

/**
 * Stand-in for the framework's app-link dispatcher. The deep link in the intent's data is handed
 * to the outside "openApp" page (its address also as "url"), together with the intent's extras.
 */
public class OpenAppJumpController {

    public static void dispatchJumpRequest(Context context, Intent jump) {
        if (jump == null) {
            return;
        }
        Bundle extras = jump.getExtras() == null ? new Bundle() : new Bundle(jump.getExtras());
        Intent intent = new Intent(DeepLinkCommonHelper.ACTION_OPEN);
        intent.putExtras(extras);
        intent.putExtra("target", "openApp");
        if (jump.getData() != null) {
            intent.setData(jump.getData());
            intent.putExtra("url", jump.getData().toString());
        }
        DeepLinkCommonHelper.start(context, intent);
    }
}
