/*
 * Shows a list of orders and routes taps on a row to the payment, print or delete flows. For each
 * row, convert parses the order's jinfo string into a list of strings: image path, pixel size,
 * size and name, then optional flags and a gid. It then fills the photo, name, size, number, price
 * and date views, and styles the status button from the status and a 30-minute payment window.
 * Tapping the row starts PayActivity with those values, the print view starts PayPrintActivity
 * from a fresh parse, and the delete view hands the order number to the registered
 * OnViewClickListener. Check flags live on the beans in mDatas; initCheck sets them and
 * getCheckSize counts them.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.UnPayOrderBean;
import com.selnotix.erzjzps.bean.order.OrderListBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.pay.PayActivity;
import com.selnotix.erzjzps.ui.activity.print.PayPrintActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Binds one order row. The fields name, pxSize, size and path are shared by all rows and are reset
 * on each bind, so a row whose jinfo has fewer entries shows 未知 for what it lacks.
 */
public class MineOrderAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {
    /**
     * Set through setPosition, which also rebinds every row; in binding it only serves as the size
     * bound on cancelPayOrder in the row click handler.
     */
    private int position;
    /**
     * The list given to the constructor; initCheck, getCheckSize, removeItem and the loop in
     * convert all walk this list.
     */
    private List<OrderListBean> mDatas;
    private List<String> jinfoList = new ArrayList<>();
    private Context context;

    private String name = "未知";
    private String pxSize = "未知";
    private String size = "未知";
    private String path = "";
    /**
     * Only the second constructor sets this; with the first it stays null, so row taps never add
     * the orderStr extra.
     */
    private List<UnPayOrderBean> cancelPayOrder;
    /**
     * Flipped by setEdit, which rebinds every row, and read back by getEdit.
     */
    private boolean isEdit = false;


    /**
     * Uses the item_mine_order layout and clears the check flag of every row before the first
     * bind.
     */
    public MineOrderAdapter(List<OrderListBean> data, Context context) {
        super(R.layout.item_mine_order, data);
        this.mDatas = data;
        this.context = context;
        initCheck(false);
    }

    /**
     * Uses the item_print_order layout and keeps the list of stored unpaid orders, which the row
     * click handler searches by order number.
     */
    public MineOrderAdapter(List<OrderListBean> data, List<UnPayOrderBean> cancelPayOrder, Context context) {
        super(R.layout.item_print_order, data);
        this.mDatas = data;
        this.context = context;
        this.cancelPayOrder = cancelPayOrder;
        initCheck(false);
    }

    /**
     * Runs for each visible row, possibly on a recycled view, so every view it styles must be set
     * on each path or it keeps the values of the row it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, OrderListBean item) {
        View itemView = helper.itemView;
        ImageView iv_photo = itemView.findViewById(R.id.iv_photo);
        TextView tv_name = itemView.findViewById(R.id.tv_name);
        TextView tv_pix = itemView.findViewById(R.id.tv_pix);
        TextView tv_price = itemView.findViewById(R.id.tv_price);
        TextView tv_order_time = itemView.findViewById(R.id.tv_order_time);
        TextView tv_on = itemView.findViewById(R.id.tv_on);
        ConstraintLayout cl = itemView.findViewById(R.id.Cl);
        View ivDelete = itemView.findViewById(R.id.iv_delete);
        TextView tv_print = itemView.findViewById(R.id.tv_print);
        TextView btn_todo = itemView.findViewById(R.id.btn_todo);
        // Creation time in millis, read once per bind. The 30-minute test below compares it with
        // the bind time, the click handler with the time of the click.
        long ctime = AppDataModel.getStringToDate(item.getCtime(), "yyyy-MM-dd HH:mm:ss");
        long currentTimeMillis = System.currentTimeMillis();
        if (item != null) {
            List<String> jinfoBeans = new ArrayList<>();
            String jinfo = item.getJinfo();
            if (!(TextUtils.isEmpty(jinfo))) {
                // jinfo comes with escaped quotes, so &quot;a&quot; becomes "a" and the text
                // parses as a JSON array of strings.
                String json = jinfo.replaceAll("&quot;", "\"");
                Log.d("解析json", "字符串:" + json);
                Gson gson = new Gson();
                // A jinfo that is not a JSON array of strings makes Gson throw
                // JsonSyntaxException, which leaves convert.
                jinfoBeans = gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
                // An empty array such as [] hides the row's content and clears its check flag, the
                // same as an empty jinfo.
                if (jinfoBeans == null || jinfoBeans.size() <= 0) {
                    Log.d("json", "为空");
                    cl.setVisibility(View.GONE);
                    item.setIscheck(false);
                } else {
                    cl.setVisibility(View.VISIBLE);
                    name = pxSize = size = "未知";
                    path = "";
                    // The image loads from the first entry even when it is the only one, but path
                    // is taken only when a second entry exists. With ["a.jpg"], the image shows
                    // while path stays "" and the pixel size stays 未知.
                    Glide.with(context).load(jinfoBeans.get(0)).placeholder(R.mipmap.face).into(iv_photo);
                    if (jinfoBeans.size() > 1) {
                        path = jinfoBeans.get(0);
                        pxSize = jinfoBeans.get(1) + "";
                    }

                    if (jinfoBeans.size() > 2) {
                        size = jinfoBeans.get(2) + "";
                    }
                    if (jinfoBeans.size() > 3) {
                        name = jinfoBeans.get(3) + "";
                    }
                    tv_name.setText(name + "");
                    // "295x413" shows as "295×413px"; a pxSize without an "x" shows as it is.
                    tv_pix.setText(pxSize.replace("x", "×") + "px");
                    tv_on.setText("订单编号: " + item.getNo());
                    tv_price.setText(item.getPrice() + "");
                    // Parses the full timestamp and keeps only the year, month and day, dropping
                    // the time of day.
                    tv_order_time.setText("下单时间: " + calendarToString(stringToCalendar(item.getCtime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
                    // A status other than 1 or 2 leaves btn_todo with whatever text, colour and
                    // clickability this view last had.
                    if (item.getStatus() == 1) {
                        // unpaid orders are closed after 30 minutes
                        if ((currentTimeMillis - ctime) > 30 * 60 * 1000) {
                            btn_todo.setClickable(false);
                            btn_todo.setText("已关闭");
                            btn_todo.setTextColor(context.getResources().getColor(R.color.gray_66));
                            btn_todo.setBackgroundResource(R.mipmap.icon_ygb);
                        } else {
                            btn_todo.setClickable(true);
                            btn_todo.setText("待支付");
                            btn_todo.setTextColor(context.getResources().getColor(R.color.white));
                            btn_todo.setBackgroundResource(R.mipmap.icon_wzf);
                        }

                    } else if (item.getStatus() == 2) {
                        btn_todo.setClickable(true);
                        btn_todo.setText("已支付");
                        btn_todo.setTextColor(context.getResources().getColor(R.color.white));
                        btn_todo.setBackgroundResource(R.mipmap.icon_yzf);
                    }

                }
            } else {
                helper.setGone(R.id.Cl, false);
                cl.setVisibility(View.GONE);
                item.setIscheck(false);
            }
            // Walks every row in mDatas, not just this one, on each bind, and appends each
            // non-empty jinfo to jinfoList.
            for (int i = 0; i < mDatas.size(); i++) {
                String initData = mDatas.get(i).getJinfo();

                if (!Utils.isEmpty(initData)) {
                    //保存jinfo
                    jinfoList.add(initData);

                }
            }

            // A local copy the lambda can capture. When jinfo is empty it is still the empty list
            // made above, so the size check below blocks the tap.
            List<String> finalJinfoBeans = jinfoBeans;
            // The timeout check uses the time of the click, so a row bound 29 minutes ago no longer
            // opens once the 30 minutes have passed.
            cl.setOnClickListener((v) -> {
                if (item.getStatus() == 1) {
                    if ((System.currentTimeMillis() - ctime) > 30 * 60 * 1000) {
                        ToastUtils.showShortToast("订单超时未支付，已关闭订单");
                        return;
                    }
                }
                // The payment screen needs the path, pixel size, size and name: a row whose jinfo
                // lacks one of them opens nothing.
                if (finalJinfoBeans != null && finalJinfoBeans.size() > 3) {
                    if (item != null) {
                        Intent intent = new Intent(context, PayActivity.class);
                        // Runs only when cancelPayOrder has at least position + 1 entries. A
                        // reversed copy is searched, so the shared list keeps its order, and the
                        // last matching entry in the reversed order sets orderStr.
                        if (cancelPayOrder != null && cancelPayOrder.size() >= position + 1) {
                            List<UnPayOrderBean> reversed = new ArrayList<>(cancelPayOrder);
                            Collections.reverse(reversed);
                            for (UnPayOrderBean unPayOrderBean : reversed) {
                                // A substring match: the stored order JSON only has to contain
                                // this order's number somewhere in its text.
                                if (unPayOrderBean.getOrderJson().contains(item.getNo())) {
                                    intent.putExtra("orderStr", unPayOrderBean.getOrderJson());
                                }
                            }
                        }
                        // Entries 0 to 3 are read by index here, which the size > 3 check above
                        // guarantees exist.
                        intent.putExtra("price", item.getPrice());
                        intent.putExtra("no", item.getNo());
                        intent.putExtra("path", finalJinfoBeans.get(0));
                        intent.putExtra("name", finalJinfoBeans.get(3));
                        intent.putExtra("pixSize", finalJinfoBeans.get(1));
                        intent.putExtra("cTime", item.getCtime());
                        intent.putExtra("size", finalJinfoBeans.get(2));
                        // Entries 4 and 5 become booleans: only the exact text "true" gives true,
                        // and any other text gives false. With exactly 5 entries, isDressUp is
                        // sent and isRefined is left out.
                        if (finalJinfoBeans.size() > 4) {
                            if (finalJinfoBeans.get(4).equals("true"))
                                intent.putExtra("isDressUp", true);
                            else intent.putExtra("isDressUp", false);
                        }
                        if (finalJinfoBeans.size() > 5) {
                            if (finalJinfoBeans.get(5).equals("true"))
                                intent.putExtra("isRefined", true);
                            else intent.putExtra("isRefined", false);
                        }
                        // The gid is passed only when a seventh entry exists; PayPrintActivity
                        // never gets it.
                        if (finalJinfoBeans.size() > 6) {
                            intent.putExtra("gid", finalJinfoBeans.get(6));
                        }
                        intent.putExtra("status", item.getStatus());
                        context.startActivity(intent);
                    }
                }
            });
            ivDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Passes only the order number; the row stays in the list unless the listener
                    // removes it, for example through removeItem.
                    listener.onViewClick(item.getNo());

                }
            });
            tv_print.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reparses jinfo at tap time, which reloads the image and resets and refills
                    // the shared path, pxSize, size and name fields.
                    String jinfo = item.getJinfo();
                    List<String> jinfoBeans;
                    if (!(TextUtils.isEmpty(jinfo))) {
                        String json = jinfo.replaceAll("&quot;", "\"");
                        Log.d("解析json", "字符串:" + json);
                        Gson gson = new Gson();
                        jinfoBeans = gson.fromJson(json, new TypeToken<List<String>>() {
                        }.getType());
                        if (jinfoBeans != null && jinfoBeans.size() > 0) {
                            name = pxSize = size = "未知";
                            path = "";
                            Glide.with(context).load(jinfoBeans.get(0)).placeholder(R.mipmap.face).into(iv_photo);
                            if (jinfoBeans.size() > 1) {
                                path = jinfoBeans.get(0);
                                pxSize = jinfoBeans.get(1) + "";
                            }
                            if (jinfoBeans.size() > 2) {
                                size = jinfoBeans.get(2) + "";
                            }
                            if (jinfoBeans.size() > 3) {
                                name = jinfoBeans.get(3) + "";
                            }
                        }
                        // The status extra is fixed at 1 whatever the order's status is, and path,
                        // pixSize, size and name come from the shared fields just refilled.
                        Intent intent = new Intent(context, PayPrintActivity.class)
                                .putExtra("path", path)
                                .putExtra("pixSize", pxSize)
                                .putExtra("size", size)

                                .putExtra("status", 1)
                                .putExtra("name", name);
                        if (jinfoBeans.size() > 4) {
                            if (jinfoBeans.get(4).equals("true"))
                                intent.putExtra("isDressUp", true);
                            else intent.putExtra("isDressUp", false);
                        }
                        if (jinfoBeans.size() > 5) {
                            if (jinfoBeans.get(5).equals("true"))
                                intent.putExtra("isRefined", true);
                            else intent.putExtra("isRefined", false);
                        }
                        context.startActivity(intent);
                    }

                }

            });
        }

    }

    public int getPosition() {
        return position;
    }

    /**
     * Rebinds every row so click handlers see the new value.
     */
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();

    }

    /**
     * Sets the same check flag on every bean in mDatas without rebinding; both constructors call
     * it with false.
     */
    public void initCheck(boolean check) {
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setIscheck(check);
        }
    }

    /**
     * Counts the beans whose check flag is set; an empty list gives 0.
     */
    public int getCheckSize() {
        int checkNum = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).getIscheck()) {
                checkNum++;
            }
        }
        return checkNum;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();

    }

    /**
     * List.remove drops the first element equal to item, or nothing if none is equal, and then
     * rebinds every row.
     */
    public void removeItem(OrderListBean item) {
        mDatas.remove(item);
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return isEdit;
    }

    /**
     * Called by each row's delete view; set through setOnViewClickListener.
     */
    OnViewClickListener listener;

    public void setOnViewClickListener(OnViewClickListener listener) {

        this.listener = listener;

    }

    /**
     * Receives the order number of the row whose delete view was tapped.
     */
    public interface OnViewClickListener {
        void onViewClick(String no);
    }

    /**
     * string转成Calendar
     *
     * @param date      日期
     * @param formatStr 格式
     */
    public static Calendar stringToCalendar(String date, String formatStr) {
        // A new formatter on each call, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
        Date d = null;
        try {
            d = sdf.parse(date);
        } catch (ParseException e) {
            // On a string that does not match the format, d stays null, and Calendar.setTime(null)
            // below then throws a NullPointerException.
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(d);
        return calendar;
    }

    /**
     * Calendar转成string
     *
     * @param calendar  日历对象
     * @param formatStr 格式
     */
    public static String calendarToString(Calendar calendar, String formatStr) {
        // Formats in the default time zone. With "yyyy-MM-dd", only the date part of the calendar
        // appears.
        SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr);
        return dateFormat.format(calendar.getTime());
    }
}
