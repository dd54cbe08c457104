/*
 * Notifies the user of a new app version in a colored card. createArgs packs the version, message,
 * download URL and button captions. onViewCreated copies the URL and version into package fields
 * that the two button listeners read. The left button records the version as ignored and closes
 * with animation. The right button dismisses and starts the download.
 */
package com.ixronex.liangyihui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.fragments.SimpleColoredCardFragment;

public class UpdateNotifyCardFragment extends SimpleColoredCardFragment {

    String downloadUrl;

    String updateVersion;

    /**
     * The title is the fixed prefix joined with currentVersion, e.g. version 2.1 gives the prefix
     * followed by 2.1.
     */
    public static Bundle createArgs(final String currentVersion, final String body, final String downloadUrl) {
        final Bundle args = new Bundle();
        args.putString("DOWNLOAD_URL", downloadUrl);
        args.putString("TITLE_RES_ID", "发现新版本：" + currentVersion);
        args.putString("MESS_RES_ID", body);
        args.putString("UPDATE_VERSION", currentVersion);
        args.putInt("LEFT_BUTTON_ACTION_CAPTION_ID", R.string.public_result_dialog_cancel);
        args.putInt("RIGHT_BUTTON_ACTION_CAPTION_ID", R.string.public_result_dialog_button);
        return args;
    }

    @Override
    public boolean onBackPressed() {
        // Returns true for every back press.
        return true;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle bundle = getArguments();
        // Without arguments, downloadUrl and updateVersion stay null, and the listeners pass those
        // nulls on.
        if (bundle != null) {
            downloadUrl = bundle.getString("DOWNLOAD_URL");
            updateVersion = bundle.getString("UPDATE_VERSION");
        }
        final Button leftButton = this.getLeftButton();
        leftButton.setTypeface(Typeface.DEFAULT);
        leftButton.setOnClickListener(new UpdateNotifyCopyListener(this));
        this.getRightButton().setTypeface(Typeface.DEFAULT_BOLD);
        this.getRightButton().setOnClickListener(new UpdateNotifyDownloadListener(this));
    }

    /**
     * Returns the red_color resource color.
     */
    @Override
    protected int getHostWindow() {
        return getResources().getColor(R.color.red_color);
    }

    @Override
    protected int updateTexts() {
        return getResources().getColor(R.color.card_message_color);
    }

    @Override
    public void at() {
    }
}
