/*
 * Album grid for MinePhotoActivity. Each cell is a third of the screen width minus 25dp. Its jinfo
 * is unescaped and parsed as a string list holding an image URL and a size, and Glide loads the
 * URL at the cell's size. Only one image can be selected: tapping an unselected image clears every
 * flag, checks that image, asks the activity to show it and redraws the grid. Tapping the selected
 * image unchecks it and hides it. The delete icon passes the bean's number to the activity's edit
 * dialog. The click handlers cast context to MinePhotoActivity.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.AlbumBean;
import com.selnotix.erzjzps.ui.activity.BaseActivity;
import com.selnotix.erzjzps.ui.activity.MinePhotoActivity;

import java.util.List;

public class RecyclerAdapter2 extends RecyclerView.Adapter<RecyclerAdapter2.LinearHolder> {
    List<AlbumBean> list;
    private Context context;
    RecyclerAdapter2 mAdapter;

    public List<AlbumBean> getData() {
        return list;
    }

    public RecyclerAdapter2(List<AlbumBean> list, Context context) {
        this.context = context;

        this.list = list;
        mAdapter = this;
    }


    @Override
    public LinearHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_waterfall, parent, false);
        LinearHolder holder = new LinearHolder(itemView);
       holder.setIsRecyclable(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(LinearHolder holder, final int position) {
        ViewGroup.LayoutParams imgLp = holder.imgRV.getLayoutParams();
        ConstraintLayout.LayoutParams selectLp = new ConstraintLayout.LayoutParams((ConstraintLayout.LayoutParams) holder.select.getLayoutParams());
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a screen 1080px wide at density 3 gives 25dp = 75px, so each cell is (1080 -
        // 75) / 3 = 335px wide.
        int width = (dm.widthPixels - BaseActivity.dpToPx(25))/3;
        imgLp.width = width;
        selectLp.width = width;
        String st = list.get(position).getJinfo();
        if(!TextUtils.isEmpty(st)){
            st = st.replaceAll("&quot;","\"");
            Log.d("解析json","字符串:"+st);
            Gson gson = new Gson();
            // jinfo is a JSON string array with quotes escaped as &quot;.
            List<String>strings = gson.fromJson(st,new TypeToken<List<String>>(){}.getType());
            // 第0项为图片地址，第1项为尺寸
            if(strings!= null&&strings.size()>1){
                String size = strings.get(1);
                String width1 = size.split("x")[0];
                String height1 = size.split("x")[1];
                // The height comes from a fixed 295:413 ratio, not from the parsed size. Example:
                // for a width of 335, 335 * 413 / 295 = 469, and 469 minus 8dp (24px at density 3)
                // gives 445.
                imgLp.height = (width * 413) / 295 - BaseActivity.dpToPx(8);
                selectLp.height = imgLp.height;
                holder.imgRV.setLayoutParams(imgLp);

                // Loads the image at the cell size computed above, so Glide decodes no larger than
                // the cell.
                Glide.with(context).load(strings.get(0)).override(imgLp.width,imgLp.height).into(holder.imgRV);
            }
        }
        // getIscheck is unboxed on the next line, so a null flag must be set to false first.
        if(list.get(position).getIscheck()==null){ // 第一次进入就是空的 初始化
            list.get(position).setIscheck(false);
        }
        if (list.get(position).getIscheck()){
            holder.select.setVisibility(View.VISIBLE);
        }else {
            holder.select.setVisibility(View.GONE);
        }
        holder.imgRV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击事件
                if(list.get(position).getIscheck()){//已经选中的取消选中
                    //设置为非被选中状态
                    list.get(position).setIscheck(false);

                    ((MinePhotoActivity)context).hidePhoto(list.get(position));//隐藏
                    // Unselecting changes only this cell, so hiding its own icon is enough and no
                    // full redraw is needed.
                    holder.select.setVisibility(View.GONE);
                }else{
                    // Clears every flag before checking this one, so only one item is selected.
                    // The notifyDataSetChanged below then hides the other cells' icons.
                    for (AlbumBean data : getData()) {
                        data.setIscheck(false);
                    }
                    list.get(position).setIscheck(true);//点击这个对象，使其变为被选中状态
                    ((MinePhotoActivity)context).showPhoto(list.get(position));
                    mAdapter.notifyDataSetChanged();//刷新界面
                }
            }
        });
        holder.ivdelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MinePhotoActivity)context).showEditDialog(list.get(position).getNo()+"");
            }
        });
    }
    /**
     * Clears every selection and redraws the grid.
     */
    public  void  initCheck(){
        for (AlbumBean bean : list) {
            bean.setIscheck(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Its three view fields are filled by ButterKnife.bind through the generated binding class.
     */
    class LinearHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select)
        ImageView select;
        @BindView(R.id.iv_delete)
        ImageView ivdelete;
        @BindView(R.id.img)
        ImageView imgRV;
        public  LinearHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }
}
