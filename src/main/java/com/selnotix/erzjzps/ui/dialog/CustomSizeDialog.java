/*
 * Collects a custom photo size from a form: width and height in pixels or millimetres, a DPI, and
 * a minimum and maximum file size in kb. Every button click first reads all fields through
 * readInputs. onClick then cancels, converts the entered size to the other unit, opens the tips
 * dialog, or validates everything and hands a PhotoDBBean with dpi and kb limits to the listener.
 * The unit in force is whatever tvSize shows: "PX" means pixels, any other text means millimetres.
 * pxToMm and mmToPx convert between the two units through div and mul, using 25.4 mm per inch.
 */
package com.selnotix.erzjzps.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.PhotoDBBean;

import java.math.BigDecimal;

public class CustomSizeDialog extends Dialog {
    @BindView(R.id.et_height)
    EditText etHeight;
    @BindView(R.id.et_width)
    EditText etWidth;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.iv_swap)
    ImageView ivSwap;
    @BindView(R.id.et_min)
    EditText etMin;
    @BindView(R.id.et_max)
    EditText etMax;
    @BindView(R.id.et_dpi)
    EditText etDpi;
    @BindView(R.id.tv_toast)
    TextView tvToast;
    @BindView(R.id.iv_warning)
    ImageView ivWarning;
    @BindView(R.id.iv_sizeunit_hint)
    ImageView ivSizeUnit;
    PhotoDBBean photoDBBean;
    /**
     * Called on delete and OK without a null check, so the constructor must be given a listener.
     */
    private onDialogClickListener mOnDialogClickListener;
    private Context context;
    /**
     * Trimmed text of the five fields, refreshed by readInputs at the start of each click.
     */
    String sDPI, sWidth, sHeight, sMin, sMax;
    /**
     * Last parsed values; an empty field keeps the value it had, so the starting values are 300
     * dpi, a 0×0 size and 1–2048 kb.
     */
    long dpi = 300;
    long width = 0, height = 0;
    long min = 1, max = 2048;
    String pxSize;
    String mmSize;
    /**
     * Recomputed from 2000 px at the current dpi during OK validation before it is read, so its
     * starting value is never used.
     */
    long maxSizeMm = 2000;
    long maxHeightPX = 2000;

    public onDialogClickListener getOnDialogClickListener() {
        return mOnDialogClickListener;
    }


    public void setOnDialogClickListener(onDialogClickListener onDialogClickListener) {
        this.mOnDialogClickListener = onDialogClickListener;
    }

    public CustomSizeDialog(Context context, onDialogClickListener mOnDialogClickListener) {
        // Dialog主题
        super(context, R.style.CustomSizeDialog);
        this.context = context;
        this.mOnDialogClickListener = mOnDialogClickListener;
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获得对话框布局View
        View view = View.inflate(context, R.layout.dialog_custom_size, null);
        // 判断点击外部或Back按键时，控制弹窗是否可消失
        setCancelable(false);//禁止back键
        setCanceledOnTouchOutside(false);//禁止外部点击
        Window window = getWindow();
        // 设置外部布局
        window.setContentView(view);
        // 绑定
        ButterKnife.bind(this, view);
        // 设置位置为底部
        window.setGravity(Gravity.BOTTOM);
        window.setGravity(Gravity.CENTER);
        // 设置宽度最大化
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        Log.e("CustomSizeDialog", "onCreate: " + div(666, 1110, 4));
    }

    @SuppressLint("NewApi")
    @OnClick({R.id.tv_tips,R.id.iv_delete, R.id.iv_ok, R.id.iv_swap})
    public void onClick(View view) {
        // Runs for every button, so each branch sees the field text as it is at the moment of the
        // click.
        readInputs();
        switch (view.getId()) {
            case R.id.iv_delete:
                mOnDialogClickListener.onCancel();
                dismiss();
                break;
            case R.id.iv_ok:
                readInputs();
                // sDPI is never null after readInputs, so this only skips an empty field, which
                // leaves the previous dpi in place.
                if (!TextUtils.isEmpty(sDPI + "")) {
                    dpi = Long.parseLong(sDPI);
                }
                if (!TextUtils.isEmpty(sWidth + "")) {
                    width = Long.parseLong(sWidth);
                }
                if (!TextUtils.isEmpty(sHeight + "")) {
                    height = Long.parseLong(sHeight);
                }
                if (!TextUtils.isEmpty(sMin + "")) {
                    min = Long.parseLong(sMin);
                }
                if (!TextUtils.isEmpty(sMax + "")) {
                    max = Long.parseLong(sMax);
                }

                // DPI must be 100 to 600 inclusive before any size check, because the millimetre
                // ceiling below depends on it.
                if (dpi < 100) {
                    ToastUtils.showShortToast("分辨率不能小于100");
                    return;
                } else if (dpi > 600) {
                    ToastUtils.showShortToast("分辨率不能大于600");
                    return;
                }
                // In pixel mode the width must be 70–2000 and the height 100–2000.
                if (tvSize.getText().toString().equals("PX")) {
                    if (width < 70) {
                        ToastUtils.showShortToast("照片宽度不能小于70像素");
                        return;
                    } else if (width > 2000) {
                        ToastUtils.showShortToast("照片宽度不能大于2000像素");
                        return;
                    }
                    if (height < 100) {
                        ToastUtils.showShortToast("照片高度不能小于100像素");
                        return;
                    } else if (height > 2000) {
                        ToastUtils.showShortToast("照片高度不能大于2000像素");
                        return;
                    }
                } else {

                    if (width < 6) {
                        ToastUtils.showShortToast("照片宽度不能小于6毫米");
                        return;
                    } else if (width > (maxSizeMm = pxToMm(2000,dpi))) {
                        ToastUtils.showShortToast(dpi+"DPI 照片宽度不能大于" + maxSizeMm + "毫米");
                        return;
                    }
                    if (height < 8) {
                        ToastUtils.showShortToast("照片高度不能小于8毫米");
                        return;
                    } else if (height > maxSizeMm) {
                        ToastUtils.showShortToast(dpi+"DPI 照片高度不能大于" + maxSizeMm + "毫米");
                        return;
                    }
                }
                // Width over height, rounded to four places, must lie in 0.6–0.9; for 413×579 the
                // ratio is 0.7133 and passes. Height is at least 8 by this point, so the division
                // never meets zero.
                if (div(width, height, 4) < 0.6) {
                    ToastUtils.showShortToast("照片宽高比过小");
                    return;
                } else if (div(width, height, 4) > .9) {
                    ToastUtils.showShortToast("照片宽高比过大");
                    return;
                }
                if (height < width) {
                    ToastUtils.showShortToast("照片高度不能小于宽度");
                    return;
                }
                if (min < 1 || max < 1) {
                    ToastUtils.showShortToast("文件大小不能小于1kb");
                    return;
                }
                if (max > 2048 || min > 2048) {
                    ToastUtils.showShortToast("文件大小不能大于2048kb");
                    return;
                }
                if (min > max) {
                    ToastUtils.showShortToast("文件最大不能小于最小kb");
                    return;
                }
                // The typed pair is kept as entered and the other unit is computed. 413×579 px at
                // 300 dpi gives mmSize "35x49": 1.3766666667 × 25.4 = 34.97 and 1.93 × 25.4 =
                // 49.02, each rounded.
                if (tvSize.getText().toString().equals("PX")) {
                    pxSize = sWidth + "x" + sHeight;
                    mmSize = pxToMm(width,dpi) + "x" + pxToMm(height,dpi);
                } else {
                    pxSize = mmToPx(width,dpi) + "x" + mmToPx(height,dpi);
                    mmSize = sWidth + "x" + sHeight;
                }

                if (tvSize.getText().toString().equals("PX")) {
                    pxSize = sWidth + "x" + sHeight;
                    mmSize = pxToMm(width,dpi) + "x" + pxToMm(height,dpi);
                } else {
                    pxSize = mmToPx(width,dpi) + "x" + mmToPx(height,dpi);
                    mmSize = sWidth + "x" + sHeight;
                }
                photoDBBean = new PhotoDBBean(-1, "", "自定义规格", mmSize, pxSize, "无");
                // The int casts lose nothing, since the checks above hold dpi at most 600 and min
                // and max at most 2048.
                mOnDialogClickListener.onOk(photoDBBean, (int) dpi, (int) min, (int) max);
                dismiss();
                break;
            case R.id.iv_swap:
                // Swap hides the unit hint, converts each non-empty size field to the other unit
                // at the current dpi, then flips the tvSize label.
                ivSizeUnit.setVisibility(View.GONE);
                readInputs();
                if (!TextUtils.isEmpty(sDPI + "")) {
                    dpi = Integer.parseInt(sDPI);
                }
                // A zero dpi would make div throw ArithmeticException from the BigDecimal
                // division, so conversion stops here.
                if (dpi == 0) {
                    ToastUtils.showShortToast("分辨率不能小于100");
                    return;
                }
                if (TextUtils.isEmpty(sWidth + "") && TextUtils.isEmpty(sHeight + "")) {
                } else {
                    if (!TextUtils.isEmpty(sWidth + "")) {
                        width = Integer.parseInt(sWidth);
                        if (tvSize.getText().toString().equals("PX")) {
                            // Rounding can move a value on a round trip: 414 px at 300 dpi gives
                            // 1.38 × 25.4 = 35.05, shown as 35 mm. Swapping back gives 35 / 25.4 ×
                            // 300 = 413.39, which rounds to 413.
                            etWidth.setText(pxToMm(width,dpi) + "");
                        } else {
                            etWidth.setText(mmToPx(width,dpi) + "");
                        }
                    }
                    if (!TextUtils.isEmpty(sHeight + "")) {
                        height = Integer.parseInt(sHeight);
                        if (tvSize.getText().toString().equals("PX")) {
                            etHeight.setText(pxToMm(height,dpi) + "");
                        } else {
                            etHeight.setText(mmToPx(height,dpi) + "");
                        }
                    }
                }
                if (tvSize.getText().toString().equals("PX")) {
                    tvSize.setText("MM");
                } else {
                    tvSize.setText("PX");
                }
                break;
            // The tips dialog's OK button builds a new CustomSizeDialog, so text typed here is not
            // carried back.
            case R.id.tv_tips:
                dismiss();
                showDialog();
                break;
            default:
                break;
        }

    }

    /**
     * Stores text only; parsing happens in onClick.
     */
    private void readInputs() {
        sDPI = etDpi.getText().toString().trim();
        sWidth = etWidth.getText().toString().trim();
        sHeight = etHeight.getText().toString().trim();
        sMin = etMin.getText().toString().trim();
        sMax = etMax.getText().toString().trim();
    }

    private void showDialog() {
        new CustomSizeTipsDialog(context, mOnDialogClickListener).show();
    }

    /**
     * 像素转为毫米
     *
     * @param pxWidth 像素
     * @return 毫米
     */
    public int pxWidthToMm(int pxWidth) {
        // pxWidth is made a float before the division. For example, 413 / 300 gives 1.3767 inch,
        // so the result is 34 mm (the fraction is dropped).
        float inch = (float) pxWidth / dpi;
        // The cast truncates, whereas pxToMm rounds through mul.
        float mm = inch * 25.4F;
        return (int) mm;
    }

    /**
     * px / dpi to ten decimal places gives inches; multiplying by 25.4 in mul rounds to the
     * nearest millimetre.
     */
    public int pxToMm(long px, long dpi) {
        return (int) mul(div(px, dpi, 10), 25.4f);
    }

    /**
     * mm / 25.4 to ten places gives inches; multiplying by dpi in mul rounds to the nearest pixel.
     */
    public int mmToPx(long mm, long dpi) {
        return (int) mul(div(mm, 25.4f, 10), dpi);
    }

    /**
     * Divides with BigDecimal, rounding half up to scale decimal places, and a zero v2 throws
     * ArithmeticException. Double.toString keeps each argument's decimal form, so 25.4f, widened
     * to double, enters as about 25.3999996.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 乘法运算并四舍五入取整
     */
    public static double mul(double v1, double v2) {
        // The BigDecimal product goes back to double, and Math.round rounds it, halves going up.
        // 34.97 becomes 35 and 413.39 becomes 413; the whole number is returned as a double.
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return Math.round((b1.multiply(b2)).doubleValue());
    }

    /**
     * 点击切换回调
     */
    public interface onDialogClickListener {
        // 当点击ok
        void onOk(PhotoDBBean photoDBBean, int dpi, int min, int max);

        // 当点击取消
        void onCancel();

    }
}
