/*
 * Shows the outcome screen for a finished save or payment, built only from the launching intent's
 * extras; the back and done buttons both just close it.
 */
package com.selnotix.erzjzps.ui.activity.pay;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.activity.BaseActivity;

/**
 * Result of a save or payment: extra "title" names what was done ("电子照保存", "实物冲印"),
 * the optional extra "info2" is shown below it.
 */
public class PaySuccessActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        String info2 = getIntent().getStringExtra("info2");
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_result)).setText(title + "成功");
        TextView tvInfo2 = findViewById(R.id.tv_info2);
        // With no second line, or an empty one, tv_info2 is removed from the layout rather than
        // left blank.
        if (TextUtils.isEmpty(info2)) {
            tvInfo2.setVisibility(View.GONE);
        } else {
            tvInfo2.setText(info2);
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_done).setOnClickListener(v -> finish());
    }
}
