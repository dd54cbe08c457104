/*
 * Edits an order remark. The field is prefilled from the key_remind extra, the key_order_id extra
 * is kept in remindText, and RemindSaveListener handles saving. OrderRemindTask reports back
 * through onResult, which finishes with RESULT_OK only on success and otherwise stays open with a
 * toast.
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.model.SimpleResult;
import com.ixronex.liangyihui.tasks.OrderRemindTask;

public class OrderRemindActivity extends BaseActivity implements OrderRemindTask.Callback {

    private String remindInitial;
    EditText remindEdit;
    TextView remindCountText;
    String remindText;

    @Override
    public void onResult(SimpleResult result) {
        if (result == null) {
            ToastHelper.getInstance().showToast("保存失败，请重试！");
        } else if (!result.success) {
            ToastHelper.getInstance().showToast(result.message);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.order_remind_screen);

        //标题
        TextView titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText("填写备注");

        findViewById(R.id.title_left_layout).setOnClickListener(new RemindBackListener(this));

        Intent intent = getIntent();
        remindInitial = intent.getStringExtra("key_remind");
        // Despite its name, remindText holds the order id, not the remark.
        remindText = intent.getStringExtra("key_order_id");

        remindEdit = (EditText) findViewById(R.id.remind_text);
        remindCountText = (TextView) findViewById(R.id.remind_num_text);

        remindEdit.addTextChangedListener(new RemindTextWatcher(this));
        // Set after the watcher is attached, so the watcher also runs for the prefilled text. An
        // empty or missing remark leaves the field as laid out.
        if (!TextUtils.isEmpty(remindInitial)) {
            remindEdit.setText(remindInitial);
        }

        final Button doneButton = (Button) findViewById(R.id.save_button);
        doneButton.setOnClickListener(new RemindSaveListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The keyboard is hidden whenever the screen leaves the foreground.
        hideSoftKeyboard();
    }
}
