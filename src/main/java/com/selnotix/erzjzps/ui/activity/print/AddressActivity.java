/*
 * Loads the user's saved addresses into a plain ListView and lets the user either tap one or fill
 * in a form to add a new one. Both paths end in answer, which returns the id to the caller and
 * closes the screen. The region for a new address comes from AddressDialog, which opens only after
 * the province list is fetched. That region is held in province, city and district until save
 * posts it together with the typed name, phone and detail. addresses and the ListView rows are
 * rebuilt together, so a row position always indexes the matching bean.
 */
package com.selnotix.erzjzps.ui.activity.print;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MapUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.print.AddressInfoBean;
import com.selnotix.erzjzps.bean.print.AddressProBean;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.activity.BaseActivity;
import com.selnotix.erzjzps.ui.dialog.AddressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

/**
 * The user's delivery addresses. Tapping one, or saving a new one, answers the caller with result
 * code 99 and the address id in "addr_id". The caller (PayPrintActivity) passes "ifAdd" 0: pick an
 * address, adding one first if needed.
 */
public class AddressActivity extends BaseActivity {
    private ListView lvAddress;
    private EditText etName;
    private EditText etTel;
    private EditText etAddr;
    private TextView tvArea;
    /**
     * Starts empty, so there are no rows to tap before the first load; getAddress replaces it
     * whole.
     */
    private List<AddressInfoBean> addresses = new ArrayList<>();
    /**
     * Empty until the dialog reports a choice; save treats an empty province as no region chosen.
     * city and district are set in the same callback, so they only ever change together with
     * province.
     */
    private String province = "";
    private String city = "";
    private String district = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("收货地址");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        lvAddress = findViewById(R.id.lv_address);
        etName = findViewById(R.id.et_name);
        etTel = findViewById(R.id.et_tel);
        etAddr = findViewById(R.id.et_addr);
        tvArea = findViewById(R.id.tv_area);
        lvAddress.setOnItemClickListener((parent, view, position, id) -> answer(addresses.get(position).getId()));
        tvArea.setOnClickListener(v -> showAreaDialog());
        findViewById(R.id.btn_save).setOnClickListener(v -> save());
        getAddress();
    }

    private void answer(int addrId) {
        setResult(99, new Intent().putExtra("addr_id", addrId));
        finish();
    }

    private void getAddress() {
        HttpsUtils.getAddress(new BaseCallback<DataResultBean<List<AddressInfoBean>>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("链接超时");
            }

            @Override
            public void onSuccess(Response response, DataResultBean<List<AddressInfoBean>> result) {
                // On a failed reply, the server message is shown as a toast and the current list
                // is kept.
                if (!result.getIssucc()) {
                    ToastUtils.showShortToast(result.getMsg());
                    return;
                }
                // A null data list becomes an empty one, so the loop below runs zero times and the
                // ListView is emptied instead of failing.
                addresses = result.getData() == null ? new ArrayList<>() : result.getData();
                List<String> rows = new ArrayList<>();
                for (AddressInfoBean a : addresses) {
                    // Each row has two lines: name and phone, then the region parts and the detail
                    // address joined with no separator, so province, city, district and street all
                    // run together.
                    rows.add(a.getName() + "  " + a.getTel() + "\n" + a.getProvince() + a.getCity() + a.getDistrict() + a.getAddr());
                }
                lvAddress.setAdapter(new ArrayAdapter<>(AddressActivity.this, android.R.layout.simple_list_item_1, rows));
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * The picker needs the province list, so it opens once that list has arrived.
     */
    private void showAreaDialog() {
        HttpsUtils.getPro(new BaseCallback<AddressProBean>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("链接超时");
            }

            @Override
            public void onSuccess(Response response, AddressProBean bean) {
                // The dialog needs a live activity as its context, so a reply that arrives after
                // finish is dropped, as is one with no province data.
                if (bean == null || bean.getData() == null || isFinishing()) {
                    return;
                }
                // Only the three names are kept; the province, city and district ids that the
                // dialog also reports are ignored. tvArea shows the same three names joined
                // together.
                new AddressDialog(AddressActivity.this, bean.getData(), (provinceName, proId, cityName, cityId, disName, disId) -> {
                    province = provinceName;
                    city = cityName;
                    district = disName;
                    tvArea.setText(provinceName + cityName + disName);
                }).show();
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
            }
        });
    }

    /**
     * Checks name, phone, region and detail in that order and stops at the first one missing, with
     * a toast. Each check rejects only empty text after trimming, so a field of spaces counts as
     * missing.
     */
    private void save() {
        String name = etName.getText().toString().trim();
        String tel = etTel.getText().toString().trim();
        String addr = etAddr.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showShortToast("请输入收货人");
            return;
        }
        if (TextUtils.isEmpty(tel)) {
            ToastUtils.showShortToast("请输入手机号码");
            return;
        }
        // The region is checked through province alone because it is filled only from the area
        // dialog.
        if (TextUtils.isEmpty(province)) {
            ToastUtils.showShortToast("请选择所在地区");
            return;
        }
        if (TextUtils.isEmpty(addr)) {
            ToastUtils.showShortToast("请输入详细地址");
            return;
        }
        // Starts from the shared request parameters and adds the six address fields.
        Map<String, String> map = MapUtils.getCurrencyMap();
        map.put("name", name);
        map.put("tel", tel);
        map.put("province", province);
        map.put("city", city);
        map.put("district", district);
        map.put("addr", addr);
        HttpUtils.getInstance().post("https://api.example/app/other.zhengjianzhao.add_address", map, new BaseCallback<DataResultBean<AddressInfoBean>>() {
            @Override
            public void onRequestBefore() {
            }

            @Override
            public void onFailure(Request request, Exception e) {
                ToastUtils.showShortToast("链接超时");
            }

            @Override
            public void onSuccess(Response response, DataResultBean<AddressInfoBean> result) {
                // The new id goes straight back to the caller, so the list is not reloaded after
                // adding.
                if (result.getIssucc() && result.getData() != null) {
                    answer(result.getData().getId());
                } else {
                    ToastUtils.showShortToast(result.getMsg());
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {
                ToastUtils.showShortToast("保存失败");
            }
        });
    }
}
