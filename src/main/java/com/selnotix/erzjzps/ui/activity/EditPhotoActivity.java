/*
 * Turns the intent's image into an edited portrait photo of a fixed print size: face landmarks are
 * detected, the body is cut out and laid over a solid background, and BeautyTask warps hairline,
 * cheeks and eyes and applies OpenCV smoothing and whitening, once with slider values into ivPhoto
 * and once with fixed values into ivPhotoJinxiu. Each stage is written as a cache JPEG whose path
 * sits in a matching field. Saving layers brush strokes and stickers on top, uploads two or four
 * files through QiNiuYunUtil and opens SaveActivity with the keys. The beauty pass needs both
 * landmarks and cut-out, so whichever async result arrives second starts it.
 */
package com.selnotix.erzjzps.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.util.LogUtils;
import com.gtdev5.geetolsdk.mylibrary.util.MD5Tools;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.PressedTextView;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.common.MLPosition;
import com.huawei.hms.mlsdk.face.MLFace;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceKeyPoint;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.ui.adapter.DressUpAdapter;
import com.selnotix.erzjzps.ui.dialog.EditCenterDialog;
import com.selnotix.erzjzps.ui.view.PaletteView;
import com.selnotix.erzjzps.ui.view.RadioGroup;
import com.selnotix.erzjzps.ui.view.stick.StickerView;
import com.selnotix.erzjzps.utils.QiNiuYunUtil;
import com.selnotix.erzjzps.utils.glide.BitmapUtils;
import com.selnotix.erzjzps.utils.meiyan.MagnifyEyeUtils;
import com.selnotix.erzjzps.utils.meiyan.ResourceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;
import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

/**
 * Registered as PaletteView's callback in initViews, so brush undo and redo changes update the
 * history buttons through onUndoRedoStatusChanged. State lives in instance fields shared by UI
 * callbacks, analyzer listeners, BeautyTask and the upload thread.
 */
public class EditPhotoActivity extends BaseActivity implements PaletteView.Callback {
    public static String TAG = EditPhotoActivity.class.getSimpleName();
    @BindView(R.id.tv_save)
    PressedTextView tvSave;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.tv_title)
    TextView title;
    @BindView(R.id.tv_top_px)
    TextView tvTopPx;
    @BindView(R.id.tv_right_px)
    TextView tvRightPx;
    @BindView(R.id.tv_bottom_px)
    TextView tvBottomPx;
    @BindView(R.id.tv_left_px)
    TextView tvLeftPx;
    @BindView(R.id.seek_eraser_size)
    SeekBar sbSize;
    @BindView(R.id.sb_hair)
    SeekBar sbHair;
    @BindView(R.id.sb_eye)
    SeekBar sbEye;
    @BindView(R.id.sb_face)
    SeekBar sbFace;
    @BindView(R.id.sb_buffing)
    SeekBar sbBuffing;
    @BindView(R.id.sb_white)
    SeekBar sbWhite;
    @BindView(R.id.iv_photo_jinxiu)
    ImageView ivPhotoJinxiu;
    @BindView(R.id.ll_clothes)
    RadioGroup llClothes;
    @BindView(R.id.rv_sticker)
    RecyclerView rvSticker;
    @BindView(R.id.iv_redo)
    ImageView ivReDo;
    @BindView(R.id.iv_undo)
    ImageView ivUnDo;
    @BindView(R.id.iv_reduction)
    ImageView ivReduction;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.ll_top1)
    LinearLayout llTop1;
    @BindView(R.id.ll_meiyan)
    LinearLayout ll_meiyan;
    @BindView(R.id.ll_clothes_edit)
    LinearLayout llClothesEdit;
    @BindView(R.id.rg_title)
    RadioGroup rgTitle;
    @BindView(R.id.rg_type)
    RadioGroup rgType;
    @BindView(R.id.rb_my)
    RadioButton rgMy;
    @BindView(R.id.view_jc1)
    RadioButton view_jc1;
    @BindView(R.id.rg_meiyan)
    RadioGroup rgMeiyan;
    @BindView(R.id.ll_bg)
    LinearLayout ll_bg;
    @BindView(R.id.tv_contrast)
    View tv_contrast;
    @BindView(R.id.tv_last)
    View tv_last;
    @BindView(R.id.tv_dressup_back)
    CheckBox tv_dressup_back;
    @BindView(R.id.bottom_title_ll)
    View bottom_title_ll;
    @BindView(R.id.tv_bottom_title)
    TextView tv_bottom_title;
    @BindView(R.id.tv_cross)
    TextView tvCross;
    @BindView(R.id.rg_paint)
    RadioGroup rgPaint;
    @BindView(R.id.ll_paint)
    LinearLayout llPaint;
    @BindView(R.id.tv_last2)
    View tv_last2;
    @BindView(R.id.btn_tumo)
    View btnTuMo;
    @BindView(R.id.my_view)
    View my_view;
    @BindView(R.id.rg_color_title)
    RadioGroup rgColorTitle;
    @BindView(R.id.tv_cross1)
    TextView tv_cross1;
    @BindView(R.id.tv_cross_max)
    TextView tv_max;
    @BindView(R.id.palette)
    PaletteView paletteView;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;
    @BindView(R.id.ll_dressUp)
    LinearLayout llDressUp;
    public static final int ACTION_REQUEST_EDITIMAGE = 9;
    @BindView(R.id.sticker_View_layout)
    StickerView stickerViewLayout;
    /**
     * Backgrounds for colorType 0: 21 entries in three groups of seven, each group opening with
     * img_001; the second and third groups repeat IMAGES_CANDY and IMAGES_CHANGE. The background
     * buttons give index 0–20, used directly as the index here.
     */
    private static final int[] IMAGES = new int[]{R.mipmap.img_001, R.mipmap.bg_fd0100,
            R.mipmap.bg_418ddb, R.mipmap.bg_1bc2f6, R.mipmap.bg_43bfb0, R.mipmap.bg_ac020b, R.mipmap.bg_204d85,
            R.mipmap.img_001, R.mipmap.bg_ffdddb, R.mipmap.bg_fef8c8, R.mipmap.bg_d1f1dc, R.mipmap.bg_c1e7e7,
            R.mipmap.bg_d1ddf5, R.mipmap.bg_dccfe4,
            R.mipmap.img_001, R.mipmap.bg_394e65, R.mipmap.bg_658da4, R.mipmap.bg_24637c, R.mipmap.bg_b1bdc9, R.mipmap.bg_b6a092, R.mipmap.bg_944e5a};
    /**
     * Backgrounds for colorType 1; seven entries, so changeBackground indexes it with pos 0–6.
     */
    private static final int[] IMAGES_CANDY = new int[]{R.mipmap.img_001, R.mipmap.bg_ffdddb, R.mipmap.bg_fef8c8, R.mipmap.bg_d1f1dc, R.mipmap.bg_c1e7e7,
            R.mipmap.bg_d1ddf5, R.mipmap.bg_dccfe4};
    /**
     * Backgrounds for colorType 2; seven entries, indexed by pos 0–6 like IMAGES_CANDY.
     */
    private static final int[] IMAGES_CHANGE = new int[]{R.mipmap.img_001, R.mipmap.bg_394e65, R.mipmap.bg_658da4, R.mipmap.bg_24637c, R.mipmap.bg_b1bdc9, R.mipmap.bg_b6a092, R.mipmap.bg_944e5a};
    /**
     * Pen colours matched index for index with IMAGES; changeBackground hands the entry at pos to
     * PaletteView so strokes take the colour of the chosen background. COLORS_CANDY and
     * COLORS_CHANGE pair the same way with their image arrays.
     */
    private static final String[] COLORS = new String[]{"#ffffff", "#fd0100", "#418ddb", "#1bc2f6",
            "#43bfb0", "#ac020b", "#204d85", "#ffffff", "#ffdddb", "#fef8c8", "#d1f1dc", "#c1e7e7",
            "#d1ddf5", "#dccfe4", "#ffffff", "#394e65", "#658da4", "#24637c", "#b1bdc9", "#b6a092", "#944e5a"};
    private static final String[] COLORS_CANDY = new String[]{"#ffffff", "#ffdddb", "#fef8c8", "#d1f1dc", "#c1e7e7",
            "#d1ddf5", "#dccfe4"};
    private static final String[] COLORS_CHANGE = new String[]{"#ffffff", "#394e65", "#658da4", "#24637c", "#b1bdc9", "#b6a092", "#944e5a"};
    private DressUpAdapter dressUpAdapter;// 装扮适配器
    /**
     * True while btn_tumo has switched from sticker editing to brush painting; hide and iv_true1
     * reset it to false.
     */
    private boolean isPress = false;
    /**
     * Landmark points filled by checkFace and read by BeautyTask: leftList and rightList get four
     * cheek contour points each, HairLeftList and HairRightList the first five points and the
     * points after index 32 of the face contour, LeftEyesPoint two points of the second contour.
     * getBeauty waits until each pair holds data.
     */
    private List<Point> leftList = new ArrayList();
    private List<Point> rightList = new ArrayList<>();
    private List<Point> HairLeftList = new ArrayList<>();
    private List<Point> HairRightList = new ArrayList<>();
    private List<Point> LeftEyesPoint = new ArrayList<>();
    /**
     * Set from face key points 4 (LeftEyePoint), 10 (rightEyePoint) and 6 (centerPoint);
     * centerPoint is the reference point for both smallFaceMesh calls.
     */
    private Point LeftEyePoint;
    /**
     * Final composites from BeautyTask: SaveBeautyImage for the normal result, SaveBeautyImage2
     * for the refined one. tv_save builds every uploaded file from these two.
     */
    private Bitmap SaveBeautyImage;
    private Bitmap SaveBeautyImage2;
    private Point rightEyePoint;
    private Point centerPoint;
    /**
     * Background plus cut-out captured from the drawing caches in changeBackground: processedImage
     * from ivPhoto, processedImage2 from ivPhotoJinxiu. BeautyTask composites onto processedImage
     * for both results.
     */
    private Bitmap processedImage;
    private Bitmap processedImage2;
    private List<Integer> manList;// 男士装扮
    private List<Integer> woManList;// 女装
    private List<Integer> childList;    // 童装
    /**
     * 1, 2 or 3 for the men's, women's or children's tab; chooses which ResourceUtil sticker array
     * a tapped item indexes.
     */
    private int selectedDressUp = 1;
    /**
     * Last background index chosen, 0–20, set by the view_jc, view_tg and view_gj clicks.
     */
    private int mode = 1; // 模式
    /**
     * 0, 1 or 2 from rgColorTitle; picks the image and colour array pair that changeBackground
     * uses on the next background tap.
     */
    private int colorType = 0;   // 颜色模式 默认第一个
    EditCenterDialog mDialog;

    /**
     * Recomputed by isImgEdit from the five beauty values; choosing the refined type sets it true.
     */
    boolean isImageEdit = false;  // 美颜图像;
    private boolean isDressUp = false;  // 是否装扮
    private boolean isRefined = false;  // 是否精修
    /**
     * Holds the last BeautyTask result only weakly; onPostExecute reads it back into beautyBitmap
     * right away.
     */
    private WeakReference<Bitmap> mResultBitmapRef;
    /**
     * Each path field names the newest cache JPEG written by saveBitmapToLocal under the flag of
     * the same name; a new write deletes the file the field pointed to and then stores the new
     * path.
     */
    private String dressUpPath;    // 装扮图片本地路径
    private String jinxiudressUpPath;    // 精修装扮图片本地路径
    private String tumoPath;    // 涂抹图片本地路径
    private String meiyanPath;     // 美颜图片本地路径
    private String bitmapPath;    // 背景图片本地路径
    private String jinxiuPath;    // 精修图片本地路径
    private String imagePath;
    /**
     * Intent strings of the form WIDTHxHEIGHT with integers: pixel size and millimetre size.
     * initViews parses them into pixWidth, pixHeight, mmWidth and mmHeight.
     */
    private String pixSize;
    private String size;
    private int pixWidth, pixHeight;
    private int mmWidth, mmHeight;
    private String name; // 尺寸名
    /**
     * dpi, min and max come from the intent with defaults 300, 1 and 2048 and are passed on
     * unchanged to SaveActivity.
     */
    private int max, min, dpi;
    /**
     * Decode size for handleEditorImage: dpToPx of the pixel size, enlarged by 4/3 for small
     * photos in initImgSize.
     */
    private int originPixWidth, originPixHeight;   // 尺寸转px;

    /**
     * Brush state: mIsPaint picks draw or erase mode, and both sizes follow the size slider, which
     * sets them to the same value.
     */
    private boolean mIsPaint = true;
    private int mPaintSize = 10;
    private int mErSize = 10;
    /**
     * Keeps the undo, redo and reset buttons in step with PaletteView's history: each gets its
     * active or greyed icon and enabled state, and reset is enabled while either undo or redo is
     * possible.
     */
    @Override
    public void onUndoRedoStatusChanged() {
        if (!paletteView.canUndo()) {
            ivUnDo.setImageResource(R.mipmap.ic_undo_false);
        } else {
            ivUnDo.setImageResource(R.mipmap.ic_undo);
        }
        if (!paletteView.canRedo()) {
            ivReDo.setImageResource(R.mipmap.ic_redo_false);
        } else {
            ivReDo.setImageResource(R.mipmap.ic_redo);
        }
        if (paletteView.canRedo() || paletteView.canUndo()) {
            ivReduction.setImageResource(R.mipmap.reduction);
            ivReduction.setEnabled(true);

        } else {
            ivReduction.setImageResource(R.mipmap.reduction_false);
            ivReduction.setEnabled(false);
        }
        ivUnDo.setEnabled(paletteView.canUndo());
        ivReDo.setEnabled(paletteView.canRedo());
        ivReduction.setEnabled(paletteView.canRedo() || paletteView.canUndo());
    }

    /**
     * Current beauty levels from the sliders. white_value is slider progress plus one, so its
     * resting value is 1; isImgEdit treats 1 as unedited and BeautyTask whitens only above 1.
     */
    private int eye_value = 0, face_value = 0, hair_value = 0, buffing_value = 0, white_value = 1;
    /**
     * Receives the result of OpenCV initialisation; success is only logged, other status codes go
     * to the base callback's default handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS: {
                    Log.i(TAG, "OpenCV loaded successfully");
                }
                break;
                default: {
                    super.onManagerConnected(status);
                }
                break;
            }
        }
    };

    /**
     * OpenCV must be loaded before BeautyTask's Mat calls. initDebug tries the native library
     * bundled in the app; if that fails, initAsync asks the OpenCV Manager and reports through
     * mLoaderCallback. Runs on every resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 内部OpenCV库初始化
        if (!OpenCVLoader.initDebug()) {
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, this, mLoaderCallback);
        } else {
            Log.d(TAG, "OpenCV library found inside package. Using it!");
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * The back key opens the leave-confirmation dialog instead of closing: its left button
     * finishes the activity, the right one keeps editing. Returning true consumes the key; a new
     * dialog is built on each press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mDialog = new EditCenterDialog(this, true, new EditCenterDialog.onDialogClickListener() {
                @Override
                public void onLeft() {

                    finish();
                }

                @Override
                public void onRight() {

                }
            });
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stops the face and segmentation analyzers and recycles the bitmaps this screen holds; answers
     * and beauty results that arrive later are dropped.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (faceAnalyzer != null) {
            try {
                faceAnalyzer.stop();
            } catch (IOException e) {
                Log.e("编辑照片", "Stop analyzer failed: " + e.getMessage());
            }
        }
        if (analyzer != null) {
            try {
                analyzer.stop();
            } catch (IOException e) {
                Log.e("编辑照片", "Stop analyzer failed: " + e.getMessage());
            }
        }
        // With imagePath null, loadOriginImage and createImageTransactor return at once if they
        // are reached after this point.
        imagePath = null;
        BitmapUtils.recycleBitmap(originBitmap, beautyBitmap, processedImage, processedImage2, SaveBeautyImage,
                SaveBeautyImage2, TuMoImage, foreground, backgroundBitmap);

    }

    /**
     * 美图
     */
    private class MyMeiyanCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Hides all five sliders so only the one for the checked option is shown. The label is
            // the integer percentage of the slider's max: progress 3 of max 5 gives 300 / 5 = 60%.
            sbEye.setVisibility(View.GONE);
            sbFace.setVisibility(View.GONE);
            sbHair.setVisibility(View.GONE);
            sbBuffing.setVisibility(View.GONE);
            sbWhite.setVisibility(View.GONE);
            switch (checkedId) {
                case R.id.rb_buffing:
                    tv_cross1.setVisibility(View.VISIBLE);
                    sbBuffing.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbBuffing.getProgress() == 0 ? "0%" : sbBuffing.getProgress() * 100 / sbBuffing.getMax() + "%");
                    break;
                case R.id.rb_white:
                    tv_cross1.setVisibility(View.VISIBLE);
                    sbWhite.setVisibility(View.VISIBLE);
                    int progress = sbWhite.getProgress();
                    if (progress == -1) {
                        tv_cross1.setText("0");
                    } else {
                        tv_cross1.setText(progress == 0 ? "0%" : progress * 100 / sbWhite.getMax() + "%");
                    }
                    break;
                case R.id.rb_face:
                    tv_cross1.setVisibility(View.VISIBLE);
                    sbFace.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbFace.getProgress() == 0 ? "0%" : sbFace.getProgress() * 100 / sbFace.getMax() + "%");
                    break;
                case R.id.rb_eye:
                    tv_cross1.setVisibility(View.VISIBLE);
                    sbEye.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbEye.getProgress() == 0 ? "0%" : sbEye.getProgress() * 100 / sbEye.getMax() + "%");
                    break;
                case R.id.rb_hair:
                    tv_cross1.setVisibility(View.VISIBLE);
                    sbHair.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbHair.getProgress() == 0 ? "0%" : sbHair.getProgress() * 100 / sbHair.getMax() + "%");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 装扮图片
     */
    private void initDressUp() {
        // Copies the three icon arrays into lists for the adapter, which starts on the men's icons
        // to match selectedDressUp's initial value 1.
        manList = new ArrayList<>(Arrays.asList(ResourceUtil.man_icon));
        woManList = new ArrayList<>(Arrays.asList(ResourceUtil.woman_icon));
        childList = new ArrayList<>(Arrays.asList(ResourceUtil.child_icon));
        dressUpAdapter = new DressUpAdapter(R.layout.item_filter, null);
        dressUpAdapter.replaceData(manList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvSticker.setLayoutManager(layoutManager);
        rvSticker.setAdapter(dressUpAdapter);
        // A tap adds the sticker at the same index in the current tab's dress-up array, so each
        // icon array and its dress-up array must line up index by index. Unchecking
        // tv_dressup_back shows that a sticker is now chosen.
        dressUpAdapter.setOnItemClickListener((adapter, view, position) -> {
            dressUpAdapter.setPos(position);
            tv_dressup_back.setChecked(false);
            switch (selectedDressUp) {
                case 1:
                    stickerViewLayout.addSticker(ResourceUtil.man_dressUp[position]);
                    break;
                case 2:
                    stickerViewLayout.addSticker(ResourceUtil.woman_dressUp[position]);
                    break;
                case 3:
                    stickerViewLayout.addSticker(ResourceUtil.child_dressUp[position]);
                    break;
            }
            // 开启绘制缓存，保存时从中取出装扮图
            stickerViewLayout.setDrawingCacheEnabled(true);
        });
    }

    @Override
    protected void initData() {
        initDressUp();
    }


    /**
     * Order matters here: listeners and sliders are set up first, then the intent extras are read,
     * the preview is sized from them, and only then is the image loaded, which starts face
     * detection and segmentation.
     */
    @Override
    protected void initViews() {
        rgMeiyan.setOnCheckedChangeListener(new MyMeiyanCheckedChangeListener());
        initTabLayout();
        initSeekBar();
        initListener();
        tvSave.setVisibility(View.VISIBLE);
        tvSave.setText("下一步");
        paletteView.setCallback(this);
        imagePath = getIntent().getStringExtra("imagePath");
        pixSize = getIntent().getStringExtra("pix");
        size = getIntent().getStringExtra("size");
        name = getIntent().getStringExtra("name"); // 尺寸名
        dpi = getIntent().getIntExtra("dpi", 300);
        min = getIntent().getIntExtra("min", 1);
        max = getIntent().getIntExtra("max", 2048);
        title.setText("编辑");
        // pix and size must be present and of the form WxH with integers, e.g. "295x413" gives
        // pixWidth 295 and pixHeight 413; a missing extra or another format throws here.
        String[] pixParts = pixSize.split("x");
        String[] mmParts = size.split("x");
        pixWidth = Integer.parseInt(pixParts[0]);
        pixHeight = Integer.parseInt(pixParts[1]);
        mmWidth = Integer.parseInt(mmParts[0]);
        mmHeight = Integer.parseInt(mmParts[1]);
        initImgSize();
        // Edge labels: top shows the millimetre width, right the millimetre height, bottom the
        // pixel width and left the pixel height.
        tvTopPx.setText(mmWidth + "mm");
        tvRightPx.setText(mmHeight + "mm");
        tvBottomPx.setText(pixWidth + "px");
        tvLeftPx.setText(pixHeight + "px");
        ivReduction.setEnabled(false);
        loadOriginImage(); // 加载原图
        // The comparison overlay and the refined view start with the original photo; the refined
        // view gets its background later in changeBackground.
        ivPhotoOrigin.setImageBitmap(originBitmap);
        ivPhotoJinxiu.setImageBitmap(originBitmap);
        // Requests the upload token that uploadPic passes with every file.
        QiNiuYunUtil.getInstance().fetchUpToken();
    }

    /**
     * Wires the beauty sliders, brush size, dress-up tabs, beauty options, palette and
     * brush/eraser groups and the press-and-hold comparison buttons. The rgMeiyan listener set
     * here also handles the reset option rb_original.
     */
    private void initListener() {
        sbFace.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbEye.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbHair.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbBuffing.setOnSeekBarChangeListener(onSeekBarChangeListener);
        sbWhite.setOnSeekBarChangeListener(onSeekBarChangeListener);
        // 绘笔滑动条
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // A brush size of 0 is raised to 1. Brush and eraser share the value, and it
                // reaches PaletteView only when the drag ends, in whichever mode mIsPaint says is
                // active.
                if (progress == 0) progress = 1;
                mPaintSize = progress;
                mErSize = progress;
                tvCross.setText("" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mIsPaint) {
                    paletteView.setMode(PaletteView.Mode.DRAW,mPaintSize,true);
                } else {
                    paletteView.setMode(PaletteView.Mode.ERASER,mErSize,true);
                }
            }
        });
        // 装扮
        llClothes.setOnCheckedChangeListener((group, checkedId) -> {
            // Skips callbacks whose id is not the checked button, so only the newly selected tab
            // is handled. Each tab clears existing stickers and the selection, swaps the icon list
            // and scrolls to the start; the men's tab hides the brush toggle, the other two show
            // it.
            if (llClothes.getCheckedRadioButtonId() != checkedId) return;
            switch (checkedId) {
                case R.id.tv_man_dressUp:
                    stickerViewLayout.setPress(true);
                    tv_bottom_title.setText("男装");
                    selectedDressUp = 1;
                    tv_dressup_back.setChecked(true);
                    stickerViewLayout.clearSticker();
                    dressUpAdapter.setPos(-1);
                    dressUpAdapter.replaceData(manList);
                    rvSticker.scrollToPosition(0);
                    llClothesEdit.setVisibility(View.VISIBLE);
                    ivUnDo.setVisibility(View.GONE);
                    ivReDo.setVisibility(View.GONE);
                    ivReduction.setVisibility(View.GONE);
                    btnTuMo.setVisibility(View.GONE);
                    break;
                case R.id.tv_woman_dressUp:
                    stickerViewLayout.setPress(true);
                    tv_bottom_title.setText("女装");
                    selectedDressUp = 2;
                    stickerViewLayout.clearSticker();
                    dressUpAdapter.setPos(-1);
                    tv_dressup_back.setChecked(true);
                    rvSticker.scrollToPosition(0);
                    dressUpAdapter.replaceData(woManList);
                    llClothesEdit.setVisibility(View.VISIBLE);
                    ivUnDo.setVisibility(View.GONE);
                    ivReDo.setVisibility(View.GONE);
                    ivReduction.setVisibility(View.GONE);
                    btnTuMo.setVisibility(View.VISIBLE);
                    break;
                case R.id.tc_child_dressUp:
                    stickerViewLayout.setPress(true);
                    tv_bottom_title.setText("童装");
                    selectedDressUp = 3;
                    stickerViewLayout.clearSticker();
                    dressUpAdapter.setPos(-1);
                    tv_dressup_back.setChecked(true);
                    rvSticker.scrollToPosition(0);
                    dressUpAdapter.replaceData(childList);
                    llClothesEdit.setVisibility(View.VISIBLE);
                    ivUnDo.setVisibility(View.GONE);
                    ivReDo.setVisibility(View.GONE);
                    ivReduction.setVisibility(View.GONE);
                    btnTuMo.setVisibility(View.VISIBLE);
                    break;
            }
        });
        rgMeiyan.setOnCheckedChangeListener((group, checkedId) -> {
            sbEye.setVisibility(View.GONE);
            sbFace.setVisibility(View.GONE);
            sbHair.setVisibility(View.GONE);
            sbBuffing.setVisibility(View.GONE);
            sbWhite.setVisibility(View.GONE);
            switch (checkedId) {
                case R.id.rb_buffing:
                    tv_cross1.setVisibility(View.VISIBLE);
                    tv_max.setVisibility(View.VISIBLE);
                    sbBuffing.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbBuffing.getProgress() == 0 ? "0%" : sbBuffing.getProgress() * 100 / sbBuffing.getMax() + "%");
                    break;
                case R.id.rb_white:
                    tv_cross1.setVisibility(View.VISIBLE);
                    tv_max.setVisibility(View.VISIBLE);
                    sbWhite.setVisibility(View.VISIBLE);
                    int progress = sbWhite.getProgress();
                    if (progress == -1) {
                        tv_cross1.setText("0%");
                    } else {
                        tv_cross1.setText(progress == 0 ? "0%" : progress * 100 / sbWhite.getMax() + "%");
                    }
                    break;
                case R.id.rb_face:
                    tv_cross1.setVisibility(View.VISIBLE);
                    tv_max.setVisibility(View.VISIBLE);
                    sbFace.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbFace.getProgress() == 0 ? "0%" : sbFace.getProgress() * 100 / sbFace.getMax() + "%");
                    break;
                case R.id.rb_eye:
                    tv_cross1.setVisibility(View.VISIBLE);
                    tv_max.setVisibility(View.VISIBLE);
                    sbEye.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbEye.getProgress() == 0 ? "0%" : sbEye.getProgress() * 100 / sbEye.getMax() + "%");
                    break;
                case R.id.rb_hair:
                    tv_cross1.setVisibility(View.VISIBLE);
                    tv_max.setVisibility(View.VISIBLE);
                    sbHair.setVisibility(View.VISIBLE);
                    tv_cross1.setText(sbHair.getProgress() == 0 ? "0%" : sbHair.getProgress() * 100 / sbHair.getMax() + "%");
                    break;
                // Resetting each slider to 0 fires onProgressChanged with fromUser false when the
                // value changes, which stores the level and reruns getBeauty. Strokes and stickers
                // are cleared, and loadOriginImage reloads both bitmaps and restarts detection and
                // segmentation with background 0.
                case R.id.rb_original: // 原图
                    sbBuffing.setProgress(0);
                    sbWhite.setProgress(0);
                    sbEye.setProgress(0);
                    sbHair.setProgress(0);
                    sbFace.setProgress(0);
                    paletteView.clear();    // 清空涂鸦
                    stickerViewLayout.clearSticker();  // 清空装扮
                    loadOriginImage();
                    tv_cross1.setVisibility(View.GONE);
                    tv_max.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        });
        // Only stores the palette; the new images and colours take effect on the next background
        // tap.
        rgColorTitle.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_color1:
                    colorType = 0;
                    break;
                case R.id.rb_color2:
                    colorType = 1;
                    break;
                case R.id.rb_color3:
                    colorType = 2;
                    break;
            }
        });
        // Switches PaletteView between drawing and erasing with the size kept for that mode;
        // mIsPaint lets the size slider reapply the right mode later.
        rgPaint.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_paint:
                    mIsPaint = true;
                    paletteView.setMode(PaletteView.Mode.DRAW,mPaintSize,true);
                    break;
                case R.id.rb_eraser:
                    mIsPaint = false;
                    paletteView.setMode(PaletteView.Mode.ERASER,mErSize,true);
                    break;
            }
        });
        // 预览原图
        tv_contrast.setOnTouchListener((view, motionEvent) -> {
            // Shows the original photo while the finger is down and hides it on release; returning
            // true consumes the gesture so ACTION_UP arrives here too.
            Log.e(TAG, motionEvent.getAction() + "");
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                ivPhotoOrigin.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                ivPhotoOrigin.setVisibility(View.GONE);
            }
            return true;
        });
        // 不显示装扮,显示原图
        tv_last2.setOnTouchListener((view, motionEvent) -> {
            // Same hold-to-compare behaviour for the dress-up panel's button.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                Log.e(TAG, "ACTION_DOWN");
                ivPhotoOrigin.setVisibility(View.VISIBLE);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                Log.e(TAG, "ACTION_UP");
                ivPhotoOrigin.setVisibility(View.GONE);
            }
            return true;
        });
    }

    private void toast() {
        if (imagePath == null) {
            ToastUtils.showShortToast("照片链接为空");
        }
    }

    /**
     * One handler for the panel buttons; background buttons map to indices jc1–jc7 as 0–6, tg1–tg7
     * as 7–13 and gj1–gj7 as 14–20.
     */
    @OnClick({R.id.iv_back, R.id.tv_save, R.id.iv_true1, R.id.view_jc1, R.id.view_jc2, R.id.view_jc3, R.id.view_jc4,
            R.id.view_jc5, R.id.view_jc6, R.id.view_jc7, R.id.view_gj1, R.id.view_gj2, R.id.view_gj3,
            R.id.view_gj4, R.id.view_gj5, R.id.view_gj6, R.id.view_gj7, R.id.view_tg1, R.id.view_tg2,
            R.id.view_tg3, R.id.view_tg4, R.id.view_tg5, R.id.view_tg6, R.id.view_tg7, R.id.iv_reduction,
            R.id.iv_undo, R.id.iv_redo, R.id.iv_true, R.id.iv_close1, R.id.iv_close, R.id.tv_dressup_back, R.id.btn_tumo, R.id.btn_tumo2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Creates the leave-confirmation dialog only when mDialog is null; its left button
                // finishes the activity.
                if (mDialog == null) {
                    mDialog = new EditCenterDialog(this, true, new EditCenterDialog.onDialogClickListener() {
                        @Override
                        public void onLeft() {

                            finish();
                        }

                        @Override
                        public void onRight() {

                        }
                    });
                }
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                break;
            case R.id.tv_save:
                // Save runs only once at least one of the dress-up, beauty or background files
                // exists. Stickers are flattened first so isDressUp is set before uploadPic reads
                // it.
                if (!TextUtils.isEmpty(dressUpPath) || !TextUtils.isEmpty(meiyanPath) || !TextUtils.isEmpty(bitmapPath)) {
                    File dressupFile = null;
                    File JXdressupFile = null;
                    File JXFile;
                    if (stickerViewLayout.isHaveSticker()) {
                        isDressUp = true;
                        // The frame is hidden before reading the drawing cache so the selection
                        // frame is not part of the sticker bitmap. The same sticker layer goes
                        // over the normal and the refined result, each with brush strokes added by
                        // addtumo.
                        stickerViewLayout.hideFrame();
                        Bitmap stickerBitmap = stickerViewLayout.getDrawingCache(true);
                        saveBitmapToLocal(combineBitmap(addtumo(SaveBeautyImage), stickerBitmap), "dressUpPath", true);
                        dressupFile = new File(dressUpPath);
                        saveBitmapToLocal(combineBitmap(addtumo(SaveBeautyImage2), stickerBitmap), "jinxiudressUpPath", true);
                        JXdressupFile = new File(jinxiudressUpPath);
                        // Drops the cache so the next save renders the current stickers again.
                        stickerViewLayout.destroyDrawingCache();
                    } else
                        isDressUp = false;
                    // Both plain results are written: the refined one to jinxiuPath and the normal
                    // one to meiyanPath. If a source bitmap is null, saveBitmapToLocal writes
                    // nothing and the path field keeps its earlier value.
                    saveBitmapToLocal(addtumo(SaveBeautyImage2), "jinxiuPath", true); // 精修图片
                    JXFile = new File(jinxiuPath);
                    saveBitmapToLocal(addtumo(SaveBeautyImage), "meiyanPath", true);
                    File finalFile = new File(meiyanPath);
                    uploadPic(finalFile, dressupFile, JXFile, JXdressupFile);
                }
                break;
            case R.id.iv_reduction:    // 还原涂鸦
                // Reset asks for confirmation, then clears every brush stroke.
                mDialog = new EditCenterDialog(this, "确定要重置当前操作吗？", "重置后将回到原始状态", true, new EditCenterDialog.onDialogClickListener() {
                    @Override
                    public void onLeft() {

                        paletteView.clear();
                    }

                    @Override
                    public void onRight() {

                    }
                });
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
                break;
            case R.id.iv_undo:
                paletteView.undo();
                break;
            case R.id.iv_redo:
                paletteView.redo();
                break;
            case R.id.btn_tumo: // 切换涂抹
                // Toggles between sticker editing and brush painting. Painting turns sticker
                // touches off, puts the palette in draw mode with true as the last argument and
                // shows the brush panel and history buttons; the other branch reverses each of
                // these.
                if (isPress) {
                    isPress = false;
                    stickerViewLayout.hideFrame();
                    stickerViewLayout.setPress(true);
                    paletteView.setMode(PaletteView.Mode.DRAW,mPaintSize,false);
                    llPaint.setVisibility(View.GONE);
                    ivUnDo.setVisibility(View.GONE);
                    ivReDo.setVisibility(View.GONE);
                    ivReduction.setVisibility(View.GONE);
                    llClothesEdit.setVisibility(View.VISIBLE);
                } else {
                    isPress = true;
                    stickerViewLayout.hideFrame();
                    stickerViewLayout.setPress(false);
                    paletteView.setMode(PaletteView.Mode.DRAW,mPaintSize,true);
                    llPaint.setVisibility(View.VISIBLE);
                    ivUnDo.setVisibility(View.VISIBLE);
                    ivReDo.setVisibility(View.VISIBLE);
                    ivReduction.setVisibility(View.VISIBLE);
                    llClothesEdit.setVisibility(View.GONE);
                }
                break;
            // Both buttons discard all brush strokes before leaving the dress-up editor.
            case R.id.btn_tumo2:
            case R.id.iv_close1: // 清空涂鸦并返回
                paletteView.clear();
                hide();
                break;
            // Leaves the dress-up editor but keeps strokes and stickers. Checking tc_child_null
            // moves the clothes group off all three tabs, so its listener matches none of its
            // cases.
            case R.id.iv_true1: // 返回
                rgTitle.setVisibility(View.VISIBLE);
                llClothes.check(R.id.tc_child_null);
                stickerViewLayout.setPress(false);
                llClothesEdit.setVisibility(View.GONE);
                llClothes.setVisibility(View.VISIBLE);
                ivUnDo.setVisibility(View.GONE);
                ivReDo.setVisibility(View.GONE);
                ivReduction.setVisibility(View.GONE);
                btnTuMo.setVisibility(View.GONE);
                llPaint.setVisibility(View.GONE);
                isPress = false;
                bottom_title_ll.setVisibility(View.VISIBLE);
                paletteView.setMode(PaletteView.Mode.DRAW,mPaintSize,false);
                break;

            case R.id.iv_true: // 确认
                hide();
                break;
            case R.id.iv_close:    // 删除装扮
                stickerViewLayout.clearSticker();
                hide();
                break;
            case R.id.tv_dressup_back:
                stickerViewLayout.clearSticker();
                dressUpAdapter.setPos(-1);
                break;
            // Each background tap stores the index and reruns segmentation on the original image,
            // which then redraws the background and both beauty results.
            case R.id.view_jc1:
                mode = 0;
                createImageTransactor(mode);
                break;
            case R.id.view_jc2:
                mode = 1;
                createImageTransactor(mode);
                break;
            case R.id.view_jc3:
                mode = 2;
                createImageTransactor(mode);
                break;
            case R.id.view_jc4:
                mode = 3;
                createImageTransactor(mode);
                break;
            case R.id.view_jc5:
                mode = 4;
                createImageTransactor(mode);
                break;
            case R.id.view_jc6:
                mode = 5;
                createImageTransactor(mode);
                break;
            case R.id.view_jc7:
                mode = 6;
                createImageTransactor(mode);
                break;
            case R.id.view_tg1:
                mode = 7;
                createImageTransactor(mode);
                break;
            case R.id.view_tg2:
                mode = 8;
                createImageTransactor(mode);
                break;
            case R.id.view_tg3:
                mode = 9;
                createImageTransactor(mode);
                break;
            case R.id.view_tg4:
                mode = 10;
                createImageTransactor(mode);
                break;
            case R.id.view_tg5:
                mode = 11;
                createImageTransactor(mode);
                break;
            case R.id.view_tg6:
                mode = 12;
                createImageTransactor(mode);
                break;
            case R.id.view_tg7:
                mode = 13;
                createImageTransactor(mode);
                break;
            case R.id.view_gj1:
                mode = 14;
                createImageTransactor(mode);
                break;
            case R.id.view_gj2:
                mode = 15;
                createImageTransactor(mode);
                break;
            case R.id.view_gj3:
                mode = 16;
                createImageTransactor(mode);
                break;
            case R.id.view_gj4:
                mode = 17;
                createImageTransactor(mode);
                break;
            case R.id.view_gj5:
                mode = 18;
                createImageTransactor(mode);
                break;
            case R.id.view_gj6:
                mode = 19;
                createImageTransactor(mode);
                break;
            case R.id.view_gj7:
                mode = 20;
                createImageTransactor(mode);
                break;

        }
    }

    /**
     * Flattens brush strokes onto a copy: when PaletteView has anything to undo, its bitmap is
     * drawn centered over the input and the result is also cached under tumoPath. With no history
     * the input comes back unchanged; a null input gives null.
     */
    public Bitmap addtumo(Bitmap bitmap) {
        if (paletteView.canUndo()) {
            bitmap = combineBitmap(bitmap, paletteView.buildBitmap());
            saveBitmapToLocal(bitmap, "tumoPath"); // 涂抹图路径
        }
        return bitmap;
    }

    /**
     * Restores the tab layout after dress-up editing: sticker frame and touches off, editor panels
     * hidden, clothes group unselected, brush mode reset. Unlike iv_true1 it also hides tv_last.
     */
    public void hide() {
        stickerViewLayout.hideFrame();
        stickerViewLayout.setPress(false);
        llClothesEdit.setVisibility(View.GONE);
        rgTitle.setVisibility(View.VISIBLE);
        llClothes.check(R.id.tc_child_null);
        llClothes.setVisibility(View.VISIBLE);
        ivUnDo.setVisibility(View.GONE);
        ivReDo.setVisibility(View.GONE);
        ivReduction.setVisibility(View.GONE);
        btnTuMo.setVisibility(View.GONE);
        tv_last.setVisibility(View.GONE);
        llPaint.setVisibility(View.GONE);
        isPress = false;
        bottom_title_ll.setVisibility(View.VISIBLE);
        paletteView.setMode(PaletteView.Mode.DRAW,mPaintSize,false);
    }

    /**
     * Counts successful uploads for the current save; upload callbacks increment it and the UI
     * thread reads it after the latch opens.
     */
    int successCount = 0;

    /**
     * Upload keys are a fixed folder prefix, the MD5 of the file name and .jpg; cache file names
     * carry a timestamp, so each save gets fresh keys. An absent dress-up file gives an empty key.
     * The save button stays unclickable until the worker thread reports back.
     */
    private void uploadPic(final File parFile, final File dressUpFile, File JXFile, File JXdressUpFile) {

        successCount = 0;
        progressBar.setVisibility(View.VISIBLE);
        tvSave.setClickable(false);
        final String MD5Name = "com.hjkj66.aizjz/" + MD5Tools.MD5(parFile.getName()) + ".jpg";
        final String MD5Name2 = dressUpFile == null ? "" : "com.hjkj66.aizjz/" + MD5Tools.MD5(dressUpFile.getName()) + ".jpg";
        final String MD5Name3 = "com.hjkj66.aizjz/" + MD5Tools.MD5(JXFile.getName()) + ".jpg";
        final String MD5Name4 = JXdressUpFile == null ? "" : "com.hjkj66.aizjz/" + MD5Tools.MD5(JXdressUpFile.getName()) + ".jpg";
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The latch expects one callback per file: four with stickers, two without. Every
                // callback counts down whether or not the upload succeeded, so await returns after
                // all answers and success is judged by comparing successCount with imgSize.
                CountDownLatch latch;
                if (isDressUp) {
                    latch = new CountDownLatch(4);
                    imgSize = 4;
                } else {
                    latch = new CountDownLatch(2);
                    imgSize = 2;
                }
                if (isDressUp) {
                    if (dressUpFile != null && dressUpFile.exists()) {
                        QiNiuYunUtil.getManager().put(dressUpFile.getAbsolutePath(), MD5Name2, QiNiuYunUtil.upToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                if (rinfo.isOK()) {
                                    Log.e("获取图片链接", "成功" + key);
                                    successCount++;
                                    latch.countDown();
                                } else {
                                    latch.countDown();
                                }
                            }
                        }, null);
                    }
                    if (JXdressUpFile != null && JXdressUpFile.exists()) {
                        QiNiuYunUtil.getManager().put(JXdressUpFile.getAbsolutePath(), MD5Name4, QiNiuYunUtil.upToken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                                if (rinfo.isOK()) {
                                    Log.e("获取图片链接", "成功" + key);
                                    successCount++;
                                    latch.countDown();
                                } else {
                                    latch.countDown();
                                }
                            }
                        }, null);
                    }
                }

                QiNiuYunUtil.getManager().put(JXFile.getAbsolutePath(), MD5Name3, QiNiuYunUtil.upToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                        if (rinfo.isOK()) {
                            Log.e("获取图片链接", "成功" + key);
                            successCount++;
                            latch.countDown();
                        } else {
                            latch.countDown();
                        }
                    }
                }, null);
                QiNiuYunUtil.getManager().put(parFile.getAbsolutePath(), MD5Name, QiNiuYunUtil.upToken, new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo rinfo, JSONObject response) {
                        if (rinfo.isOK()) {
                            Log.e("获取图片链接", "成功" + key);
                            successCount++;
                            latch.countDown();
                        } else {
                            // A failed upload of the normal result also requests a fresh token for
                            // the next attempt.
                            QiNiuYunUtil.getInstance().fetchUpToken();
                            latch.countDown();
                        }
                    }
                }, null);
                try {
                    // Blocks only the worker thread; the outcome is handled back on the UI thread.
                    // Example: with stickers, three successes out of four give successCount 3
                    // against imgSize 4, so a failure toast shows instead of opening SaveActivity.
                    latch.await();
                    Log.e("获取图片链接", "结束" + successCount + "" + latch.getCount());
                    runOnUiThread(() -> {
                        progressBar.setVisibility(View.GONE);
                        tvSave.setClickable(true);
                        if (successCount == imgSize) {
                            goSaveActivity(MD5Name, MD5Name2, MD5Name3, MD5Name4);
                        } else {
                            ToastUtils.showShortToast("图片处理失败,请检查网络后重试" + successCount + "" + latch.getCount());
                            tvSave.setClickable(true);
                        }
                        successCount = 0;
                    });
                } catch (InterruptedException e) {
                    successCount = 0;
                    e.printStackTrace();
                }

            }
        }).start();
    }

    /**
     * Passes the four upload keys (empty when unused), the preview size set by initImgSize, the
     * dress-up and refined flags and the size data on to SaveActivity.
     */
    public void goSaveActivity(String finalName, String name2, String name3, String name4) {
        Intent intent = new Intent(this, SaveActivity.class);
        intent.putExtra("MD5Name", finalName).putExtra("MD5Name2", name2).putExtra("MD5Name3", name3).putExtra("MD5Name4", name4).putExtra("from_activity", 1).putExtra("pixSize", pixSize)
                .putExtra("size", size).putExtra("view_height", rl_img.getLayoutParams().height).putExtra("view_width", rl_img.getLayoutParams().width).putExtra("status", 1).putExtra("isDressUp", isDressUp).putExtra("isRefined", isRefined)
                .putExtra("name", name).putExtra("dpi", dpi).putExtra("min", min).putExtra("max", max);
        startActivity(intent);
    }

    /**
     * Number of uploads a save must complete; uploadPic sets it to 2 or 4.
     */
    int imgSize = 2;

    /**
     * Builds one beauty result. The constructor only stores levels, target view and cache flag;
     * doInBackground copies the cut-out, and all warping, compositing and OpenCV work runs in
     * onPostExecute on the UI thread. Flags containing "jinxiu" fill SaveBeautyImage2, others
     * SaveBeautyImage.
     */
    private final class BeautyTask extends AsyncTask<Integer, Void, Bitmap> {
        private float smoothVal, whiteVal, hairVal, faceVal, eyeVal;
        private ImageView mImageView;
        private Bitmap SaveBeauty;
        private Bitmap srcBitmap;
        private String path;
        public BeautyTask(float smooth, float white, float hair, float face, float eye, String path, ImageView mImageView) {
            smoothVal = smooth;
            whiteVal = white;
            hairVal = hair;
            faceVal = face;
            eyeVal = eye;
            this.path = path;
            this.mImageView = mImageView;
            LogUtils.e(path);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Without a cut-out yet, the original image is the base instead of a copy of the
            // foreground.
            if (isDestroyed()) return null;
            if (foreground == null) return originBitmap;
            srcBitmap = Bitmap.createBitmap(foreground.copy(Bitmap.Config.ARGB_8888, true));
            return srcBitmap;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }

        @Override
        protected void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Drops the result if the activity has been destroyed meanwhile.
            if (result == null || isDestroyed()) {
                return;
            }
            // The weak reference is read back at once, so beautyBitmap holds the strong reference
            // from here on.
            mResultBitmapRef = new WeakReference<>(result);
            beautyBitmap = mResultBitmapRef.get();
            // Warps run only for levels above zero, in the order hairline, cheeks, eyes, each on
            // the previous output. Hairline and cheeks both use smallFaceMesh around centerPoint,
            // with last argument 1 for the hairline points and 0 for the cheek points.
            if ((faceVal > 0f && leftList != null && rightList != null) || (eyeVal > 0f && LeftEyePoint != null && rightEyePoint != null && LeftEyesPoint != null) || ((hairVal > 0f && HairLeftList != null && HairRightList != null))) {
                if (hairVal > 0f) {
                    beautyBitmap = MagnifyEyeUtils.smallFaceMesh(beautyBitmap, HairLeftList, HairRightList, centerPoint, (int) hairVal, 1);
                }
                if (faceVal > 0f) {
                    beautyBitmap = MagnifyEyeUtils.smallFaceMesh(beautyBitmap, leftList, rightList, centerPoint, (int) faceVal, 0);
                }
                if (eyeVal > 0f) {
                    beautyBitmap = MagnifyEyeUtils.magnifyEyes(beautyBitmap, LeftEyePoint, rightEyePoint, LeftEyesPoint, eyeVal);
                }
            }

            // The target view renders the chosen background behind the warped cut-out; its drawing
            // cache captures that composite, which is then drawn centered over processedImage.
            BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundBitmap);
            mImageView.setDrawingCacheEnabled(true);
            mImageView.setBackground(bitmapDrawable);
            mImageView.setImageBitmap(beautyBitmap);
            SaveBeauty = combineBitmap(processedImage, Bitmap.createBitmap(mImageView.getDrawingCache())); // 合并背景图片(加上背景图片)
            // OpenCV runs only when smoothing is set or whitening is above its resting value 1.
            // With both, smoothing comes first and whitening works on its output; whiteVal 4
            // becomes a per-channel addition of 20 through getWhiteVal.
            if (smoothVal > 0f || whiteVal > 1f) {   // opencv 美颜
                Mat src = new Mat();
                Mat dest = new Mat();
                Utils.bitmapToMat(SaveBeauty, src);
                // The filters work on three-channel RGB Mats, so alpha is dropped first.
                Imgproc.cvtColor(src, src, Imgproc.COLOR_RGBA2RGB);
                if (smoothVal > 0f) {
                    dest = faceSmooth(SaveBeauty, src, (int) smoothVal); // 美颜
                    if (dest != null && whiteVal > 1f) {
                        dest = faceWhite(dest, getWhiteVal((int) whiteVal));    // 美白
                    }
                } else if (whiteVal > 1f) {
                    dest = faceWhite(src, getWhiteVal((int) whiteVal));
                }
                if (dest != null) {
                    SaveBeauty = Bitmap.createBitmap(dest.cols(), dest.rows(), Bitmap.Config.ARGB_8888);
                    Utils.matToBitmap(dest, SaveBeauty);
                    mImageView.setImageBitmap(SaveBeauty);
                }
            }
            if (path.contains("jinxiu")) {
                SaveBeautyImage2 = SaveBeauty;
            } else {
                SaveBeautyImage = SaveBeauty;
            }
            // Writing under the flag also updates meiyanPath or jinxiuPath.
            saveBitmapToLocal(SaveBeauty, path);// beauty 路径
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the offset whitening level to the amount added to each channel: 2–9 give val × 5, e.g.
     * 4 → 20 and 9 → 45; any other value, including the resting 1, gives 0.
     */
    private int getWhiteVal(int val) {
        switch (val) {
            case 2:
                return 10;
            case 3:
                return 15;
            case 4:
                return 20;
            case 5:
                return 25;
            case 6:
                return 30;
            case 7:
                return 35;
            case 8:
                return 40;
            case 9:
                return 45;
        }
        return 0;
    }

    /**
     * 美颜
     */
    private void getBeauty() {
        // Returns until checkFace has filled the landmark fields. Detection and segmentation
        // finish asynchronously, so a call that arrives first does nothing; checkFace calls it
        // again once the cutout is there. It goes ahead once at least one list or point of each
        // pair is filled.
        if (leftList.size() == 0 && rightList.size() == 0) return;
        if (LeftEyePoint == null && rightEyePoint == null) return;
        if (HairLeftList.size() == 0 && HairRightList.size() == 0) return;
        progressBar.setVisibility(View.VISIBLE);
        // white_value is passed already offset by one; the result goes to ivPhoto and the
        // meiyanPath cache.
        new BeautyTask((float) buffing_value, (float) white_value, (float) hair_value, (float) face_value, (float) eye_value, "meiyanPath", ivPhoto).execute(0);
    }

    /**
     * 精修美颜
     */
    private void getJXBeauty() {
        // Same readiness checks as getBeauty.
        if (leftList.size() == 0 && rightList.size() == 0) return;
        if (LeftEyePoint == null && rightEyePoint == null) return;
        if (HairLeftList.size() == 0 && HairRightList.size() == 0) return;
        // Refined result with fixed levels: smoothing 3, whitening 4 (adds 20 per channel), no
        // hairline change, cheek 1 and eye 2, shown in ivPhotoJinxiu and cached under jinxiuPath.
        new BeautyTask(3, 4, 0, 1, 2, "jinxiuPath", ivPhotoJinxiu).execute(0);

    }

    /**
     * Casting truncates toward zero, e.g. (12.9, 40.2) becomes (12, 40).
     */
    private Point getLeftEyeCenter(float x, float y) {
        return new Point((int) x, (int) y);
    }

    private Point getRightEyeCenter(float x, float y) {
        return new Point((int) x, (int) y);
    }

    /**
     * Same truncation as the eye helpers; checkFace uses it for the contour points.
     */
    public static Point toPoint(float x, float y) {
        return new Point((int) x, (int) y);
    }

    /**
     * originBitmap is the mutable decoded photo, the input to detection and segmentation.
     * backgroundBitmap is the decoded background resource, beautyBitmap the warped cut-out of the
     * last BeautyTask, foreground the segmentation cut-out.
     */
    private Bitmap originBitmap; // 原图
    private Bitmap backgroundBitmap; // 背景图
    private Bitmap beautyBitmap;    // 美颜图
    private Bitmap TuMoImage;
    private Bitmap foreground;  // 抠像图
    @BindView(R.id.iv_photo_origin)
    ImageView ivPhotoOrigin;

    /**
     * Decodes the photo twice at dpToPx of the pixel size, one copy for the original and one for
     * beauty work. A failed decode shows a non-cancellable dialog whose button finishes the
     * activity.
     */
    private void loadOriginImage() {

        if (imagePath == null) return;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        originBitmap = BitmapUtils.loadFromPath(imagePath, dpToPx(pixWidth), dpToPx(pixHeight));
        beautyBitmap = BitmapUtils.loadFromPath(imagePath, dpToPx(pixWidth), dpToPx(pixHeight));
        if (originBitmap == null || beautyBitmap == null) {
            progressBar.setVisibility(View.GONE);
            AlertDialog dialog = new AlertDialog.Builder(this).create();
            dialog.setMessage("未检测到人脸");
            dialog.setCancelable(false);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialogInterface, i) -> {
                dialogInterface.dismiss();
                finish();
            });
            dialog.show();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.main_color));
            return;
        }
        // Copies to mutable ARGB_8888; checkFace wraps originBitmap in a Canvas, which needs a
        // mutable bitmap.
        originBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
        beautyBitmap = beautyBitmap.copy(Bitmap.Config.ARGB_8888, true);
        ivPhoto.setImageBitmap(originBitmap);
        if (originBitmap != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Both calls only start asynchronous work. If segmentation finishes before
                    // face detection, getBeauty returns early and face detection starts it.
                    checkFace();
                    createImageTransactor(0);
                }
            });
        }
    }

    /**
     * Analyzer from the latest checkFace call; onDestroy stops it.
     */
    private MLFaceAnalyzer faceAnalyzer;

    /**
     * 人脸点
     */
    private void checkFace() {
        // On a bitmap the Canvas reports the bitmap's own size, so xScale1 and yScale1 below come
        // out as 1 and landmarks stay in originBitmap pixel coordinates.
        Canvas canvas = new Canvas(originBitmap);
        Paint facePaint = new Paint();
        facePaint.setColor(Color.RED);
        facePaint.setStyle(Paint.Style.FILL);
        facePaint.setStrokeWidth(2.0f);
        // 创建人脸检测分析器
        faceAnalyzer = MLAnalyzerFactory.getInstance().getFaceAnalyzer();
        // Detection runs asynchronously; the success listener fills the landmark fields from the
        // first detected face only.
        MLFrame frame = MLFrame.fromBitmap(originBitmap);
        Task<List<MLFace>> task = faceAnalyzer.asyncAnalyseFrame(frame);
        task.addOnSuccessListener(faces -> {
            if (isDestroyed()) return;
            progressBar.setVisibility(View.VISIBLE);
            // No face found: a non-cancellable dialog whose button finishes the activity.
            if (faces.size() < 1) {
                progressBar.setVisibility(View.GONE);
                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setMessage("未检测到人脸");
                dialog.setCancelable(false);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", (dialogInterface, i) -> {
                    dialogInterface.dismiss();
                    finish();
                });
                dialog.show();
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.main_color));
                return;
            }
            float xScale1 = (float) canvas.getWidth() / originBitmap.getWidth();
            float yScale1 = (float) canvas.getHeight() / originBitmap.getHeight();
            // Second contour: only indices 4 and 12 are kept, as the two LeftEyesPoint entries
            // passed to magnifyEyes.
            List<MLPosition> mlFaceShapePoints = faces.get(0).getFaceShapeList().get(1).getPoints();
            for (int i = 0; i < mlFaceShapePoints.size(); i++) {
                if (i == 4 || i == 12) {
                    MLPosition position = mlFaceShapePoints.get(i);
                    LeftEyesPoint.add(toPoint(translateX(position.getX(), xScale1), translateY(position.getY(), yScale1)));
                }

            }
            // First contour: indices 0–4 go to HairLeftList, indices from 33 up to HairRightList,
            // 10, 12, 14 and 16 to leftList, and 21, 23, 25 and 27 to rightList.
            List<MLPosition> mlFacePoints = faces.get(0).getFaceShapeList().get(0).getPoints();
            for (int i = 0; i < mlFacePoints.size(); i++) {
                if (i < 5) { // 左额头
                    HairLeftList.add(toPoint(translateX(mlFacePoints.get(i).getX(), xScale1), translateY(mlFacePoints.get(i).getY(), yScale1)));
                }
                if (i > 32) { // 右额头
                    HairRightList.add(toPoint(translateX(mlFacePoints.get(i).getX(), xScale1), translateY(mlFacePoints.get(i).getY(), yScale1)));
                }
                if (i == 10 || i == 12 || i == 14 || i == 16) { // 左脸
                    leftList.add(toPoint(translateX(mlFacePoints.get(i).getX(), xScale1), translateY(mlFacePoints.get(i).getY(), yScale1)));
                }
                if (i == 27 || i == 21 || i == 23 || i == 25) { // 右脸
                    rightList.add(toPoint(translateX(mlFacePoints.get(i).getX(), xScale1), translateY(mlFacePoints.get(i).getY(), yScale1)));
                }
            }
            // Key points 4, 10 and 6 become LeftEyePoint, rightEyePoint and centerPoint; the other
            // key points are ignored.
            for (int i = 0; i < faces.get(0).getFaceKeyPoints().size(); i++) {
                MLFaceKeyPoint keyPoint = faces.get(0).getFaceKeyPoints().get(i);
                MLPosition point = keyPoint.getPoint();
                if (i == 4 || i == 6 || i == 10) { // 左 中 右 三个点
                    if (i == 10) {
                        rightEyePoint = getRightEyeCenter(translateX(point.getX(), xScale1), translateY(point.getY(), yScale1));
                    } else if (i == 4) {
                        LeftEyePoint = getLeftEyeCenter(translateX(point.getX(), xScale1), translateY(point.getY(), yScale1));
                    } else {
                        centerPoint = new Point((int) translateX(point.getX(), xScale1), (int) translateY(point.getY(), yScale1));
                    }
                }
            }
            // Segmentation may have answered first, when getBeauty still returned early.
            if (foreground != null) {
                getBeauty();
                getJXBeauty();
            }
        }).addOnFailureListener(e -> {
            // A detection failure ends the activity after a toast.
            Log.d("编辑照片", "检测人脸失败");
            ToastUtils.showShortToast("未检测到人脸,请重新拍照");
            finish();
        });

        try {
            if (faceAnalyzer != null) {
                faceAnalyzer.stop();
            }
        } catch (IOException e) {
        }
    }

    // 图片抠像 Create an image segment analyzer.
    private MLImageSegmentationAnalyzer analyzer;

    /**
     * pos is the background index and colorType chooses its array. Each call stops the previous
     * analyzer and creates a new body-segmentation analyzer with exact edges. It always segments
     * originBitmap, not the edited image.
     */
    private void createImageTransactor(int pos) {
        if (imagePath == null) {
            ToastUtils.showShortToast("照片链接为空");
            return;
        }
        // The progress bar stays up until segmentation answers.
        progressBar.setVisibility(View.VISIBLE);
        MLImageSegmentationSetting setting = new MLImageSegmentationSetting.Factory().setAnalyzerType(MLImageSegmentationSetting.BODY_SEG).setExact(true).create();
        try {
            // Stops the previous analyzer before building the next one; a failure to stop is
            // ignored.
            if (analyzer != null) {
                analyzer.stop();
            }
        } catch (IOException e) {
        }
        analyzer = MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);
        // Without a decoded original nothing is segmented.
        if (isChosen(originBitmap)) {
            MLFrame frame = new MLFrame.Creator().setBitmap(originBitmap).create();
            Task<MLImageSegmentation> task = analyzer.asyncAnalyseFrame(frame);
            task.addOnSuccessListener(imageSegmentation -> {
                if (isDestroyed()) return;
                progressBar.setVisibility(View.GONE);
                if (imageSegmentation != null) {
                    // When any beauty level is set, the cut-out is shown and taken as
                    // processedImage at once; changeBackground then replaces processedImage with
                    // the view's drawing cache when one is available.
                    foreground = (imageSegmentation.getForeground());
                    isImgEdit();
                    if (isImageEdit) {
                        ivPhoto.setImageBitmap(foreground);
                        processedImage = ((BitmapDrawable) ivPhoto.getDrawable()).getBitmap();
                    }
                    // Redraws the background and starts both beauty passes; the background plus
                    // cut-out is then cached under bitmapPath, which also lets tv_save proceed.
                    changeBackground(pos, colorType);
                    if (processedImage != null)
                        saveBitmapToLocal(processedImage, "bitmapPath");    // 背景路径
                } else {
                    toastFailure();
                }
            });
            task.addOnFailureListener(e -> {
                toastFailure();
                progressBar.setVisibility(View.GONE);
            });
        }
    }

    private void toastFailure() {
        ToastUtils.showShortToast("Fail");
    }

    /**
     * Writes with the extra argument false; see the three-argument form.
     */
    public void saveBitmapToLocal(Bitmap bitmap, String flag) {
        saveBitmapToLocal(bitmap, flag, false);

    }

    public void saveBitmapToLocal(Bitmap bitmap, String flag, Boolean isjink) {
        Log.e("saveBitmapToLocal", "saveBitmapToLocal：  " + flag);
        // Null bitmaps and empty flags are ignored and leave the path fields untouched.
        if (bitmap == null) {
            return;
        }
        if (TextUtils.isEmpty(flag)) {
            return;
        }
        if (!TextUtils.isEmpty(flag)) {
            File file = null;
            // Known flags map to their own path field; any other flag, such as "tumoPath" from
            // addtumo, falls to tumoPath. The file recorded for that flag is deleted first, so the
            // previous file for the flag does not linger.
            switch (flag) {
                case "dressUpPath":
                    if (!TextUtils.isEmpty(dressUpPath))
                        file = new File(dressUpPath);
                    break;
                case "meiyanPath":
                    if (!TextUtils.isEmpty(meiyanPath))
                        file = new File(meiyanPath);
                    break;
                case "bitmapPath":
                    if (!TextUtils.isEmpty(bitmapPath))
                        file = new File(bitmapPath);
                    break;
                case "jinxiuPath":
                    if (!TextUtils.isEmpty(jinxiuPath))
                        file = new File(jinxiuPath);
                    break;
                case "jinxiudressUpPath":
                    if (!TextUtils.isEmpty(jinxiudressUpPath))
                        file = new File(jinxiudressUpPath);
                    break;
                default:
                    if (!TextUtils.isEmpty(tumoPath))
                        file = new File(tumoPath);
                    break;
            }
            if (file != null && file.exists()) {
                file.delete(); // 删除旧的图片
                Log.e("saveBitmapToLocal", "删除原来的path" + flag);
            }
        }
        // New name is the flag plus the current milliseconds, as meiyanPath<millis>.jpg in the
        // cache directory. The bitmap passes through BitmapUtils' scaling helpers with pixWidth
        // and pixHeight and is written as JPEG at quality 100.
        File file = new File(getCacheDir().getAbsolutePath(), flag + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos;
        Bitmap scaledBitmap = BitmapUtils.zoomImage(BitmapUtils.createScaledBitmap(bitmap, pixWidth, pixHeight), pixWidth, pixHeight);
        try {
            fos = new FileOutputStream(file);
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The path field is updated only after the write completes; on IOException the trace
            // is printed and the field keeps its old value.
            switch (flag) {
                case "dressUpPath":
                    dressUpPath = file.getAbsolutePath();
                    break;
                case "meiyanPath":
                    meiyanPath = file.getAbsolutePath();
                    break;
                case "bitmapPath":
                    bitmapPath = file.getAbsolutePath();
                    break;
                case "jinxiuPath":
                    jinxiuPath = file.getAbsolutePath();
                    break;
                case "jinxiudressUpPath":
                    jinxiudressUpPath = file.getAbsolutePath();
                    break;
                default:
                    tumoPath = file.getAbsolutePath();
                    break;

            }
            Log.e("saveBitmapToLocal", "新建：  " + file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 图片合成
     */
    private Bitmap combineBitmap(Bitmap background, Bitmap foreground) {
        // A null background yields null, which callers pass on.
        if (background == null) {
            return null;
        }


        // The result takes the background's size and the foreground is drawn centered with integer
        // offsets, e.g. a 500×700 foreground on 600×800 lands at (50, 50). A larger foreground
        // gets negative offsets and is cropped on both sides.
        int bgWidth = background.getWidth();
        int bgHeight = background.getHeight();

        int fgWidth = foreground.getWidth();

        int fgHeight = foreground.getHeight();
        // 创建一个和背景图长宽一样的新位图
        Bitmap newbmp = Bitmap.createBitmap(bgWidth, bgHeight, Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(newbmp);
        // 在 0，0坐标开始画入bg

        cv.drawBitmap(background, 0, 0, null);

        // 居中画入fg

        cv.drawBitmap(foreground, (bgWidth - fgWidth) / 2, (bgHeight - fgHeight) / 2, null);

        cv.save();

        cv.restore();

        return newbmp;
    }

    /**
     * Change your image background.
     *
     * @param pos       背景图片序号
     * @param colorType 颜色模式
     */
    private void changeBackground(int pos, int colorType) {
        // pos indexes the arrays of the chosen palette: IMAGES and COLORS for 0, the candy pair
        // for 1, the change pair for any other value. The pen takes the background's colour.
        int backgroundImg;
        if (colorType == 0) {
            backgroundImg = IMAGES[pos];
            paletteView.setPenColor(COLORS[pos]);
        } else if (colorType == 1) {
            backgroundImg = IMAGES_CANDY[pos];
            paletteView.setPenColor(COLORS_CANDY[pos]);
        } else {
            backgroundImg = IMAGES_CHANGE[pos];
            paletteView.setPenColor(COLORS_CHANGE[pos]);
        }
        // Decodes the background resource at the target pixel size.
        backgroundBitmap = BitmapUtils.loadFromPath(this, backgroundImg, pixWidth, pixHeight); // 背景图片
        // Both views get the same background; ivPhoto also shows the cut-out while ivPhotoJinxiu
        // keeps its current image. Each drawing cache is copied into its own bitmap and the cache
        // is switched off again, so the next capture renders afresh.
        if (isChosen(foreground) && isChosen(backgroundBitmap)) {
            BitmapDrawable bitmapDrawable = new BitmapDrawable(backgroundBitmap);
            ivPhoto.setDrawingCacheEnabled(true);
            ivPhoto.setBackground(bitmapDrawable);
            ivPhoto.setImageBitmap(foreground);
            if (ivPhoto.getDrawingCache() != null)
                processedImage = Bitmap.createBitmap(ivPhoto.getDrawingCache());
            ivPhoto.setDrawingCacheEnabled(false);
            ivPhotoJinxiu.setDrawingCacheEnabled(true);
            ivPhotoJinxiu.setBackground(bitmapDrawable);
            if (ivPhotoJinxiu.getDrawingCache() != null)
                processedImage2 = Bitmap.createBitmap(ivPhotoJinxiu.getDrawingCache());
            ivPhotoJinxiu.setDrawingCacheEnabled(false);
        }
        // Both beauty passes are requested on every background change; getBeauty and getJXBeauty
        // still wait for landmarks.
        getBeauty();
        getJXBeauty();
    }

    /**
     * Edited means any value differs from its resting state: 0 for hairline, eye, face and
     * smoothing, 1 for whitening.
     */
    private void isImgEdit() {
        if (!(hair_value == 0 && eye_value == 0 && face_value == 0 && buffing_value == 0 && white_value == 1)) {
            isImageEdit = true;
        } else {
            isImageEdit = false;
        }
    }

    /**
     * Reloads a cached result at the display decode size: the beauty file when edited, otherwise
     * the background file.
     */
    private void handleEditorImage() {
        isImgEdit();
        Bitmap newBitmap;
        if (isImageEdit) {
            newBitmap = BitmapUtils.loadFromPath(meiyanPath, originPixWidth, originPixHeight);
        } else {
            newBitmap = BitmapUtils.loadFromPath(bitmapPath, originPixWidth, originPixHeight);
        }
        ivPhoto.setImageBitmap(newBitmap);
    }

    /**
     * Two entry points for one update: onStopTrackingTouch applies a user drag once on release,
     * onProgressChanged applies only programmatic changes (fromUser false), such as the reset to 0
     * in rb_original. Both store the level, whitening as progress + 1, and rerun getBeauty. The
     * percentage label follows every change.
     */
    private SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Without a decoded original the level is not stored.
            if (originBitmap == null) {
                ToastUtils.showShortToast("未检测到人脸");
                return;
            }
            switch (seekBar.getId()) {
                case R.id.sb_eye:
                    Log.e(TAG, "大眼 " + seekBar.getProgress());
                    eye_value = seekBar.getProgress();
                    if (mode != -1) {
                        getBeauty();
                    }
                    break;
                case R.id.sb_hair:
                    Log.e(TAG, "发际线 " + seekBar.getProgress());
                    hair_value = seekBar.getProgress();
                    if (mode != -1) {
                        getBeauty();
                    }
                    break;
                case R.id.sb_face:
                    Log.e(TAG, "瘦脸 " + seekBar.getProgress());
                    face_value = seekBar.getProgress();
                    if (mode != -1) {
                        getBeauty();
                    }
                    break;
                case R.id.sb_buffing:
                    Log.e(TAG, "磨皮 " + seekBar.getProgress());
                    buffing_value = seekBar.getProgress();
                    if (mode != -1) {
                        getBeauty();
                    }
                    break;
                case R.id.sb_white:
                    Log.e(TAG, "美白 " + seekBar.getProgress());
                    white_value = seekBar.getProgress() + 1;
                    if (mode != -1) {
                        getBeauty();
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }


        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!fromUser) {
                switch (seekBar.getId()) {
                    case R.id.sb_eye:
                        Log.e(TAG, "大眼 " + seekBar.getProgress());
                        eye_value = seekBar.getProgress();
                        if (mode != -1) {
                            getBeauty();

                        }
                        break;
                    case R.id.sb_hair:
                        Log.e(TAG, "发际线 " + seekBar.getProgress());
                        hair_value = seekBar.getProgress();
                        if (mode != -1) {
                            getBeauty();

                        }
                        break;
                    case R.id.sb_face:
                        Log.e(TAG, "瘦脸 " + seekBar.getProgress());
                        face_value = seekBar.getProgress();
                        if (mode != -1) {
                            getBeauty();
                        }
                        break;
                    case R.id.sb_buffing:
                        Log.e(TAG, "磨皮 " + seekBar.getProgress());
                        buffing_value = seekBar.getProgress();
                        if (mode != -1) {
                            getBeauty();
                        }
                        break;
                    case R.id.sb_white:
                        Log.e(TAG, "美白 " + seekBar.getProgress());
                        white_value = seekBar.getProgress() + 1;
                        if (mode != -1) {
                            getBeauty();
                        }
                        break;
                    default:
                        break;
                }
            }
            tv_cross1.setText(seekBar.getProgress() == 0 ? "0%" : seekBar.getProgress() * 100 / seekBar.getMax() + "%");
        }
    };

    /**
     * Smooths with a bilateral filter, then sharpens. src's contents are replaced by inputBitmap
     * converted to RGB. level gives diameter level × 5 and both sigmas level × 12.5, e.g. level 3
     * gives 15 and 37.5. The result is also written back into inputBitmap; a null input gives
     * null.
     */
    public static Mat faceSmooth(Bitmap inputBitmap, Mat src, int level) {
        if (inputBitmap != null) {

            Mat dst = new Mat();
            double sigma = level * 12.5;
            Utils.bitmapToMat(inputBitmap, src);
            Imgproc.cvtColor(src, src, Imgproc.COLOR_RGBA2RGB);
            Imgproc.bilateralFilter(src, dst, level * 5, sigma, sigma);
            // sharpen image
            Mat sharpenKernel = new Mat(3, 3, CvType.CV_32FC1);
            int rI = 0, cI = 0;

            // Sharpening kernel with centre 5 and four neighbours −1; it sums to 1, so overall
            // brightness is kept.
            float[] values = {0, -1, 0, -1, 5, -1, 0, -1, 0};

            sharpenKernel.put(rI, cI, values);

            Imgproc.filter2D(dst, dst, -1, sharpenKernel);
            Utils.matToBitmap(dst, inputBitmap);
            return dst;

        }
        return null;
    }

    /**
     * Lightens the image: a zero-sigma bilateral filter, its difference to src plus 130, a 1×1
     * Gaussian that leaves values as they are, then ×2 − 255 added back to src. Where filter
     * equals source, 130 becomes 5; blending 10% src with 90% of src + 5 gives about src + 4.5,
     * then level is added per channel, capped at 255 by 8-bit saturation.
     */
    public static Mat faceWhite(Mat src, int level) {
        Mat dst = new Mat();
        double sigma = 0 * 12.5f;
        Mat value1 = new Mat();
        Mat value2 = new Mat();
        Mat devValue = new Mat();
        Mat samllDevValue = new Mat();

        int vSub = 130;
        // 使用双边滤波进行磨皮
        Imgproc.bilateralFilter(src, value1, 0, sigma, sigma);
        // 计算两幅图片的差值
        Core.subtract(value1, src, value2);
        //在差值的基础上增加一个固定差值参数130，使图片更接近“中庸”。
        Core.add(value2, new Scalar(vSub, vSub, vSub, vSub), devValue);
        // 使用高斯模糊进一步滤除掉颜色值变化较大的区域，如头发，眉毛等。
        Size size = new Size(1, 1);
        Imgproc.GaussianBlur(devValue, samllDevValue, size, 0, 0);

        Mat value3 = new Mat();
        samllDevValue.convertTo(value3, samllDevValue.type(), 2, -1 * 255);
        Core.add(src, value3, value2);
        Core.addWeighted(src, 0.1f, value2, 1.0 - 0.1f, 0.0, dst);

        Core.add(dst, new Scalar(level, level, level), dst);


        return dst;
    }

    /**
     * Ranges: smoothing 0–5 is faceSmooth's level. White 0–8 becomes white_value 1–9, exactly what
     * getWhiteVal covers. Face and hairline are 0–10, eyes 0–5, and the brush 0–100 with 0 raised
     * to 1.
     */
    private void initSeekBar() {

        sbBuffing.setMax(5);
        sbWhite.setMax(8);
        sbFace.setMax(10);
        sbEye.setMax(5);
        sbHair.setMax(10);
        sbSize.setMax(100);
    }

    /**
     * Top tabs show the background, dress-up and beauty panels one at a time. Opening beauty
     * checks rb_original, whose handler resets all levels, strokes and stickers and reloads the
     * photo.
     */
    private void initTabLayout() {
        rgTitle.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_bj:
                    ll_bg.setVisibility(View.VISIBLE);
                    ll_meiyan.setVisibility(View.GONE);
                    llDressUp.setVisibility(View.GONE);
                    break;
                case R.id.rb_hz:
                    ll_bg.setVisibility(View.GONE);
                    ll_meiyan.setVisibility(View.GONE);
                    llDressUp.setVisibility(View.VISIBLE);
                    llClothesEdit.setVisibility(View.VISIBLE);
                    llClothes.setVisibility(View.VISIBLE);
                    break;
                case R.id.rb_my:
                    rgMeiyan.check(R.id.rb_original);
                    llDressUp.setVisibility(View.GONE);
                    ll_bg.setVisibility(View.GONE);
                    ll_meiyan.setVisibility(View.VISIBLE);
                    break;
            }
        });
        // Starts on the background panel; rgType below starts on the normal type.
        rgTitle.check(R.id.rb_bj);
        // Normal type hides the refined view and reruns the normal pass. Refined hides the beauty
        // tab, leaving it if open, marks the image as edited, starts the refined pass and makes
        // ivPhotoJinxiu visible.
        rgType.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_pt:
                    isRefined = false;
                    rgMy.setVisibility(View.VISIBLE);
                    ivPhotoJinxiu.setVisibility(View.INVISIBLE);
                    getBeauty();
                    break;
                case R.id.rb_jx:    // 精修
                    isRefined = true;
                    if (rgMy.isChecked()) {
                        rgTitle.check(R.id.rb_bj);
                    }
                    isImageEdit = true;
                    rgMy.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    getJXBeauty();
                    ivPhotoJinxiu.setVisibility(View.VISIBLE);
                    break;
            }
        });
        rgType.check(R.id.rb_pt);
    }

    /**
     * Fits the preview rl_img to the screen while keeping the photo's aspect: its size starts at
     * the pixel size and grows or shrinks by 1% per pass until the bounds hold.
     */
    public void initImgSize() {

        if (!TextUtils.isEmpty(pixSize)) {
            DisplayMetrics dm = new DisplayMetrics();
            ViewGroup.LayoutParams rl_lp = rl_img.getLayoutParams();
            ViewGroup.LayoutParams left_lp = llLeft.getLayoutParams();
            ViewGroup.LayoutParams right_lp = llRight.getLayoutParams();
            ViewGroup.LayoutParams top_lp = llTop1.getLayoutParams();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Limits are the screen size minus 80 dp; small means either side is at most half its
            // limit. Example with maxWidth 840 and maxHeight 2100: a 295×413 photo is small since
            // 295 ≤ 420, and as pixWidth ≥ 213 both sides grow until width > 420 and height >
            // 1050, the height deciding.
            int maxHeight = dm.heightPixels - dpToPx(80);
            int maxWidth = dm.widthPixels - dpToPx(80);
            rl_lp.width = pixWidth;
            rl_lp.height = pixHeight;
            originPixWidth = dpToPx(pixWidth);
            originPixHeight = dpToPx(pixHeight);
            if (rl_lp.width <= mul(maxWidth, 0.5) || rl_lp.height <= mul(maxHeight, 0.5)) {
                Log.e("尺寸", "尺寸小");
                // Small photos also decode at 4/3 the size for handleEditorImage, e.g. 300 → 400.
                originPixWidth = dpToPx(pixWidth) * 4 / 3;
                originPixHeight = dpToPx(pixHeight) * 4 / 3;
                // Below 213 px width the growth target is 0.4 of the limits instead of 0.5.
                if (pixWidth < 213) {
                    Log.e("尺寸", "尺寸超小");
                    while (!(rl_lp.width > mul(maxWidth, 0.4) && rl_lp.height > mul(maxHeight, 0.4))) {  // 放大到超过屏幕的0.4为止
                        rl_lp.height = (int) mul(rl_lp.height, 1.01);
                        rl_lp.width = (int) mul(rl_lp.width, 1.01);
                    }
                } else {
                    while (!(rl_lp.width > mul(maxWidth, 0.5) && rl_lp.height > mul(maxHeight, 0.5))) {  // 放大到超过屏幕的0.5为止
                        rl_lp.height = (int) mul(rl_lp.height, 1.01);
                        rl_lp.width = (int) mul(rl_lp.width, 1.01);
                    }
                }

            } else {
                Log.e("尺寸", "尺寸大");
                // Large photos shrink until the height is at most half of maxHeight; the width
                // follows by the same factor.
                while (rl_lp.height > mul(maxHeight, 0.5)) {  // 缩小到不超过屏幕高度的0.5为止
                    rl_lp.height = (int) mul(rl_lp.height, 0.99);
                    rl_lp.width = (int) mul(rl_lp.width, 0.99);
                }
            }
            Log.e("尺寸", "rl_lp.height" + rl_lp.height);
            Log.e("尺寸", "rl_lp.width" + rl_lp.width);

            // Side rulers match the preview's height and top rulers its width; llTop reuses
            // llTop1's params object.
            left_lp.height = rl_lp.height;
            right_lp.height = rl_lp.height;
            rl_img.setLayoutParams(rl_lp);
            llLeft.setLayoutParams(left_lp);
            llRight.setLayoutParams(right_lp);
            top_lp.width = rl_lp.width;
            llTop1.setLayoutParams(top_lp);
            llTop.setLayoutParams(top_lp);
        }
    }

    /**
     * 精确相乘后四舍五入
     */
    public static double mul(double v1, double v2) {
        // Multiplies through BigDecimal built from the decimal strings and rounds to the nearest
        // whole number, e.g. mul(413, 1.01) = 417.13 → 417.
        return Math.round(new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue());
    }

    /**
     * Scales an analyzer coordinate; checkFace passes a factor of 1.
     */
    public float translateX(float x, float xScale) {
        return x * xScale;
    }

    public float translateY(float y, float yScale) {
        return y * yScale;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit;
    }

    /**
     * 图片是否存在
     */
    private boolean isChosen(Bitmap bitmap) {
        // True for any non-null bitmap.
        boolean isChosen = false;
        if (null != bitmap) {
            isChosen = true;
        }
        return isChosen;
    }


}
