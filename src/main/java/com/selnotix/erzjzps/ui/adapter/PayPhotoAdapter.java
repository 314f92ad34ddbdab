/*
 * Sizes each photo cell for a payment preview and loads the photo into it. Each cell starts at the
 * photo's pixel size and is grown by 10% steps, then shrunk by 32% steps, until it fits inside
 * fractions of the given width and height; type picks the fractions. With one or two photos, a
 * second pass fits it to larger fractions and stretches the image to the cell; with more, the
 * first-pass size stays and the image is centred inside. All products go through mul, which rounds
 * to whole pixels.
 */
package com.selnotix.erzjzps.ui.adapter;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.selnotix.erzjzps.R;

import java.math.BigDecimal;
import java.util.List;

public class PayPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        /**
         * The area the fractions are taken from; the starting cell size is pixWidth by pixHeight.
         */
        int width;
        int height;
        List<String> data;

    public PayPhotoAdapter(int width, int height,List<String> data,int pixWidth,int pixHeight,int type) {
        super(R.layout.item_pay_photo,data);
        this.pixWidth = pixWidth;
        this.pixHeight = pixHeight;
        this.width = width;
        this.height = height;
        this.type = type;
        this.data = data;
    }
        int pixWidth,pixHeight;
            /**
             * Type 1 selects the larger set of fractions; any other value selects the smaller set.
             */
            int type;
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout rl_photo = helper.itemView.findViewById(R.id.rl_photo);
        ImageView iv_photo = helper.itemView.findViewById(R.id.iv_photo);
        // The image view's own layout params are changed in place, then set back on the view
        // below.
        ViewGroup.LayoutParams rl_lp = iv_photo.getLayoutParams();
        rl_lp.width = pixWidth;
        rl_lp.height = pixHeight;
        double a,b,c,f;
        if(type==1){
             a=0.17;b=0.20;c=0.40;f=0.40;
        }else {
             a=0.11;b=0.12;c=0.26;f=0.31;
        }
        // Stops only once both targets are reached. With a starting size of 0 the cell never
        // grows, because 0 × 1.1 stays 0.
        while (rl_lp.height<mul(this.height,a)||rl_lp.width<mul(width,b)) {
            rl_lp.height = (int) mul(rl_lp.height , 1.1);
            rl_lp.width = (int) mul(rl_lp.width , 1.1);
        }
        // Example with width = height = 1000 and type 1, so the targets are 170 high and 200 wide.
        // A 295×413 start shrinks to 201×281, then 137×191, then 93×130, which fits both.
        while (rl_lp.height>mul(this.height,a)||rl_lp.width>mul(width,b)) {
            rl_lp.height =(int)mul(rl_lp.height ,0.68);
            rl_lp.width = (int)mul(rl_lp.width,0.68);
        }

        // One photo is fitted again to fractions c and f; two photos use fixed fractions of 26% of
        // the height and 30% of the width, whatever the type.
        if (data.size()==1){
            while (rl_lp.height<mul(this.height,c)||rl_lp.width<mul(width,f)) {
                rl_lp.height = (int) mul(rl_lp.height,1.1);
                rl_lp.width = (int) mul(rl_lp.width,1.1);
            }
            // Halving can land well under the target; for example, a 100-pixel target reached from
            // 120 ends at 60.
            while (rl_lp.height>mul(this.height,c)||rl_lp.width>mul(width,f)) {
                rl_lp.height =(int)mul(rl_lp.height ,0.5);
                rl_lp.width = (int)mul(rl_lp.width ,0.5);
            }

            iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
        }else if (data.size()==2){

            while (rl_lp.height<mul(this.height,0.26)||rl_lp.width<mul(width,0.3)) {
                rl_lp.height =(int) mul(rl_lp.height ,1.1);
                rl_lp.width = (int) mul(rl_lp.width,1.1);
            }
            while (rl_lp.height>mul(this.height,0.26)||rl_lp.width>mul(width,0.3)) {
                rl_lp.height =(int)mul(rl_lp.height,0.68);
                rl_lp.width =(int) mul(rl_lp.width,0.68);
            }
            iv_photo.setScaleType(ImageView.ScaleType.FIT_XY);
        }else {
            iv_photo.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }
        Log.e("PayPhotoAdapter", "rl_lp.height: " + rl_lp.height + ",rl_lp.width:" + rl_lp.width +
                "height: " + this.height + ",width:" + width);
        iv_photo.setLayoutParams(rl_lp);
        // Skips Glide's memory cache and keeps only the decoded resource on disk, so each bind
        // decodes again from the disk cache.
        Glide.with(iv_photo).load(item).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(iv_photo);

    }
    /**
     * Multiplies the exact decimal forms of both numbers and rounds to the nearest whole number,
     * returned as a double. For example, mul(295, 0.68) is 200.6, giving 201.0, and mul(1000,
     * 0.17) gives 170.0.
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(Double.toString(v1));

        BigDecimal b2 = new BigDecimal(Double.toString(v2));

        BigDecimal b3 = b1.multiply(b2);

        return Math.round(b3.doubleValue());
    }
}
