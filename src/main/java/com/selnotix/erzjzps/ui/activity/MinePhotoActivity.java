/*
 * Shows the current user's saved photo records from the local album database in a three-column
 * grid, and acts on the checked entries. For those entries it can open PayActivity, download and
 * save the image, open PayPrintActivity, or delete the record; it can also start a new photo from
 * the gallery. Each record carries a jinfo JSON string list, which the click handlers and initImg
 * parse for path, pixel size, size, name and flags. Database reads, deletes and image downloads
 * run on worker threads and post view changes back with runOnUiThread. showPhoto and hidePhoto
 * switch the screen between the grid and a single enlarged preview.
 */
package com.selnotix.erzjzps.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.feedback.MatisseUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.AlbumBean;
import com.selnotix.erzjzps.ui.activity.pay.PayActivity;
import com.selnotix.erzjzps.ui.activity.print.PayPrintActivity;
import com.selnotix.erzjzps.ui.adapter.RecyclerAdapter2;
import com.selnotix.erzjzps.ui.dialog.EditCenterDialog;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MinePhotoActivity extends BaseActivity {
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.recylerview)
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    RecyclerAdapter2 recyclerAdapter;
    /**
     * Backing list handed to the adapter at construction; getOrderList refills this same object
     * instead of replacing it.
     */
    List<AlbumBean> mAlbumBeans = new ArrayList<>();
    @BindView(R.id.ll_photo)
    LinearLayout ll_photo;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_print)
    TextView tv_print;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Container whose layout params initImg rewrites to frame the preview image.
     */
    @BindView(R.id.rl_img)
    View rl_img;
    @BindView(R.id.iv_photo)
    ImageView iv_photo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_photo;
    }

    @Override
    protected void initData() {
        recyclerAdapter = new RecyclerAdapter2(mAlbumBeans, this);
        layoutManager = new GridLayoutManager(MinePhotoActivity.this, 3);
        recyclerView.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Together with the two casts above, this turns off change animations so that a changed
        // item redraws in place; the casts need the RecyclerView's default item animator to still
        // be installed.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(recyclerAdapter);
        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // Loads the album on a worker thread, so the grid stays empty until that query returns.
        getOrderList();
    }

    /**
     * Switches from the grid to the single-photo view, then sizes the preview box and loads the
     * image from the bean's jinfo.
     */
    public void showPhoto(AlbumBean albumBean) {
        ll_photo.setVisibility(View.VISIBLE);
        tv_delete.setVisibility(View.VISIBLE);
        rl_img.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        initImg(albumBean);
    }

    /**
     * Reverses showPhoto and then calls the adapter's initCheck once the grid is visible again.
     */
    public void hidePhoto(AlbumBean albumBean) {
        ll_photo.setVisibility(View.GONE);
        tv_delete.setVisibility(View.GONE);
        rl_img.setVisibility(View.GONE);
        rl_img.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerAdapter.initCheck();
    }

    @Override
    protected void initViews() {
        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isDressUp = false;
                String path = null;
                String gid = null;
                String size = null;
                String pixSize = null;
                String name = null;
                // Acts once per checked bean. jinfo is a JSON string array whose quotes are stored
                // as &quot; entities. Index 0 is the path, 1 the pixel size, 2 the size, 3 the
                // name, 4 "true" for dress-up and 6 the gid. Fields beyond the list's length stay
                // null or false.
                for (AlbumBean bean : recyclerAdapter.getData()) {
                    if (bean.getIscheck()) {
                        // Status is stored as a string, and a non-numeric value makes
                        // Integer.valueOf throw NumberFormatException.
                        int mstatus = Integer.valueOf(bean.getStatus());
                        String jinfo = bean.getJinfo();
                        if (!TextUtils.isEmpty(jinfo)) {
                            // Restoring the escaped quotes turns jinfo into JSON Gson can read,
                            // such as ["url","295x413",...].
                            String jinfo1 = jinfo.replaceAll("&quot;", "\"");
                            List<String> list2 = new Gson().fromJson(jinfo1,
                                    new TypeToken<List<String>>() {
                                    }.getType());
                            if (list2 != null && list2.size() > 0) {
                                path = list2.get(0);
                                if (list2.size() > 1)
                                    pixSize = list2.get(1);
                                if (list2.size() > 2) {
                                    size = list2.get(2);
                                }
                                if (list2.size() > 3) {
                                    name = list2.get(3);
                                }
                                if (list2.size() > 4) {
                                    if (list2.get(4).equals("true")) {
                                        isDressUp = true;
                                    } else {
                                        isDressUp = false;
                                    }
                                }
                                if (list2.size() > 6) {
                                    gid = list2.get(6);
                                }
                                for (int i = 0; i < list2.size(); i++) {
                                    Log.e("cccccccccc", "onPageSelected: " + list2.get(i));
                                }
                            }
                        }
                        // Status 1 with a path opens PayActivity with the parsed fields and a
                        // status extra of 1, starting one activity per checked bean.
                        if (mstatus == 1 && !TextUtils.isEmpty(path)) {
                            String super_oss = path.replace("http://files-default.example/", "");
                            String name1 = super_oss.replace("http://files-restore.example/", "");
                            Log.e("mmmm", "MD5Name: " + name1);
                            startActivity(
                                    new Intent(MinePhotoActivity.this, PayActivity.class).putExtra("MD5Name", name1).
                                            putExtra("path", path)
                                            .putExtra("pixSize", pixSize)
                                            .putExtra("size", size)
                                            .putExtra("status", 1).
                                            putExtra("isDressUp", isDressUp).putExtra("gid", gid).putExtra("name", name));
                        } else {
                            // Any status other than 1 downloads the image and saves it to the
                            // device instead of going to payment. A row without a path does nothing.
                            if (!TextUtils.isEmpty(path))
                                returnBitMap(path);
                        }
                    }
                }
            }
        });
        // Starts the print flow once for each checked bean.
        tv_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (AlbumBean bean : recyclerAdapter.getData()) {
                    if (bean.getIscheck()) {
                        gotoPrint(bean);
                    }

                }
            }
        });
    }

    /**
     * The generated binding routes clicks from these four ids here.
     */
    @OnClick({R.id.ll_empty, R.id.iv_back, R.id.tv_delete, R.id.tv_sy_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_empty:
                // Tapping the empty state opens MainActivity and closes this screen.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                break;
            case R.id.iv_back:
                // A hidden grid with data means the preview is open, so back returns to the grid.
                // With an empty album the grid is hidden too, but the size check makes back finish
                // instead.
                if (recyclerView.getVisibility() == View.GONE && recyclerAdapter.getData().size() > 0) {
                    hidePhoto(null);
                } else {
                    finish();
                }
                break;
            case R.id.tv_delete:
                // Opens one confirmation dialog per checked bean, so several checked beans give
                // several dialogs; nothing is deleted until a dialog's right button is pressed.
                for (AlbumBean bean : recyclerAdapter.getData()) {
                    if (bean.getIscheck()) {
                        showEditDialog(bean.getNo());
                    }
                }

                break;
            case R.id.tv_sy_photo:
                // On API 23 and above the picker opens only when checkPermission passes, and
                // otherwise permission is requested with code 103. Below API 23 this click does
                // nothing.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//6.0权限
                    if (!checkPermission()) {
                        requestPermissions(REQUEST_EXTERNAL_STORAGE);
                    } else {
                        select_pic(REQUEST_CHOOSE_PIC);
                    }
                }
                break;
        }
    }

    /**
     * 101 ties the gallery result back to onActivityResult; 103 is the code passed to
     * requestPermissions.
     */
    private final int REQUEST_CHOOSE_PIC = 101;
    private final int REQUEST_EXTERNAL_STORAGE = 103;

    /**
     * Same rule as the back icon: close the preview first, and finish only otherwise.
     */
    @Override
    public void onBackPressed() {
        if (recyclerView.getVisibility() == View.GONE && recyclerAdapter.getData().size() > 0) {
            hidePhoto(null);
        } else {
            finish();
        }
    }

    private void select_pic(int requestCode) {
        // Opens the picker through MatisseUtil; the chosen file comes back in onActivityResult
        // under the given request code.
        MatisseUtil.GetPhoto(this, 1, 1113, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and a successful result with any code other than
        // 101 throws IllegalStateException.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CHOOSE_PIC:
                    if (data != null) {
                        // Matisse returns the selected file paths, and only the first one is
                        // compressed and edited.
                        List<String> imageUri = Matisse.obtainPathResult(data);
                        Log.e("iiiiiiiii", "imageUri: " + imageUri);
                        if ((imageUri.size() > 0) && (!TextUtils.isEmpty(imageUri.get(0)))) {
                            getLuBanPng(this, imageUri.get(0));
                        }
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        }
    }

    public void getLuBanPng(Context context, String photoPath) {
        // Compressed output is written to DCIM/Camera on external storage.
        File targetDir = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM"
                + File.separator + "Camera" + File.separator);
        //调用luban工具类压缩图片
        Luban.with(context)
                // 传人要压缩的图片
                .load(photoPath)
                // 仅当压缩图片大小大于100kb时才进行压缩
                .ignoreBy(100)
                .setTargetDir(targetDir.getAbsolutePath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {
                        try {
                            // On success goToNext runs on a new thread, while the error path below
                            // calls it directly on the callback's own thread.
                            new Thread() {
                                public void run() {
                                    goToNext(file.getPath());
                                }
                            }.start();

                        } catch (Exception e) {
                            Log.i("调用接口:getAuth", "Exception:" + e.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 压缩失败时使用原图
                        Log.i("调用接口:getAuth", "onError:" + e.getMessage());
                        goToNext(photoPath);
                    }
                }).launch();    //启动压缩
    }

    /**
     * Opens EditPhotoActivity for the picked image with a fixed preset of size 25x35, pixels
     * 295x413 and name 一寸, whatever the image's own dimensions.
     */
    private void goToNext(String imagePath) {
        Intent intent = new Intent(this, EditPhotoActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("size", "25x35");
        intent.putExtra("pix", "295x413");
        intent.putExtra("name", "一寸");
        startActivity(intent);
    }

    /**
     * Parses jinfo the same way as the photo button but falls back to "未知" for missing fields,
     * then opens PayPrintActivity. Nothing starts when jinfo is empty.
     */
    private void gotoPrint(AlbumBean bean) {
        String jinfo = bean.getJinfo();
        String path = "";
        String pixSize = "未知";
        String size = "未知";
        String name = "未知";
        if (!TextUtils.isEmpty(jinfo)) {
            String jinfo1 = jinfo.replaceAll("&quot;", "\"");
            Log.d("解析json", "字符串:" + jinfo1);
            List<String> list2 = new Gson().fromJson(jinfo1,
                    new TypeToken<List<String>>() {
                    }.getType());
            if (list2 != null && list2.size() > 0) {
                // The path is taken only when a pixel size is also present, so a one-entry list
                // leaves path as an empty string.
                if (list2.size() > 1) {
                    path = list2.get(0);
                    pixSize = "" + list2.get(1);
                }
                if (list2.size() > 2) {
                    size = "" + list2.get(2);
                }
                if (list2.size() > 3) {
                    name = "" + list2.get(3);
                }
            }
            Intent intent = new Intent(MinePhotoActivity.this, PayPrintActivity.class);
            intent.putExtra("path", path);
            intent.putExtra("pixSize", pixSize);
            intent.putExtra("size", size);
            // isDressUp (index 4) and isRefined (index 5) are added only when the list reaches
            // that index; otherwise the extra is absent and the receiver's default applies.
            if (list2.size() > 4) {
                if (list2.get(4).equals("true")) {
                    intent.putExtra("isDressUp", true);
                } else {
                    intent.putExtra("isDressUp", false);
                }
            }
            if (list2.size() > 5) {
                if (list2.get(5).equals("true")) {
                    intent.putExtra("isRefined", true);
                } else {
                    intent.putExtra("isRefined", false);
                }
            }
            intent.putExtra("name", name);
            startActivity(intent);
        }


    }

    /**
     * Runs the query for Utils.getUserId() on a worker thread to keep database access off the UI
     * thread, then updates the list and visibility on the UI thread.
     */
    private void getOrderList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<AlbumBean> albumBeans = MyApplication.photoDataBase.getAlbumDao()
                        .getAllByUserID(
                                Utils.getUserId()
                        );
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing and refilling the same list object lets the adapter built
                        // around it see the new rows on notifyDataSetChanged.
                        mAlbumBeans.clear();
                        mAlbumBeans.addAll(albumBeans);
                        Log.i("相册", "获取数据订单号");
                        if (mAlbumBeans != null && mAlbumBeans.size() > 0) {
                            Log.i("相册", "数据数" + mAlbumBeans.size());
                            llEmpty.setVisibility(View.GONE);
                            // hidePhoto closes any open preview, so a reload, including the one
                            // after a delete, always lands on the grid.
                            hidePhoto(null);
                            recyclerAdapter.notifyDataSetChanged();
                        } else {
                            Log.i("相册", "没有数据");
                            // With an empty album only the empty-state view stays visible, which
                            // also makes back finish the screen.
                            llEmpty.setVisibility(View.VISIBLE);
                            ll_photo.setVisibility(View.GONE);
                            tv_delete.setVisibility(View.GONE);
                            rl_img.setVisibility(View.GONE);
                            rl_img.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                });

            }
        }).start();
    }

    /**
     * Sizes the preview box from the "WxH" pixel string at index 1, then scales it in 1% steps
     * (growing by at least one pixel) against the screen minus 80dp per axis. If both sides exceed
     * half that area, it shrinks until the height alone fits within half. Otherwise it grows until
     * both sides pass 50%, or 40% when the source width is under 213. Example: a 1080x2340 px
     * screen at density 3 leaves 840x2100. A 295x413 photo is not larger on both sides and is at
     * least 213 wide, so it grows until the height passes 1050, ending at roughly 750 wide.
     */
    public void initImg(AlbumBean bean) {
        String jinfo = bean.getJinfo();
        if (!TextUtils.isEmpty(jinfo)) {
            String jinfo1 = jinfo.replaceAll("&quot;", "\"");
            Log.d("解析json", "字符串:" + jinfo1);
            List<String> list2 = new Gson().fromJson(jinfo1,
                    new TypeToken<List<String>>() {
                    }.getType());
            // The box keeps its layout-defined size when jinfo has no pixel entry; otherwise it
            // starts at the photo's pixel size.
            ViewGroup.LayoutParams rl_lp = rl_img.getLayoutParams();
            int width = rl_lp.width;
            int height = rl_lp.height;
            if (list2 != null && list2.size() > 1) {
                // Index 1 must have the form "295x413"; a missing x or a non-numeric part throws
                // here.
                String[] split = list2.get(1).split("x");
                width = Integer.valueOf(split[0]);
                height = Integer.valueOf(split[1]);
                rl_lp.width = width;
                rl_lp.height = height;
            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // 80dp is taken off each axis before the 50% and 40% thresholds are applied.
            int screenWidth = dm.widthPixels - dpToPx(80);
            int screenHeight = dm.heightPixels - dpToPx(80);
            double previewWidth = rl_lp.width;
            double previewHeight = rl_lp.height;
            double halfScreenWidth = mul(screenWidth, 0.5);
            double halfScreenHeight = mul(screenHeight, 0.5);
            // 按屏幕尺寸缩放预览区域
            if (previewWidth > halfScreenWidth && previewHeight > halfScreenHeight) {
                Log.e("尺寸", "尺寸大");
                while (rl_lp.height > mul(screenHeight, 0.5)) {
                    rl_lp.height = (int) mul(rl_lp.height, 0.99);
                    rl_lp.width = (int) mul(rl_lp.width, 0.99);
                }
            } else {
                Log.e("尺寸", "尺寸小");
                // This tests the starting width, either parsed or taken from the layout, which at
                // this point equals rl_lp.width.
                if (width < 213) {
                    Log.e("尺寸", "尺寸超小");
                    while (rl_lp.width <= mul(screenWidth, 0.4) || rl_lp.height <= mul(screenHeight, 0.4)) {
                        // Math.max forces growth of at least one pixel, because 1% of a side under
                        // 100 truncates to no change and the loop would never end.
                        rl_lp.height = Math.max(rl_lp.height + 1, (int) mul(rl_lp.height, 1.01));
                        rl_lp.width = Math.max(rl_lp.width + 1, (int) mul(rl_lp.width, 1.01));
                    }
                } else {
                    while (rl_lp.width <= mul(screenWidth, 0.5) || rl_lp.height <= mul(screenHeight, 0.5)) {
                        rl_lp.height = Math.max(rl_lp.height + 1, (int) mul(rl_lp.height, 1.01));
                        rl_lp.width = Math.max(rl_lp.width + 1, (int) mul(rl_lp.width, 1.01));
                    }
                }
            }
            Log.e("尺寸", "rl_lp.height" + rl_lp.height);
            Log.e("尺寸", "rl_lp.width" + rl_lp.width);
            // Setting the params back applies the new size, and the image is then loaded from the
            // path at index 0.
            rl_img.setLayoutParams(rl_lp);
            Glide.with(MinePhotoActivity.this).load(list2.get(0)).into(iv_photo);
        }
    }

    /**
     * Asks for confirmation before removing the record numbered no; only the right button deletes,
     * and the left button does nothing here.
     */
    public void showEditDialog(String no) {

        EditCenterDialog dialog =
                new EditCenterDialog(MinePhotoActivity.this
                        , "确定删除照片吗？",
                        "删除后无法恢复哦", true, new EditCenterDialog.onDialogClickListener() {
                    @Override
                    public void onRight() {
                        deleteOd(no);
                    }

                    @Override
                    public void onLeft() {

                    }
                });
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Deletes on a worker thread and then calls getOrderList from that same thread, so the reload
     * query starts only after the delete has returned.
     */
    private void deleteOd(String no) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.i("相册", "删除 订单号" + no);
                MyApplication.photoDataBase.getAlbumDao().deleteByNO(no);
                getOrderList();
            }
        }).start();
    }

    /**
     * Holds the most recently decoded download and is written from the download thread.
     */
    Bitmap bitmap = null;

    /**
     * Downloads the image on a new thread, decodes it and saves it to the gallery folder. A
     * malformed URL returns silently, a stream that does not decode saves nothing, and I/O errors
     * are only logged.
     */
    public void returnBitMap(final String url) {
        new Thread(() -> {
            URL imageUrl = null;
            try {
                imageUrl = new URL(url);
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return;
            }

            try {
                HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
                conn.setDoInput(true);
                conn.connect();
                InputStream is = conn.getInputStream();
                // 解析得到图片
                bitmap = BitmapFactory.decodeStream(is);
                if (bitmap != null) {
                    save2Album(bitmap, url);
                }
                // 关闭资源
                is.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }).start();

    }

    /**
     * Saves under Pictures/<app name>, creating the folder when needed. The file name is the
     * current time in milliseconds followed by the URL's last segment, so .../a/ab12.jpg at 1234
     * ms gives 1234ab12.jpg. The image is always written as JPEG at quality 100, whatever the
     * extension.
     */
    private void save2Album(Bitmap bitmap, String url) {
        File albumDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getResources().getString(R.string.app_name));
        if (!albumDir.exists()) {
            albumDir.mkdirs();
        }
        String[] split = url.split("/");
        final String fileName = split[split.length - 1];
        final File photoFile = new File(albumDir, System.currentTimeMillis() + fileName);
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(photoFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            onSaveSuccess(photoFile, MinePhotoActivity.this);
        } catch (IOException e) {
            // This runs on the download thread, so the failure toast is posted to the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showShortToast("保存失败");
                }
            });
            e.printStackTrace();
        }
    }


}
