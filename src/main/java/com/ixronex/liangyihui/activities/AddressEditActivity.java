/*
 * Edits an existing address passed in the "address" extra, or fills in a new one when that extra
 * is absent. A background task reads the region tree from the app's assets into a PickerView, then
 * preselects the current province, city and district. Each save result reaches one of the two
 * onResult methods. On success they return the address and an "add" flag to the caller through
 * setResult, then finish. The back key closes an open picker before it leaves the screen.
 */
package com.ixronex.liangyihui.activities;

import org.json.simple.JSONArray;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;
import com.ixronex.liangyihui.base.task.BaseTask;
import com.ixronex.liangyihui.base.common.ToastHelper;
import com.ixronex.liangyihui.timer.exception.ApiException;
import com.ixronex.liangyihui.model.Address;
import com.ixronex.liangyihui.model.RegionTree;
import com.ixronex.liangyihui.tasks.SaveAddressTask;
import com.ixronex.liangyihui.tasks.CreateOrderTask;
import com.ixronex.liangyihui.timer.JsonReader;
import com.ixronex.liangyihui.utils.PhoneValidator;
import com.ixronex.liangyihui.views.wheel.PickerView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Edits or creates an address; the result goes back through the SaveAddressTask.Callback (new
 * address) or CreateOrderTask (edit) callbacks.
 */
public class AddressEditActivity extends BaseActivity
                                    implements SaveAddressTask.Callback,
                                                CreateOrderTask.ResultListener{


    /**
     * Declared as an inner class so that onPostExecute can reach the enclosing activity's
     * cityPicker and address fields directly.
     */
    public class LoadCityDataTask extends BaseTask<Void,Void,RegionTree> {
        public LoadCityDataTask(Activity activity){
            super(activity);
        }
        @Override
        protected RegionTree doInBackground(Activity activity, Void... voids) {
            InputStream stream = null;
            try{
                // The asset named "address" must hold a JSON array at its top level, because the
                // parsed object is cast to JSONArray before RegionTree is built from it.
                stream = activity.getAssets().open("address");
                JSONArray jobject = null;
                Object obj = JsonReader.read(stream);
                jobject = (JSONArray) obj;
                RegionTree map = new RegionTree(jobject);
                return map;
            }catch (IOException ie){

            }catch (ApiException ae){

            }finally {
                // The finally block closes the stream whether parsing succeeded, failed or
                // returned early.
                if(stream != null){
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after an IOException or ApiException, so onPostExecute receives null
            // and leaves the picker without data.
            return null;
        }

        @Override
        protected void onPostExecute(Activity activity, RegionTree regionTree) {
            if(regionTree != null){
                cityPicker.setData(regionTree);
                String province = null;
                String city = null;
                String region = null;
                if(address != null){
                    province = address.province;
                    city = address.city;
                    region = address.district;
                }
                // For a new address all three values are null, so nothing from an existing address
                // is preselected.
                cityPicker.setSelected(province, city, region);
            }

        }
    }
    /**
     * Set in onCreate from the "from_new_order" extra, which defaults to false when it is absent.
     */
    private boolean fromNewOrder = false;
    String orderId;
    Address address;
    EditText nameEdit;
    EditText mobileEdit;
    TextView cityText;
    EditText streetEdit;

    PickerView cityPicker;

    /**
     * The checks run in order and stop at the first failure, so a 10-digit string like
     * "1380013800" fails the length check before PhoneValidator is called. The toast appears only
     * when showToast is true, which lets callers validate silently.
     */
    boolean validatePhone(String phoneNum, boolean showToast) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11
                || !PhoneValidator.isValid(phoneNum)) {
            if (showToast) {
                ToastHelper.getInstance().showToast(
                        "请输入正确手机号码");
            }
            return false;
        }
        return true;
    }

    /**
     * A null address means the save failed: a toast is shown and the screen stays open for a
     * retry. Otherwise the address goes back with "add" set to false.
     */
    @Override
    public void onResult(Address address) {
        if(address == null){
            ToastHelper.getInstance().showToast("保存失败，请重试！");
        }else{
            Intent data = new Intent();
            data.putExtra("address",address);
            data.putExtra("add",false);
            setResult(RESULT_OK,data);
            finish();
        }
    }

    /**
     * A null address shows the failure toast. An empty error returns the address with "add" set to
     * true. A non-empty error still finishes with RESULT_OK, but without a data Intent.
     */
    @Override
    public void onResult(String error, Address address) {
        if(address == null){
            ToastHelper.getInstance().showToast("保存失败，请重试！");
        }else if(TextUtils.isEmpty(error)){
            Intent data = new Intent();
            data.putExtra("address",address);
            data.putExtra("add",true);
            setResult(RESULT_OK,data);
            finish();
        }else{
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // While the picker is showing, the back key only dismisses it and does not leave the
        // screen.
        if(cityPicker != null && cityPicker.isShowing()){
            cityPicker.dismiss();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_edit_screen);
        ((TextView) findViewById(R.id.title_text)).setText("地址编辑");
        findViewById(R.id.title_left_layout).setOnClickListener(new AddressEditBackClickListener(AddressEditActivity.this));

        Intent intent = getIntent();
        fromNewOrder = intent.getBooleanExtra("from_new_order", false);
        // Null when the screen is opened to create a new address; the field prefill and the picker
        // preselection both depend on this.
        address = (Address)intent.getSerializableExtra("address");
        orderId = intent.getStringExtra("order_id");
        nameEdit = (EditText)findViewById(R.id.address_name);
        mobileEdit = (EditText)findViewById(R.id.address_mobile);

        cityText = (TextView)findViewById(R.id.address_city);
        cityText.setOnClickListener(new AddressCityClickListener(AddressEditActivity.this));
        // The picker is created empty; its data arrives later from LoadCityDataTask, once the
        // asset has been parsed.
        cityPicker = new PickerView<RegionTree>(AddressEditActivity.this);
        cityPicker.setOnSelectListener(new AddressRegionSelectListener(AddressEditActivity.this));
        // The region tree is read from the asset once, off the main thread, before the picker is
        // first opened.
        new LoadCityDataTask(AddressEditActivity.this).execute();

        streetEdit = (EditText)findViewById(R.id.address_street);
        if(address != null){
            nameEdit.setText(address.receiver);
            mobileEdit.setText(address.mobile);
            // The three region parts are joined with single spaces, so province "A", city "B" and
            // district "C" show as "A B C".
            cityText.setText(address.province + " " + address.city + " " + address.district);
            streetEdit.setText(address.street);
        }

        if(address != null) {
            nameEdit.setText(address.receiver);
            mobileEdit.setText(address.mobile);
            streetEdit.setText(address.street);
            cityText.setText(address.province + " " + address.city + " " + address.district);
        }

        ((Button) findViewById(R.id.save_button)).setOnClickListener(new AddressSaveClickListener(AddressEditActivity.this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The soft keyboard is hidden whenever the screen pauses, so it does not stay up over the
        // next screen.
        hideSoftKeyboard();
    }
}
