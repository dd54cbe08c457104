/*
 * Shows the user's balance, fetched by FetchCountTask when the screen is created and again when
 * the screen for request code 1 returns RESULT_OK. A fetched value is kept in a field, written to
 * Settings, and announced through UpdateDataManager. When the user leaves with the back key, a
 * loaded balance goes back to the caller under "user_balance".
 */
package com.ixronex.liangyihui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.manager.UpdateDataManager;
import com.ixronex.liangyihui.settings.Settings;
import com.ixronex.liangyihui.tasks.FetchCountTask;

public class BalanceActivity extends BaseActivity implements FetchCountTask.ResultListener{

    private TextView loadingText;
    private TextView valueText;

    /**
     * -1 means no balance has loaded yet; any value of 0 or more counts as loaded.
     */
    private long balance = -1L;

    private void loadBalance(){
        new FetchCountTask(BalanceActivity.this).execute();
    }

    final void finishWithResult(){
        // Only a loaded balance is attached, so a balance of 0 is returned while the initial -1 is
        // not; without one, the caller gets the default result.
        if(balance > -1L){
            Intent data = new Intent();
            data.putExtra("user_balance",balance);
            setResult(RESULT_OK, data);
        }
        finish();
    }

    @Override
    public void onResult(Long balance){
        // A negative result means the fetch failed: "Failed" is shown and any previously stored
        // balance is kept.
        if(balance < 0L){
            loadingText.setText("Failed");
        }else{
            this.balance = balance;
            // The balance is narrowed to int before it is stored, and then the UpdateDataManager
            // listeners are notified.
            Settings.getInstance().setCurrentLevel((int)this.balance);
            UpdateDataManager.getInstance().notifyListeners();
            loadingText.setVisibility(View.GONE);
            valueText.setVisibility(View.VISIBLE);
            // For example, a balance of 25 is displayed as "￥25".
            valueText.setText("￥"+balance);
        }
    }

    @Override
    public boolean shouldRegisterReceiver() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 1){
            if (resultCode == RESULT_OK){
                loadBalance();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The result is set before the default back handling finishes the screen.
        finishWithResult();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_screen);

        ((TextView) findViewById(R.id.title_text)).setText(R.string.balance_title);
        findViewById(R.id.title_left_layout).setOnClickListener(
                new BalanceActionClickListener(BalanceActivity.this));
        findViewById(R.id.title_right_layout).setOnClickListener(
                new BalanceTransListClickListener(BalanceActivity.this));

        loadingText = (TextView)findViewById(R.id.loading_text);
        valueText = (TextView)findViewById(R.id.value_text);

        loadBalance();

        ((Button)findViewById(R.id.buy_button)).setOnClickListener(
                new BalanceRechargeClickListener(BalanceActivity.this));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
