package com.ixronex.liangyihui.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator of WeixinShareUtil.ShareBean.
 */
class ShareBeanCreator implements Parcelable.Creator<WeixinShareUtil.ShareBean> {

    @Override
    public WeixinShareUtil.ShareBean createFromParcel(Parcel in) {
        return new WeixinShareUtil.ShareBean(in);
    }

    @Override
    public WeixinShareUtil.ShareBean[] newArray(int size) {
        return new WeixinShareUtil.ShareBean[size];
    }
}
