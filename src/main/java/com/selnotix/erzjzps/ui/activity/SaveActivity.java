/*
 * Previews a processed photo and hands the user on to printing or saving. initViews reads photo
 * keys, size and processing flags from the intent, then gives the preview and the overlay view
 * shuiyin the same dimensions. It chooses one of four image keys by the dress-up and refined flags
 * and loads the resulting URL with Glide. getImgUrl builds that URL from QiNiuYunUtil.URL and
 * stores it in imgAliOssPath, which initViews reads right after. The print and save buttons
 * forward the same state to the next activity and finish this one.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.activity.pay.PayActivity;
import com.selnotix.erzjzps.ui.activity.print.PayPrintActivity;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;

public class SaveActivity extends BaseActivity {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    int activityId;
    private boolean isDressUp;
    private boolean isRefined;
    /**
     * MD5Name through MD5Name4 hold one image key per combination of isDressUp and isRefined; the
     * selection is made further down in initViews.
     */
    String name, pixSize, size, MD5Name, path, MD5Name2, MD5Name3, MD5Name4;
    String finalMD5Name;
    private String imgAliOssPath;
    int status;
    int dpi;
    int min, max;
    @BindView(R.id.shuiyin)
    View shuiyin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_save1;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("保存");
        Intent intent = getIntent();
        if (intent != null) {
            MD5Name = intent.getStringExtra("MD5Name");
            MD5Name2 = intent.getStringExtra("MD5Name2");
            MD5Name3 = intent.getStringExtra("MD5Name3");
            MD5Name4 = intent.getStringExtra("MD5Name4");
            path = intent.getStringExtra("path");
            pixSize = intent.getStringExtra("pixSize");
            size = intent.getStringExtra("size");
            name = intent.getStringExtra("name");
            activityId = intent.getIntExtra("from_activity", -1);
            status = intent.getIntExtra("status", -1);
            // Defaults when extras are absent: dpi 300, min 1, max 2048; this screen only passes
            // them on.
            dpi = intent.getIntExtra("dpi", 300);
            min = getIntent().getIntExtra("min",1);
            max = getIntent().getIntExtra("max",2048);
            isDressUp = intent.getBooleanExtra("isDressUp", false);//美颜状态记录
            isRefined = intent.getBooleanExtra("isRefined", false);//精修状态记录
            // Sizing runs only when pixSize is non-empty; it is expected as width "x" height, e.g.
            // "295x413", and the fallback branch parses both parts with Integer.parseInt, so any
            // other shape throws there.
            if (!TextUtils.isEmpty(pixSize)) {
                String[] split = pixSize.split("x");
                DisplayMetrics outMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                ViewGroup.LayoutParams rl_lp = img.getLayoutParams();
                ViewGroup.LayoutParams shuiyin_lp = shuiyin.getLayoutParams();
                // Positive view_width and view_height extras win over the computed size; split is
                // then unused and pixWidth and pixHeight stay 0.
                if (intent.getIntExtra("view_height",0) > 0 && intent.getIntExtra("view_width",0) > 0) {
                    rl_lp.height = intent.getIntExtra("view_height",0);
                    rl_lp.width = intent.getIntExtra("view_width",0);
                } else {
                    // The available area is the screen size less dpToPx(80) on each axis.
                    int width = outMetrics.widthPixels - dpToPx(80);
                    int height = outMetrics.heightPixels - dpToPx(80);

                    pixWidth = Integer.parseInt(split[0]);
                    pixHeight = Integer.parseInt(split[1]);
                    rl_lp.width = pixWidth;
                    rl_lp.height = pixHeight;
                    // Enlarge small previews until they fill the given share of the screen, shrink large ones
                    if (rl_lp.width <= mul(width, 0.6) || rl_lp.height <= mul(height, 0.6)) {
                        double n = 0.6;
                        if (pixWidth < 144) {
                            n = 0.4;
                            Log.e("尺寸", "尺寸超小");
                        }
                        // Both sides grow by the same 1.05 factor each pass, so the aspect ratio
                        // holds apart from integer truncation, and the loop runs until both sides
                        // exceed their thresholds; e.g. a height of 413 against a mul(height, n)
                        // of 1200 takes about 22 passes.
                        while (rl_lp.height <= mul(height, n) || rl_lp.width <= mul(width, n)) {
                            rl_lp.height = (int) mul(rl_lp.height, 1.05);
                            rl_lp.width = (int) mul(rl_lp.width, 1.05);
                        }
                    } else {
                        // This branch is reached only when both sides already exceed the 0.6
                        // thresholds; only the height is tested, and both sides shrink by 0.98
                        // until the height is at or below its threshold.
                        while (rl_lp.height > mul(height, 0.6)) {
                            rl_lp.height = (int) mul(rl_lp.height, 0.98);
                            rl_lp.width = (int) mul(rl_lp.width, 0.98);
                        }
                    }
                }
                Log.e("尺寸", "rl_lp.height" + rl_lp.height);
                Log.e("尺寸", "rl_lp.width" + rl_lp.width);

                // The overlay shuiyin gets exactly the preview's final size so the two stay
                // aligned.
                shuiyin_lp.height = rl_lp.height;
                shuiyin_lp.width = rl_lp.width;
                shuiyin.setLayoutParams(shuiyin_lp);
                img.setLayoutParams(rl_lp);
            }

            // Key choice: neither flag uses MD5Name, dress-up only MD5Name2, refined only
            // MD5Name3, and both flags MD5Name4.
            if (isDressUp) {
                if (isRefined) {
                    getImgUrl(MD5Name4);
                } else {
                    getImgUrl(MD5Name2);
                }
            } else {
                if (isRefined) {
                    getImgUrl(MD5Name3);
                } else {
                    getImgUrl(MD5Name);
                }
            }
            Log.d("图片链接 使用了", "imgAliOssPath:" + imgAliOssPath);
            // imgAliOssPath is set only as a side effect of getImgUrl; if QiNiuYunUtil.URL is
            // empty it keeps its earlier value, null on first entry.
            Glide.with(SaveActivity.this).load(imgAliOssPath).into(img);
        }
    }

    /**
     * Set only by the computed-size branch of initViews.
     */
    int pixWidth;
    int pixHeight;

    @Override
    protected void initData() {

    }

    /**
     * The base URL and key are joined with a slash, e.g. base "B" and key "k1" give "B/k1"; the
     * result is also returned, but initViews reads the field instead.
     */
    public String getImgUrl(String MD5Name) {
        if (!TextUtils.isEmpty(QiNiuYunUtil.URL)) {
            imgAliOssPath = QiNiuYunUtil.URL + "/" + MD5Name;
            Log.d("图片链接", "imgAliOssPath:" + imgAliOssPath + MD5Name);
        }
        return imgAliOssPath;
    }


    @OnClick({R.id.iv_back, R.id.tv_print, R.id.tv_savephoto})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_print:
                // The received from_activity and status go on unchanged; finishing afterwards
                // drops this preview from the back stack.
                startActivity(new Intent(SaveActivity.this, PayPrintActivity.class)
                        .putExtra("MD5Name", MD5Name)
                        .putExtra("MD5Name2", MD5Name2)
                        .putExtra("MD5Name3", MD5Name3)
                        .putExtra("isRefined", isRefined)
                        .putExtra("MD5Name4", MD5Name4)
                        .putExtra("from_activity", activityId)
                        .putExtra("path", path)
                        .putExtra("pixSize", pixSize)
                        .putExtra("size", size)
                        .putExtra("dpi", dpi)
                        .putExtra("status", status)
                        .putExtra("name", name)
                        .putExtra("min",min)
                        .putExtra("max",max)
                        .putExtra("isDressUp", isDressUp));
                finish();
                break;
            case R.id.tv_savephoto:
                Intent intent = new Intent(SaveActivity.this, PayActivity.class);
                intent.putExtra("MD5Name", MD5Name);
                intent.putExtra("MD5Name2", MD5Name2);
                intent.putExtra("MD5Name3", MD5Name3);
                intent.putExtra("MD5Name4", MD5Name4);
                // Unlike the print path, saving always sends from_activity 1 and status 1,
                // whatever was received.
                intent.putExtra("from_activity", 1);
                intent.putExtra("path", path);
                intent.putExtra("pixSize", pixSize);
                intent.putExtra("size", size);
                intent.putExtra("status", 1);
                intent.putExtra("isDressUp", isDressUp);
                intent.putExtra("isRefined", isRefined);
                intent.putExtra("name", name);
                intent.putExtra("dpi", dpi);
                intent.putExtra("min", min);
                intent.putExtra("max", max);
                startActivity(intent);
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
