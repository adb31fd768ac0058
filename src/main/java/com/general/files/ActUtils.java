/*
 * Wraps a Context to start activities with extras and to return an OK result with extras;
 * setOkResult casts that context, so it must be an Activity.
 */
package com.general.files;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class ActUtils {
    Context mContext;

    public ActUtils(Context mContext) {
        this.mContext = mContext;
    }

    public void startActWithData(Class<?> cls, Bundle bn) {
        mContext.startActivity(new Intent(mContext, cls).putExtras(bn));
    }

    public void setOkResult(Bundle bn) {
        ((Activity) mContext).setResult(Activity.RESULT_OK, new Intent().putExtras(bn));
    }
}
