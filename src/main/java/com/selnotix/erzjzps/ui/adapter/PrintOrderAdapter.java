/*
 * Binds print-order rows. Each row's jinfo field is parsed as an OrderBean: its description gives
 * the photo name, print size and pixel size, and its remark is loaded by Glide as the thumbnail.
 * The order's status, shipped flag and creation time choose the label on the action button.
 * Tapping the row opens PayWaitActivity with the order and any matching unpaid-order JSON from
 * AppDataModel. The reprint button opens PayPrintActivity, and the delete icon passes the order
 * number to the OnViewClickListener set by the host. Check flags are stored on the beans in
 * mDatas, and getCheckSize counts them.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.UnPayOrderBean;
import com.selnotix.erzjzps.bean.order.OrderBean;
import com.selnotix.erzjzps.bean.order.OrderListBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.print.PayPrintActivity;
import com.selnotix.erzjzps.ui.activity.print.PayWaitActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class PrintOrderAdapter extends BaseQuickAdapter<OrderListBean, BaseViewHolder> {
    private List<String> jinfoList = new ArrayList<>();

    /**
     * Set only through setPosition, which also rebinds every row; the row click handler reads it
     * when it is tapped.
     */
    private int position;
    private List<OrderListBean> mDatas;
    /**
     * Toggled by setEdit, which redraws all rows, and read back through getEdit.
     */
    private boolean isEdit = false;
    private Context context;
    List<UnPayOrderBean>cancelPayOrder;


    public PrintOrderAdapter(List<OrderListBean> mDatas, Context context) {
        super(R.layout.item_print_order, mDatas);
        this.mDatas = mDatas;
        this.context = context;
        // This is the same list object as AppDataModel.unPayOrderBeans, so the row click handler
        // reverses a copy of it, not the shared list.
        this.cancelPayOrder=AppDataModel.unPayOrderBeans;
        // Runs over mDatas at once, so the list passed in must not be null; getCheckSize then
        // starts at 0.
        initCheck(false); //默认打开时候没有选中
    }

    /**
     * With the BaseViewHolder used here, setGone(R.id.Cl, true) shows the container. A row whose
     * bean has an address, a commodity name and a description is shown. A row with a null item,
     * empty jinfo or a null bean is hidden and has its check flag cleared, so getCheckSize leaves
     * it out.
     */
    @Override
    protected void convert(BaseViewHolder holder, OrderListBean item) {

        ImageView imageView = holder.itemView.findViewById(R.id.iv_photo);
        TextView btnTodo = holder.itemView.findViewById(R.id.btn_todo);
        TextView tvName = holder.itemView.findViewById(R.id.tv_name);
        TextView tv_pix = holder.itemView.findViewById(R.id.tv_pix);
        TextView tvPrice = holder.itemView.findViewById(R.id.tv_price);
        TextView tvOrderTime = holder.itemView.findViewById(R.id.tv_order_time);
        ConstraintLayout layout = holder.itemView.findViewById(R.id.Cl);
        TextView tvOn = holder.itemView.findViewById(R.id.tv_on);
        LinearLayout linearLayout4 = holder.itemView.findViewById(R.id.linearLayout4);
        TextView num = holder.itemView.findViewById(R.id.num);
        TextView tvExpressName = holder.itemView.findViewById(R.id.tv_express_name);
        TextView tvExpressNo = holder.itemView.findViewById(R.id.tv_express_no);
        TextView tvCopy = holder.itemView.findViewById(R.id.tv_copy);

        // Both times are taken once per bind. The click handler below closes over cTime and takes
        // the clock again, so its 30-minute check uses the time of the click.
        long cTime = AppDataModel.getStringToDate(item.getCtime(), "yyyy-MM-dd HH:mm:ss");//订单创建时间
        long currentTime = System.currentTimeMillis();

        View ivDelete = holder.itemView.findViewById(R.id.iv_delete);
        TextView tvPrint = holder.itemView.findViewById(R.id.tv_print);
        TextView tvPriceGds = holder.itemView.findViewById(R.id.tv_price_gds);

        if(item!= null){
            String st = item.getJinfo();
             if(!TextUtils.isEmpty(st)){
                 // jinfo arrives with double quotes escaped as &quot;, and they must be restored
                 // before Gson can parse it.
                 st = st.replaceAll("&quot;","\"");
                 Log.d("解析json","字符串:"+st);
                 Gson gson = new Gson();
                 OrderBean bean = gson.fromJson(st,new TypeToken<OrderBean>(){}.getType());
                 if(bean!= null){
                     if(!TextUtils.isEmpty(bean.getAddress()) && !TextUtils.isEmpty(bean.getCommodity_name()) && !TextUtils.isEmpty(bean.getDescribe())){
                         holder.setGone(R.id.Cl, true);
                     }else{
                         holder.setGone(R.id.Cl, false);
                         item.setIscheck(false);
                     }
                     // Uses the first gds entry whose value is "2" and shows its price as
                     // "¥<price>/次". If no entry matches, tvPriceGds is not set and keeps its
                     // earlier text.
                     for(int i =0;i<DataSaveUtils.getInstance().getUpdate().getGds().size();i++){
                         if(DataSaveUtils.getInstance().getUpdate().getGds().get(i).getValue().equals("2")){
                             tvPriceGds.setText("¥"+DataSaveUtils.getInstance().getUpdate().getGds().get(i).getPrice()+"/次");
                             break;
                         }
                     }
                     // 描述字段：1.类型 2.尺寸 3.像素大小
                    String desc = bean.getDescribe();
                    // Needs at least four comma-separated parts, or descParts[3] throws. Example:
                    // "…,一寸,尺寸:25*35,像素大小:295*413" gives name 一寸, printSize 25x35 and pixSize
                    // 295x413.
                    String[] descParts = desc.split(",");
                     String pixSize = descParts[3].replace("像素大小:","").replace("*","x");

                     String name = descParts[1]+"";

                     String printSize = descParts[2].replace("尺寸:","").replace("*","x").replace(".","");
                     // The count is shown with an X prefix, so a count of 2 reads "X2".
                     num.setText("X"+bean.getCount());
                     tvPrint.setText("再次冲印");
                     // Listeners are set again on every bind, so a recycled row copies the express
                     // number of the item it now shows.
                     tvCopy.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             copyContentToClipboard(item.getExpress_no(),context);
                             Toast.makeText(context, "已复制至粘贴板", Toast.LENGTH_LONG).show();
                         }
                     });

                     // The pixel label shows the dimensions of the bitmap Glide delivers, not the
                     // pixel size from the description. The target is bound to the image view, so a
                     // new load into a recycled row cancels the row's earlier one.
                     Glide.with(context).asBitmap().load(bean.getRemark()).placeholder(R.mipmap.face).override(Target.SIZE_ORIGINAL).into(new CustomViewTarget<ImageView, Bitmap>(imageView) {
                         @Override
                         public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                             int height = resource.getHeight();
                             int width = resource.getWidth();
                             imageView.setImageBitmap(resource);
                             tv_pix.setText(width+"×"+height+"px");
                         }

                         @Override
                         public void onLoadFailed(Drawable errorDrawable) {

                         }

                         @Override
                         protected void onResourceCleared(Drawable placeholder) {

                         }
                     });
                     // Only these three names get the 照 form; any other name is shown as it is.
                     if (name.equals("一寸")) {
                         name = "一寸照";
                     } else if (name.equals("二寸")) {
                         name = "二寸照";
                     } else if (name.equals("简历照片")) {
                         name = "简历照";
                     }
                     tvName.setText(""+name);
                     // The express block is hidden on every bind, so the express name and number
                     // views are not filled here.
                     linearLayout4.setVisibility(View.GONE);

                     //待支付逻辑处理
                     if (item.getStatus() == 1) {
                         // Example: an order created at 10:00:00 and bound at 10:31:00 is 31
                         // minutes old, which is more than 30, so it shows 已关闭. Only the button
                         // becomes unclickable; tapping the row still runs the check in the row
                         // click handler.
                         if (currentTime - cTime > (30 * 60 * 1000)) {//状态1待支付  2已支付，超过30分钟未支付即关闭
                             btnTodo.setClickable(false);
                             btnTodo.setText("已关闭");
                             btnTodo.setTextColor(context.getResources().getColor(R.color.gray_66));
                             btnTodo.setBackgroundResource(R.mipmap.icon_ygb);
                         } else {
                             btnTodo.setClickable(true);
                             btnTodo.setText("待支付");
                             btnTodo.setTextColor(context.getResources().getColor(R.color.white));
                             btnTodo.setBackgroundResource(R.mipmap.icon_wzf);
                         }
                     } else if (item.getStatus() == 2) {    //已支付逻辑处理
                         btnTodo.setClickable(true);
                         // Shipped (fahuo 1) and unshipped paid orders use the same background and
                         // differ only in their text.
                         if (item.getFahuo()==1){
                             btnTodo.setClickable(true);
                             btnTodo.setText("已发货");
                             btnTodo.setTextColor(context.getResources().getColor(R.color.white));
                             btnTodo.setBackgroundResource(R.mipmap.icon_yzf);
                         }else {
                             btnTodo.setClickable(true);
                             btnTodo.setText("已支付");
                             btnTodo.setTextColor(context.getResources().getColor(R.color.white));
                             btnTodo.setBackgroundResource(R.mipmap.icon_yzf);
                         }

                     }

                     tvOn.setText("订单编号：" + item.getNo());
                     tvPrice.setText("¥" + item.getPayable());
                     // The "yyyy-MM-dd HH:mm:ss" creation time is reformatted to "yyyy-MM-dd",
                     // which drops the time of day.
                     tvOrderTime.setText("下单时间  :  " + calendarToString(stringToCalendar(item.getCtime(), "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd"));
                     // name is reassigned above, so the lambdas and inner classes need this
                     // effectively final copy.
                     String finalName = name;
                     layout.setOnClickListener(view -> {
                         if (item.getStatus() == 1 && System.currentTimeMillis() - cTime > (30 * 60 * 1000)) {//待支付订单已超时
                             ToastUtils.showShortToast("订单超时未支付，已关闭订单");
                         }else {
                             Intent intent = new Intent(context, PayWaitActivity.class);
                             // position is the adapter-wide value from setPosition, not this row's
                             // index. Every entry whose order JSON contains this order number
                             // overwrites orderStr, so in the reversed copy the last match wins.
                             if(cancelPayOrder != null&&cancelPayOrder.size()>=(position+1)){
                                 List<UnPayOrderBean> reversed = new ArrayList<>(cancelPayOrder);
                                 Collections.reverse(reversed);
                                 for (UnPayOrderBean unPayOrderBean :reversed) {
                                     if(unPayOrderBean.getOrderJson().contains(item.getNo())){
                                         intent.putExtra("orderStr",unPayOrderBean.getOrderJson());
                                         Log.e(TAG, "orderStr"+unPayOrderBean.getOrderJson() );
                                     }
                                 }
                             }

                             // The parsed bean, the list item and the raw ctime string travel as
                             // extras, so both bean types must be Serializable or Parcelable for
                             // these putExtra calls.
                             intent.putExtra("jsonStr",bean);
                             intent.putExtra("OrderInfo",item);
                             intent.putExtra("cTime",item.getCtime());
                             context.startActivity(intent);
                         }

                     });
                     // The listener must be set through setOnViewClickListener before a delete
                     // tap.
                     ivDelete.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                             listener.onViewClick(item.getNo());
                         }
                     });
                     tvPrint.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View view) {
                                 // jinfo is parsed again at click time. pixSize, printSize and
                                 // finalName come from the bind that set this listener.
                                 String st = item.getJinfo();
                             if(!TextUtils.isEmpty(st)){
                                 st = st.replaceAll("&quot;","\"");
                                 Log.d("解析json","字符串:"+st);
                                 Gson gson = new Gson();
                                 OrderBean bean = gson.fromJson(st,new TypeToken<OrderBean>(){}.getType());
                                  Intent mIntent = new Intent(context, PayPrintActivity.class).putExtra("path", bean.getRemark())
                                         .putExtra("pixSize", pixSize)
                                         .putExtra("size", printSize)
                                          .putExtra("status", 1)
                                         .putExtra("name",finalName);
                                  // Sends isRefined as true only when the commodity name contains
                                  // 精修; status is always sent as 1.
                                  if(bean.getCommodity_name().contains("精修")){
                                      mIntent.putExtra("isRefined",true);
                                  }else{
                                      mIntent.putExtra("isRefined",false);
                                  }
                                  context.startActivity(mIntent);
                             }
                         }
                     });

                 }else{
                     holder.setGone(R.id.Cl, false);
                     item.setIscheck(false);
                 }
             }else{
                 holder.setGone(R.id.Cl, false);
                 item.setIscheck(false);
             }
        }else{
            holder.setGone(R.id.Cl, false);
            item.setIscheck(false);
        }

    }

    //获取当前position
    public int getPosition() {
        return position;
    }

    // 记录当前点击的item
    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }

    // 默认不选中
    public void initCheck(boolean check) {
        // Sets every bean in mDatas to the given flag without redrawing any row.
        for (int i = 0; i < mDatas.size(); i++) {
            mDatas.get(i).setIscheck(check);
        }
    }

    // 返回已被选中的数量
    public int getCheckSize() {
        // Counts the flags as they are now. convert clears the flags only of rows it has already
        // bound.
        int checkNum = 0;
        for (OrderListBean bean : mDatas) {
            if (bean.getIscheck()) {
                checkNum++;
            }
        }
        return checkNum;
    }

    /**
     * item中对应的功能按钮的显示与隐藏
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }
    /**
     * 删除数据
     * @param value
     */

    public void removeItem(OrderListBean value) {
        // Removes the first element equal to value, then rebinds every row.
        mDatas.remove(value);
        notifyDataSetChanged();
    }

    public boolean getEdit() {
        return isEdit;
    }


    OnViewClickListener listener;

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.listener = listener;
    }

    public interface OnViewClickListener {
        void onViewClick(String no);
    }
    // 将String类型日期转为Calendar
    public static Calendar stringToCalendar(String sDate, String formatter) {
        // Parses with the device's default locale and time zone, because no locale is given.
        SimpleDateFormat format = new SimpleDateFormat(formatter);
        Date date = null;
        try {
            date = format.parse(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }
    // 日期转String
    public static String calendarToString(Calendar calendar, String formatter) {
        return new SimpleDateFormat(formatter).format(calendar.getTime());
    }
    public void copyContentToClipboard(String content, Context context) {
        // Puts the text on the system clipboard as plain text under the label "Label".
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", content);
        clipboard.setPrimaryClip(clip);
    }
}
