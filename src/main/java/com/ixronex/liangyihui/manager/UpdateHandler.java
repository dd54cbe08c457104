/*
 * Applies the background tasks' results on the thread that owns this handler. A brand-list message
 * replaces the manager's cached list and an update message notifies listeners; other codes are
 * ignored.
 */
package com.ixronex.liangyihui.manager;

import android.os.Handler;
import android.os.Message;

import com.ixronex.liangyihui.model.Brand;

import java.util.List;

class UpdateHandler extends Handler {

    final UpdateDataManager manager;

    UpdateHandler(UpdateDataManager manager) {
        super();
        this.manager = manager;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UpdateDataManager.WHAT_SET_BRAND_LIST:
                manager.brands = (List<Brand>) msg.obj;

                break;
            case UpdateDataManager.WHAT_UPDATE_DATA:
                manager.notifyListeners();
                break;
        }
    }

}
