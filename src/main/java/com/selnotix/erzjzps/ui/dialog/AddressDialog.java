/*
 * Shows a bottom sheet where the user picks a province, then a city, then a district, each from
 * its own list. The province list comes from the caller. Choosing a province fetches its cities
 * through HttpsUtils.getCity, and choosing a city fetches its districts through HttpsUtils.getDis;
 * the chosen names and ids are carried forward in the callback closures. The choice is passed to
 * onOk, after which the dialog dismisses itself. If a fetch succeeds but has a null body, onOk
 * reports the deeper levels as an empty name and id 0, while failed or erroring requests leave the
 * dialog open and unchanged.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.print.AddressCityBean;
import com.selnotix.erzjzps.bean.print.AddressDisBean;
import com.selnotix.erzjzps.bean.print.AddressProBean;
import com.selnotix.erzjzps.constants.HttpsUtils;
import com.selnotix.erzjzps.ui.adapter.AddressAdapter;
import com.selnotix.erzjzps.ui.adapter.AddressAdapter1;
import com.selnotix.erzjzps.ui.adapter.AddressAdapter2;

import java.util.List;

import okhttp3.Request;
import okhttp3.Response;

public class AddressDialog extends Dialog {

    private Context context;
    /**
     * Every path that reports a result calls this listener without a null check, so it must be set
     * before any list item is clicked.
     */
    private onDialogClickListener mOnDialogClickListener;
    /**
     * These view fields are filled by the view binding during onCreate and are null until it runs.
     */
    @BindView(R.id.rv_pro)
    RecyclerView rvPro;
    @BindView(R.id.rv_city)
    RecyclerView rvCity;
    @BindView(R.id.rv_dis)
    RecyclerView rvDis;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_dis)
    TextView tvDis;
    AddressAdapter addressAdapter;
    AddressAdapter1 addressAdapter1;
    AddressAdapter2 addressAdapter2;

    /**
     * The province data comes from the constructor; each successful fetch replaces the city and
     * district lists.
     */
    List<AddressProBean.DataBean> dataBeans;
    List<AddressCityBean.DataBean> cityBeans;
    List<AddressDisBean.DataBean> disBeans;

    public onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }

    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    /**
     * Only stores the arguments; the views are built in onCreate, which runs when the dialog is
     * first shown.
     */
    public AddressDialog(Context context, List<AddressProBean.DataBean> dataBeans, onDialogClickListener onDialogClickListener) {
        super(context, R.style.BottomDialog);
        this.context = context;
        this.dataBeans = dataBeans;
        this.mOnDialogClickListener = onDialogClickListener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(context, R.layout.dialog_address, null);
        setCancelable(true);// 可用back取消dialog
        setCanceledOnTouchOutside(true);// 可点击dialog外部取消dialog
        Window window = getWindow();
        window.setContentView(view);
        // Must follow setContentView and come before initUI, which reads the bound views.
        ButterKnife.bind(this, view);
        //在底部
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The height is a fixed 1000 pixels, not dp.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = 1000;
        window.setAttributes(lp);
        initUI();
    }

    /**
     * Uses Context.getColor on API 23 and later and Resources.getColor on older versions; both
     * return the resolved color int for the resource id.
     */
    public static int getColor(Context context, int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return context.getColor(colorId);
        } else {
            return context.getResources().getColor(colorId);
        }
    }

    /**
     * Only the province level is wired here; the city and district lists get their adapters and
     * click handlers later, inside the fetch callbacks.
     */
    private void initUI() {

        tvPro.setText("请选择");
        tvCity.setText("");
        tvDis.setText("");

        addressAdapter = new AddressAdapter(dataBeans);
        rvPro.setLayoutManager(new LinearLayoutManager(context));
        rvPro.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Returns early on an empty list so that indexing by position cannot fail.
            if (addressAdapter.getData().size()==0){
                return;
            }
            tvPro.setText(addressAdapter.getData().get(position).getProvinceName());
            // The previous province's city and districts no longer apply.
            tvCity.setText("");
            // Detaching both adapters clears the stale lists right away, before the new city
            // request returns.
            rvCity.setAdapter(null);
            rvDis.setAdapter(null);
            // The colors show how deep the selection has gone: chosen levels use the main color
            // and the rest stay black.
            tvPro.setTextColor(getColor(context, R.color.main_color));
            tvCity.setTextColor(getColor(context, R.color.black));
            tvDis.setTextColor(getColor(context, R.color.black));
            getCity(addressAdapter.getData().get(position).getProvinceID(), addressAdapter.getData().get(position).getProvinceName());
        });
    }


    private void getCity(int proId, String provinceName) {
        // The request completes asynchronously, and proId and provinceName are captured so the
        // callbacks below can report them.
        HttpsUtils.getCity(proId, new BaseCallback<AddressCityBean>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, AddressCityBean result) {
                // isSuccessful holds only for HTTP status codes 200 to 299; any other response
                // leaves the lists as they are.
                if (response.isSuccessful()) {
                    // A null body ends the selection at the province, e.g. province id 5 named P
                    // yields onOk(P, 5, "", 0, "", 0) and the dialog closes.
                    if (result == null) {
                        mOnDialogClickListener.onOk(provinceName, proId, "", 0, "", 0);
                        dismiss();
                        return;
                    }
                    cityBeans = result.getData();
                    // A new adapter is built per fetch, so the click handler below reads the
                    // current province's cities.
                    addressAdapter1 = new AddressAdapter1(cityBeans);
                    rvCity.setLayoutManager(new LinearLayoutManager(context));
                    rvCity.setAdapter(addressAdapter1);
                    addressAdapter1.setOnItemClickListener((adapter, view, position) -> {
                        if (addressAdapter1.getData().size()==0){
                            return;
                        }
                        tvCity.setText(addressAdapter1.getData().get(position).getCityName());
                        tvPro.setTextColor(getColor(context, R.color.main_color));
                        tvCity.setTextColor(getColor(context, R.color.main_color));
                        tvDis.setTextColor(getColor(context, R.color.black));
                        // The province id and name travel with the chosen city so that the final
                        // onOk can report all three levels.
                        getDis(proId, provinceName, addressAdapter1.getData().get(position).getCityID(), addressAdapter1.getData().get(position).getCityName());
                    });
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    private void getDis(int proId, String provinceName, int cityId, String cityName) {
        HttpsUtils.getDis(cityId, new BaseCallback<AddressDisBean>() {

            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, AddressDisBean result) {
                if (response.isSuccessful()) {
                    // Mirrors the city case one level down: a null body ends the selection at the
                    // city, with an empty district name and id 0.
                    if (result == null) {
                        mOnDialogClickListener.onOk(provinceName, proId, cityName, cityId, "", 0);
                        dismiss();
                        return;
                    }
                    disBeans = result.getData();
                    addressAdapter2 = new AddressAdapter2(disBeans);
                    rvDis.setLayoutManager(new LinearLayoutManager(context));
                    rvDis.setAdapter(addressAdapter2);
                    // Choosing a district completes the selection: names and ids for all three
                    // levels go to onOk and the dialog closes.
                    addressAdapter2.setOnItemClickListener((adapter, view, position) -> {
                        if (addressAdapter2.getData().size()==0){
                            return;
                        }
                        tvDis.setText(addressAdapter2.getData().get(position).getDistrictName());
                        tvPro.setTextColor(getColor(context, R.color.main_color));
                        tvCity.setTextColor(getColor(context, R.color.main_color));
                        tvDis.setTextColor(getColor(context, R.color.main_color));
                        mOnDialogClickListener.onOk(provinceName, proId, cityName, cityId, addressAdapter2.getData().get(position).getDistrictName(), addressAdapter2.getData().get(position).getDistrictID());
                        dismiss();
                    });
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Receives the selection; any level not reached arrives as an empty name and id 0.
     */
    public interface onDialogClickListener {
        void onOk(String provinceName, int proId, String cityName, int cityId, String disName, int disId);
    }

}
