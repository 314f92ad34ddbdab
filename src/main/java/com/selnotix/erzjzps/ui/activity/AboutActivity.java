/*
 * Shows the about screen. It offers a personalised-ad switch only when the app is on a particular
 * channel and a remote switch is open. Links open PrivacyActivity with a "path" and "title" extra
 * for each policy document, and the screen also has a back button, a version label and a link to
 * an external record-query page. The view fields are filled by AboutActivity_ViewBinding, so they
 * are null until that binding runs and again after it is unbound. The switch reads and writes one
 * SpUtils boolean under TTAdManagerHolder's PERSONAL_ADS_TYPE key.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.TTAdManagerHolder;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_cxh)
    TextView tv_cxh;
    @BindView(R.id.sw_gg)
    Switch sw_gg;
    @BindView(R.id.ll_cxh)
    LinearLayout ll_cxh;
    @BindView(R.id.ll_yszc)
    View ll_yszc;
    @BindView(R.id.ll_yhxy)
    View ll_yhxy;
    @BindView(R.id.grxx_list)
    TextView grxx_list;
    @BindView(R.id.sdk_list)
    TextView sdk_list;
    @BindView(R.id.iv_back)
    View iv_back;
    @BindView(R.id.tv_beian)
    View tv_beian;

    @Override
    protected void initData() {

        // Both conditions must hold for the switch to be live; otherwise its row is hidden in the
        // else branch.
        if(ChannelUtil.isChannel(getApplication(),"xiaomi")&&ChannelUtil.isSwtOpen("S5075245")){
            // With no stored preference the switch starts checked, so personalised ads default to
            // on.
            sw_gg.setChecked(SpUtils.getInstance().getBoolean(TTAdManagerHolder.PERSONAL_ADS_TYPE, true));

            sw_gg.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    // The ad manager is updated first, then the choice is saved under the same key
                    // read above, so the next visit restores it.
                    TTAdManagerHolder.updateData( isChecked);
                    SpUtils.getInstance().putBoolean(TTAdManagerHolder.PERSONAL_ADS_TYPE,isChecked);
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the row's space in the layout, so surrounding items
            // do not shift.
            ll_cxh.setVisibility(View.INVISIBLE);
            tv_cxh.setVisibility(View.INVISIBLE);
            tv_cxh.setMovementMethod(ScrollingMovementMethod.getInstance());
        }

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });



        ll_yszc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AboutActivity.this, PrivacyActivity.class);
                // Only the privacy-policy link varies by channel; the other documents use one page
                // for every channel.
                if(ChannelUtil.isChannel(getApplication(),"xiaomi")){
                    intent.putExtra("path", "http://docs.example/h5/help/detail-507-2469--xiaomi.html");
                }else{
                    intent.putExtra("path", "http://docs.example/h5/help/detail-507-2469.html");
                }
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            }
        });
        ll_yhxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this,PrivacyActivity.class)
                        .putExtra("path","http://docs.example/h5/help/detail-507-2470.html").putExtra("title","用户协议"));
            }
        });
        grxx_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this,PrivacyActivity.class)
                        .putExtra("path","http://docs.example/h5/help/detail-507-3807.html").putExtra("title","个人信息收集清单"));
            }
        });
        sdk_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(AboutActivity.this,PrivacyActivity.class)
                        .putExtra("path","http://docs.example/h5/help/detail-507-3808.html").putExtra("title","SDK共享清单"));
            }
        });

    }



    /**
     * Fills the version label with hard-coded text and makes the record-query notice open its page
     * in whatever app handles ACTION_VIEW for that URI.
     */
    @Override
    protected void initViews() {

            ((TextView) findViewById(R.id.version)).setText("2.1.9");
        tv_beian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("https://beian.miit.gov.cn/#/Integrated/recordQuery");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }
}
