/*
 * Shows the requirements for one ID-photo type and lets the user get a source image from the
 * CameraX back or front camera or from the Matisse picker, then hands that image to
 * EditPhotoActivity. A caller starts the screen through getData. initData reads those extras into
 * fields that are later copied onto the editor intent. initViews fills the ad banner and calls
 * initCamer, which binds the preview and capture use cases in startCamera once camera permission
 * is held; the shutter then writes a JPEG to the file prepared by getMediaFileUri. Both the camera
 * path and the picker path finish this activity after launching the editor.
 */
package com.selnotix.erzjzps.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.common.util.concurrent.ListenableFuture;
import com.gtdev5.geetolsdk.mylibrary.beans.Ads;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.gyf.barlibrary.ImmersionBar;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.adset.utils.feedback.MatisseUtil;
import com.selnotix.erzjzps.ui.view.IndicatorView;
import com.selnotix.erzjzps.utils.PermissionDialog;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MakeIDPhotoActivity extends BaseActivity {
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_pix)
    TextView tvPix;
    @BindView(R.id.tv_filesize)
    TextView tvFilesize;
    @BindView(R.id.tv_dpi)
    TextView tvDpi;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.ll_info)
    View ll_info;
    @BindView(R.id.indicatorView)
    LinearLayout linearLayout;
    @BindView(R.id.tv_page)
    TextView tvPage;
    /**
     * Target file of the current capture; getMediaFileUri replaces it with a fresh timestamped
     * file before each takePicture, and onImageSaved reads its path.
     */
    File mediaFile;
    /**
     * Content or file URI for mediaFile, also set in getMediaFileUri; the capture itself writes
     * through mediaFile, not through this URI.
     */
    Uri cameraUri;
    String pixSize;
    String name;
    String size,fileSize;
    /**
     * Resolution and file-size bounds in kb; initData falls back to 300, 1 and 2048 when the
     * extras are absent, and all three are forwarded to EditPhotoActivity.
     */
    int dpi,min,max;
    /**
     * Set true when the camera path starts or is chosen, and false when the picker is chosen;
     * onRestart re-runs initCamer only while it is true, so the camera is rebound after the
     * activity comes back from being stopped.
     */
    boolean isCamera =false;
    /**
     * 101 returns through onActivityResult from the picker; 102 and 103 are matched in
     * onRequestPermissionsResult for the camera and storage permission sets.
     */
    private final int REQUEST_CHOOSE_PIC = 101;
    private final int REQUEST_CAMERA = 102;
    private final int REQUEST_EXTERNAL_STORAGE = 103;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Starts the screen without dpi, min and max, so initData uses 300, 1 and 2048 and the
     * file-size label shows the no-requirement text.
     */
    public static void getData(Activity activity, String name, String pixSize, String size, String fileSize){
        Intent intent=new Intent(activity,MakeIDPhotoActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("pixSize",pixSize);
        intent.putExtra("size",size);
        intent.putExtra("fileSize",fileSize);
        activity.startActivity(intent);
    }
    /**
     * Full variant: the int extras drive the DPI label and the kb range label, e.g. min 20 and max
     * 50 display as "20-50kb".
     */
    public static void getData(Activity activity, String name, String pixSize, String size, String fileSize,int dpi,int min,int max){
        Intent intent=new Intent(activity,MakeIDPhotoActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("pixSize",pixSize);
        intent.putExtra("size",size);
        intent.putExtra("fileSize",fileSize);
        intent.putExtra("dpi",dpi);
        intent.putExtra("min",min);
        intent.putExtra("max",max);
        activity.startActivity(intent);
    }
    /**
     * Reads the launch extras and fills the info panel; pixSize and size must be non-null because
     * replace is called on them.
     */
    @Override
    protected void initData() {
        name = getIntent().getStringExtra("name");
        tvTitle.setText("拍前须知");
        title.setText(name);
        pixSize = getIntent().getStringExtra("pixSize");
        size = getIntent().getStringExtra("size");
        fileSize = getIntent().getStringExtra("fileSize");
        dpi=getIntent().getIntExtra("dpi",300);
        min=getIntent().getIntExtra("min",1);
        max=getIntent().getIntExtra("max",2048);
        // Sizes arrive as "WxH" and each x becomes *, so "295x413" displays as "295*413px".
        tvPix.setText(String.format("%spx", pixSize.replace("x", "*")));
        tvSize.setText(String.format("%smm", size.replace("x", "*")));
        // The incoming fileSize extra is overwritten here: only the exact pair min 1, max 2048
        // counts as no requirement, and any other pair, such as 1 and 500, becomes "1-500kb".
        if (max==2048&&min==1){
            fileSize="无要求";
        }else {
            fileSize=min+"-"+max+"kb";
        }
        tvDpi.setText(dpi+" DPI");
        tvFilesize.setText(fileSize);
    }

    /**
     * Banner first, then the camera preview, which starts only if permission is already held.
     */
    @Override
    protected void initViews() {
        initBanner();
        initCamer();
    }
    @Override
    protected void onRestart() {
        super.onRestart();
        if (isCamera){
            initCamer();
        }

    }

    /**
     * Builds the banner from cached ads and pairs it with a custom IndicatorView and a page-number
     * label.
     */
    private void initBanner() {
        List<String> listimage = new ArrayList<>();
        List<String> bannerNames = new ArrayList<>();


        List<Ads> ads = DataSaveUtils.getInstance().getAllAds();
        Log.d("轮播图", "ads"+ads.size());
        bannerNames.add("banner_a");
        bannerNames.add("banner_b");
        bannerNames.add("banner_c");
        bannerNames.add("banner_d");
        bannerNames.add("banner_e");
        // Images follow the order of the fixed name list, not the ad order. A name with no
        // matching ad adds nothing, and a name matched by several ads adds each of them, so the
        // indicator count equals whatever listimage ends up holding, possibly zero.
        for (int i = 0; i < bannerNames.size(); i++) {
            for (Ads a : ads) {
                if (a.getName().equals(bannerNames.get(i))) {
                    listimage.add(a.getImg());
                }
            }
        }
        banner.setImageLoader(new MyImageLoader()).setImages(listimage);
        // The slide interval comes from ChannelUtil.HowSwt under the key "Slide-Interval", with
        // 8000 passed alongside.
        banner.setDelayTime(ChannelUtil.HowSwt("Slide-Interval", 8000));
        banner.setBannerStyle(0);
        banner.start();
        Drawable select = getResources().getDrawable(R.drawable.banner_select);
        Drawable normal = getResources().getDrawable(R.drawable.banner_none);
        // One indicator per collected image, with the first one selected.
        IndicatorView indicatorView = new IndicatorView.Builder().setContext(this).setIndicatorCount(listimage.size()).setSelectPosition(0)
                .setSelectColor(select).setNormalColor(normal).setNormalAlpha(1).builder();
        linearLayout.addView(indicatorView);
        // Both the scroll and select callbacks write the 1-based page number, so position 0 shows
        // "1"; only a selection moves the indicator.
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tvPage.setText((position + 1) + "");
            }

            @Override
            public void onPageSelected(int position) {
                tvPage.setText((position + 1) + "");
                indicatorView.changeIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }
    /**
     * Replaced on every startCamera call; null until the first bind runs.
     */
    private ImageCapture imageCapture = null;
    private ImageView cameraFlip;
    private PreviewView mPreviewView;
    /**
     * Starts on the back camera; the flip button toggles it, and the choice is kept when initCamer
     * rebinds.
     */
    private CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;

    /**
     * Marks camera mode, then on API 23 and above binds the camera only if checkCameraPermission
     * passes. Without permission it returns before the flip listener is set, so the listener is
     * installed on a later call, e.g. after the REQUEST_CAMERA grant.
     */
    public void initCamer(){
        isCamera=true;
        mPreviewView = findViewById(R.id.view_camera);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {      //API 23 及以上先检查权限，无权限则不启动相机
            if (!checkCameraPermission()) {
                return;
            } else {
                startCamera(cameraSelector);
            }
        } else {
            startCamera(cameraSelector);
        }
        cameraFlip = findViewById(R.id.btn_switch_camera);
        cameraFlip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between the two default selectors and rebinds; startCamera unbinds the
                // old use cases first, so only the newly chosen camera stays bound.
                if(cameraSelector.equals(CameraSelector.DEFAULT_BACK_CAMERA)){
                    cameraSelector=CameraSelector.DEFAULT_FRONT_CAMERA;
                } else {
                    cameraSelector=CameraSelector.DEFAULT_BACK_CAMERA;
                }
                startCamera(cameraSelector);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_makeidphoto;
    }
    Boolean isOnClick =false;
    /**
     * Single handler for all six clickable views wired up by the view binding class.
     */
    @OnClick({R.id.btn_take_photo,R.id.btn_upload,R.id.selete_camera,R.id.selete_photo,R.id.iv_back,R.id.iv_back_title})
    public void OnClick(View view){
        switch (view.getId()){
            case R.id.btn_take_photo:
                isCamera = true;
                isOnClick =true;
                {
                    // Without permission, an explanation dialog and a confirm dialog are shown;
                    // confirming requests permissions under REQUEST_CAMERA, and this click ends
                    // without taking a picture.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkCameraPermission()) {
                        PermissionDialog.getDialog(this,"权限说明","相机权限：用于相机拍摄场景\n储存权限：保存拍摄的照片").show();
                        ShowTipDialog("温馨提示", "该功能需要使用到相机权限和存储权限，点击确定获取权限", "确定", new OnDialogClickListener() {
                            @Override
                            public void OnDialogOK() {
                                requestCameraPermissions(REQUEST_CAMERA);
                            }

                            @Override
                            public void OnDialogExit() {

                            }
                        });
                        return;
                    }
                    // imageCapture is only assigned inside startCamera's provider listener: until the
                    // camera has bound once, the shutter does nothing.
                    if (imageCapture == null) {
                        return;
                    }
                    Toast.makeText(getBaseContext(), "图片处理中……",Toast.LENGTH_LONG).show();
                    // Must run before the options are built, because it creates the folder and
                    // assigns the new mediaFile that the capture writes to.
                    getMediaFileUri(this);
                    ImageCapture.OutputFileOptions outputFileOptions = new ImageCapture.OutputFileOptions.Builder(mediaFile).build();
                    // The callbacks run on the main executor, so starting the editor and finishing
                    // this activity happen on the UI thread.
                    imageCapture.takePicture(outputFileOptions, ContextCompat.getMainExecutor(this), new ImageCapture.OnImageSavedCallback() {
                        @Override
                        public void onImageSaved (@NonNull ImageCapture.OutputFileResults outputFileResults){

                            // Announces the saved file to the media scanner, then forwards the
                            // path and all size requirements; the pixel size travels under the key
                            // "pix".
                            galleryAddPic(mediaFile.getAbsolutePath());
                            Log.e("iiiiiiiii", "imageUri: " + mediaFile.getAbsolutePath());
                            Intent intent = new Intent(MakeIDPhotoActivity.this, EditPhotoActivity.class);
                            intent.putExtra("imagePath", mediaFile.getAbsolutePath());
                            intent.putExtra("pix", pixSize);
                            intent.putExtra("size", size);
                            intent.putExtra("name", name);
                            intent.putExtra("dpi",dpi);
                            intent.putExtra("min",min);
                            intent.putExtra("max",max);
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void onError(@NonNull ImageCaptureException error) {
                                // On failure, the exception message and its string form are shown
                                // as toasts, and the activity stays open so the user can try
                                // again.
                                String msg = error.getMessage();
                                Toast.makeText(getBaseContext(), msg,Toast.LENGTH_LONG).show();
                                if (error != null) {
                                    error.printStackTrace();
                                    Toast.makeText(getBaseContext(), error.toString(),Toast.LENGTH_LONG).show();
                                }
                        }
                    });
                }
                break;
            case R.id.btn_upload:
            // Both upload buttons open the picker; the chosen image arrives in onActivityResult.
            case R.id.selete_photo:
                isCamera =false;
                isOnClick =true;
                select_pic(REQUEST_CHOOSE_PIC);
                break;
            case R.id.iv_back:
            case R.id.iv_back_title:
                finish();
                break;
            // Switches the layout to camera mode: it hides the scroll area and info panel, shows
            // the bottom controls and makes the status-bar text light.
            case R.id.selete_camera:
                initCamer();
                findViewById(R.id.sv).setVisibility(View.GONE);
                ll_info.setVisibility(View.GONE);
                ImmersionBar.with(this).statusBarDarkFont(false).init();
                isCamera =true;
                isOnClick =true;
                ll_bottom.setVisibility(View.VISIBLE);
                break;
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both branches delegate to PermissionUtils with a permission set from MatisseUtil and
        // dismiss the top dialog first; a permanent refusal offers a jump to the app settings.
        if (requestCode == REQUEST_EXTERNAL_STORAGE) {
            PermissionUtils.onRequestMorePermissionsResult(this, MatisseUtil.PICTURE_PERMISSION, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    BaseActivity.dismissTopDialog();
                    ToastUtils.showShortToast("授权成功");
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    BaseActivity.dismissTopDialog();
                    ToastUtils.showShortToast("授予此权限才能添加照片哦。");
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    BaseActivity.dismissTopDialog();
                    ShowTipDialog("温馨提示", "您已经拒绝授权，无法继续添加照片，点击确定进入设置开启授权", "确定", new OnDialogClickListener() {
                        @Override
                        public void OnDialogOK() {
                            PermissionUtils.toAppSetting(MakeIDPhotoActivity.this);
                        }

                        @Override
                        public void OnDialogExit() {

                        }
                    });
                }
            });
        } else if (requestCode == REQUEST_CAMERA) {
            PermissionUtils.onRequestMorePermissionsResult(this, MatisseUtil.PICTURE_PERMISSION_C, new PermissionUtils.PermissionCheckCallBack() {
                @Override
                public void onHasPermission() {
                    BaseActivity.dismissTopDialog();
                    // After a camera grant, the camera starts right away, which also installs the
                    // flip listener that was skipped earlier.
                    initCamer();
                    ToastUtils.showShortToast("授权成功");
                }

                @Override
                public void onUserHasAlreadyTurnedDown(String... permission) {
                    BaseActivity.dismissTopDialog();
                    ToastUtils.showShortToast("授予此权限才能使用相机拍摄哦。");
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                    BaseActivity.dismissTopDialog();
                    ShowTipDialog("温馨提示", "您已经拒绝授权，无法继续使用相机拍摄，点击确定进入设置开启授权", "确定", new OnDialogClickListener() {
                        @Override
                        public void OnDialogOK() {
                            PermissionUtils.toAppSetting(MakeIDPhotoActivity.this);
                        }

                        @Override
                        public void OnDialogExit() {

                        }
                    });
                }
            });
        }
    }
    /**
     * Broadcasts a scan request for the file URI so the gallery picks up the new photo.
     */
    private void galleryAddPic(String imageUri) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(imageUri);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }
    /**
     * 获取照片路径
     */
    public Uri getMediaFileUri(Context context) {
        String path;
        // Below Android 10 the folder sits under shared external storage; from Android 10 on it
        // sits in the app-specific external files directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {//Android10以下
            path = Environment.getExternalStorageDirectory().getPath() + "/ID_Picture";
        } else {//Android10及以上
            path = getExternalFilesDir("").getAbsolutePath() + "/ID_Picture";
        }
        File baseFile = new File(path);
        // mkdir creates only the final ID_Picture folder and relies on the parent directory
        // existing.
        if (!baseFile.exists()) {
            baseFile.mkdir();
        }
        // The name is "pic" plus the current time in milliseconds plus ".jpg", so each capture
        // gets a new file, e.g. pic<millis>.jpg.
        String photoName = "pic" + System.currentTimeMillis() + ".jpg";
        mediaFile = new File(baseFile, photoName);
        //判断系统版本，7.0以上使用provider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 on, the URI comes from the FileProvider whose authority is the
            // package name plus ".fileprovider"; earlier releases use a plain file URI.
            cameraUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", mediaFile);

        } else {
            cameraUri = Uri.fromFile(mediaFile);
        }
        return cameraUri;
    }
    /**
     * Opens the picker through MatisseUtil with the given request code, which comes back in
     * onActivityResult.
     */
    private void select_pic(int requestCode) {
        MatisseUtil.GetPhoto(this,1,1113,requestCode);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. A picker result uses only the first returned
        // path; an empty list or an empty path leaves the user on this screen.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode){
            case REQUEST_CHOOSE_PIC:
                isCamera = false;
                if (data != null) {
                    List<String> imageUriList = Matisse.obtainPathResult(data);
                    Log.e("iiiiiiiii", "imageUri: " + imageUriList);
                    if (!(imageUriList.size()>0))
                        return;
                    if (!TextUtils.isEmpty(imageUriList.get(0))){
                        Intent intent = new Intent(this, EditPhotoActivity.class);
                        intent.putExtra("imagePath", imageUriList.get(0));
                        intent.putExtra("size", size);
                        intent.putExtra("pix", pixSize);
                        intent.putExtra("name", name);
                        intent.putExtra("dpi",dpi);
                        intent.putExtra("min",min);
                        intent.putExtra("max",max);
                        startActivity(intent);
                        finish();
                    }

                }
                break;
            // Any other request code that returns RESULT_OK throws IllegalStateException.
            default:
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }

    }


    /**
     * Binding is asynchronous. The provider future's listener runs on the main thread, builds a
     * fresh preview and ImageCapture, unbinds everything, then binds both to this activity's
     * lifecycle with the given selector, so CameraX stops them along with the activity.
     */
    private void startCamera(CameraSelector cameraSelector) {
        ListenableFuture<ProcessCameraProvider> cameraProviderFuture = ProcessCameraProvider.getInstance(this);
        cameraProviderFuture.addListener(() -> {
            try {
                ProcessCameraProvider cameraProvider = cameraProviderFuture.get();

                //图像预览对象
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(mPreviewView.getSurfaceProvider());

                //图像拍摄对象
                imageCapture = new ImageCapture.Builder().build();

                // 将用例连接到相机。使用 Lifecycle 让CameraX 自行配置任务。
                cameraProvider.unbindAll();
                cameraProvider.bindToLifecycle(this, cameraSelector, preview, imageCapture);
            } catch (Exception e) {
                // Any failure, from get() or from binding, is only logged.
                Log.e("123", "用例绑定失败！" + e);
            }
        }, ContextCompat.getMainExecutor(this));
    }


    /**
     * Banner image loader: stretches each image to fill its view and loads the path or URL through
     * Glide.
     */
    static class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(context).load(path).into(imageView);
        }
    }

}
