/*
 * Logs in with a phone number and an SMS code. When a code is sent successfully, onResult starts a
 * 60-second countdown on the resend button by scheduling message 0 on countdownHandler one second
 * later. When login succeeds, onUnbindResult saves the phone, starts an update check and a cart
 * load, and returns RESULT_OK. If isWxBinded is false, it routes through WxBindActivity and passes
 * the optional next intent along.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.manager.OrderStateManager;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.PushUnbindTask;
import com.ixronex.liangyihui.tasks.UpdateFlagTask;
import com.ixronex.liangyihui.utils.PhoneValidator;

public class LoginActivity extends BaseActivity implements UpdateFlagTask.ResultListener,
        PushUnbindTask.UnbindResultListener {

    /**
     * Seconds shown on the resend button; startCountdown resets it to 60.
     */
    int              countdownSeconds = 60;
    Handler          countdownHandler = new LoginCountdownHandler(this);
    boolean resendEnabled = true;

    EditText usernameEdit;
    EditText codeEdit;
    Button loginButton;
    TextView resendButton;

    /**
     * Exact length isCodeValid demands of the code.
     */
    static final int CODE_SIZE = 4;

    /**
     * Requires exactly 11 characters and PhoneValidator approval; fromClick decides whether a
     * failure also shows a toast or only returns false.
     */
    final boolean isPhoneValid(String phoneNum, boolean fromClick) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11
                || !PhoneValidator.isValid(phoneNum)) {
            if (fromClick) {
                ToastHelper.getInstance().showToast("请输入正确的手机号");
            }
            return false;
        }
        return true;
    }

    final boolean isCodeValid(String code, boolean fromClick) {
        if (code == null || code.length() != CODE_SIZE) {
            if (fromClick) {
                ToastHelper.getInstance().showToast("请输入正确的验证码");
            }
            return false;
        }
        return true;
    }

    /**
     * Removes any pending tick first, so a second send does not run two countdowns. The button is
     * disabled and shows 60 until the first tick one second later.
     */
    private void startCountdown() {
        countdownHandler.removeMessages(0);
        countdownSeconds = 60;
        resendButton.setEnabled(false);
        resendButton.setText(countdownSeconds + "秒后" + "\n重新发送");
        countdownHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_screen);

        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("登录");
        View titleLeft = findViewById(R.id.title_left_layout);
        titleLeft.setOnClickListener(new LoginBackClickListener(
                this));

        resendButton = (TextView) findViewById(R.id.resend_code_button);
        resendButton.setEnabled(false);
        resendButton.setOnClickListener(new LoginSendCodeClickListener(
                this));

        ImageView cancelView = (ImageView) findViewById(R.id.edit_cancel);
        usernameEdit = (EditText) findViewById(R.id.login_username);
        codeEdit = (EditText) findViewById(R.id.login_code);
        cancelView.setOnClickListener(new LoginClearPhoneClickListener(
                this));
        Settings settings = Settings.getInstance();
        usernameEdit.addTextChangedListener(new LoginPhoneWatcher(this,
                cancelView, settings));
        codeEdit.addTextChangedListener(new LoginPasswordWatcher(this));

        loginButton = (Button) findViewById(R.id.login_btn);
        loginButton.setOnClickListener(new LoginSubmitClickListener(this));

        String phoneNum = settings.getPhoneNum();
        // Runs after the watchers are attached, so setText also triggers LoginPhoneWatcher for the
        // saved number.
        if (!TextUtils.isEmpty(phoneNum)) {
            usernameEdit.setText(phoneNum);
        }
    }

    @Override
    public void onResult(String identity, boolean success) {
        if (success) {
            startCountdown();
            ToastHelper.getInstance().showToast("验证码发送成功");
        } else {
            ToastHelper.getInstance().showToast("验证码发送失败，请重试");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 returning RESULT_OK closes this screen as well.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideSoftKeyboard();
    }

    @Override
    public void onUnbindResult(String phoneNum, Boolean success) {
        // success is a Boolean object and is unboxed here, so it must not be null.
        if (!success) {
            ToastHelper.getInstance().showToast("登录失败，请重试");
        } else {
            Settings.getInstance().setPhoneNum(phoneNum);
            UpdateDataManager.getInstance().checkUpdateAsync();
            OrderStateManager.getInstance().loadCurrentOrder();
            // RESULT_OK is set before any finish call, so whoever started this screen sees success
            // on every path below.
            setResult(RESULT_OK);

            boolean isWxBinded = Settings.getInstance().isWxBinded();
            Intent nextIntent = null;
            Intent intent = getIntent();
            if (intent
                    .hasExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT")) {
                nextIntent = intent
                        .getParcelableExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT");
            }
            if (isWxBinded) {
                if (nextIntent != null) {
                    startActivity(nextIntent);
                    finish();
                } else {
                    finish();
                }
            } else {
                Intent i = new Intent(this, WxBindActivity.class);
                // Only the presence of "key_from_push" is checked; it is forwarded as true
                // whatever its value.
                if (getIntent().hasExtra("key_from_push")) {
                    i.putExtra("key_from_push", true);
                }
                if (nextIntent != null) {
                    i.putExtra("com.ixronex.liangyihui.activity.extra.NEXT_INTENT",
                            nextIntent);
                }
                startActivity(i);
                finish();
            }
        }
    }
}
