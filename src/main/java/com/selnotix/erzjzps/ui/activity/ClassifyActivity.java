/*
 * Shows a vertical, name-sorted list of photo specs under a row of horizontal category tabs, and
 * passes the tapped spec's name and sizes to MakeIDPhotoActivity.getData. initViews resolves the
 * starting category from the intent and builds the tab header with one of two adapters, chosen by
 * distribution channel. It then loads beanList through buildBeanList and sort, and initOnClick
 * wires the listeners. Tab clicks, pull-to-refresh and search all read or update the shared type
 * and selectPos fields. A separate path compresses a camera or gallery image with Luban:
 * getMediaFileUri prepares mediaFile before a capture, and onActivityResult feeds the chosen file
 * to getLuBanPng.
 */
package com.selnotix.erzjzps.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gtdev5.geetolsdk.mylibrary.util.LogUtils;
import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.adapter.ListTitleAdapter;
import com.selnotix.erzjzps.ui.adapter.ListTitleHWAdapter;
import com.selnotix.erzjzps.ui.adapter.MainHotAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zhihu.matisse.Matisse;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Lists photo specs grouped by category tabs. A tab index selects the query key from typeKeys,
 * while typeList supplies only the tab labels, so both arrays must keep the same order and length.
 */
public class ClassifyActivity extends BaseActivity {

    /**
     * 调用权限
     */
    public static String[] PICTURE_PERMISSION = {
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_search_icon)
    ImageView ivSearchIcon;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_head_title)
    RecyclerView tvHeadTitle;
    @BindView(R.id.rv_classify)
    RecyclerView rvClassify;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_list)
    LinearLayout llList;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_search_classify)
    LinearLayout ll_search_classify;
    ListTitleAdapter titleAdapter;
    ListTitleHWAdapter titleHWAdapter;
    MainHotAdapter adapterPhoto;
    LinearLayoutManager manager;
    List<PhotoDBBean> beanList = new ArrayList<>();
    private String type;
    private String size;
    private String pixSize;
    private String dpi;
    private String name;
    /**
     * Category keys passed to AppDataModel.getCategoryList. "全部" at index 5 means every spec rather
     * than a query key.
     */
    private String[] typeKeys = {"常用寸照", "证件相关", "求学相关", "签证相关", "考试相关", "全部"};
    /**
     * Tab labels, index-aligned with typeKeys; initViews replaces them with a shorter set of six
     * before any adapter reads them.
     */
    private String[] typeList = {"常用寸照", "证件类", "学历相关", "签证", "考核相关", "全部"};
    /**
     * Index of the selected tab, 0 to 5; it also picks the typeKeys entry when the intent gives no
     * type.
     */
    private int selectPos = 0;
    /**
     * Saved first fully visible row of the spec list for each tab, indexed by tab position, so
     * that returning to a tab can scroll back to it; initViews resizes it to six entries.
     */
    private int[] positionList = {0,0,0,0,0,0,0,0};
    @Override
    protected void initData() {


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_classify;
    }

    @Override
    protected void initViews() {

        tvTitle.setText("所有规格");
        ivBack.setOnClickListener(v -> finish());

        // Both extras are optional: type may be null, and position defaults to the first tab.
        type = getIntent().getStringExtra("type");
        selectPos = getIntent().getIntExtra("position", 0);

        // Replaces the tab labels with shorter ones. There are still six, in typeKeys order, so a
        // tab position indexes both arrays.
        typeList = new String[]{"寸照", "证件照", "学历证", "签证卡", "考试", "全部"};
        positionList = new int[]{0,0,0,0,0,0};
        // An explicit type extra wins over position; otherwise type comes from
        // typeKeys[selectPos], so position 2 gives "求学相关". The position must stay within 0 to 5
        // for this lookup.
        if (TextUtils.isEmpty(type)) {
            type = Arrays.asList(typeKeys).get(selectPos);
        }

        // A local manager for the horizontal tab header; the field this.manager is set later for
        // the vertical spec list and is the one the tab click handlers query.
        LinearLayoutManager manager;
        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);


        // Huawei channel builds get ListTitleHWAdapter and the others get ListTitleAdapter. Only
        // the adapter created here is non-null, and initOnClick relies on that to decide which
        // click listener to attach.
        if (ChannelUtil.isChannel(MyApplication.getInstance(), "huawei")) {
            titleHWAdapter = new ListTitleHWAdapter(Arrays.asList(typeList), this);
            tvHeadTitle.setLayoutManager(manager);
            tvHeadTitle.setAdapter(titleHWAdapter);

            titleHWAdapter.setPosition(selectPos);
            // Tabs past index 3 may sit off screen, so the header jumps to its last item;
            // selecting tab 5 calls scrollToPosition(5).
            if (selectPos > 3){
                tvHeadTitle.scrollToPosition(titleHWAdapter.getItemCount()-1);
            }

        } else {
            titleAdapter = new ListTitleAdapter(Arrays.asList(typeList), this);
            tvHeadTitle.setLayoutManager(manager);
            tvHeadTitle.setAdapter(titleAdapter);

            titleAdapter.setPosition(selectPos);
            if (selectPos > 3){
                tvHeadTitle.scrollToPosition(titleAdapter.getItemCount()-1);
            }
        }



        buildBeanList();
        this.manager = new LinearLayoutManager(this);
        this.manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvClassify.setLayoutManager(this.manager);
        // Starts empty and is then filled by replaceData with the sorted beanList, so the first
        // screen is already in name order.
        adapterPhoto = new MainHotAdapter(null);
        adapterPhoto.replaceData(sort(beanList));
        rvClassify.setAdapter(adapterPhoto);
        rvClassify.setNestedScrollingEnabled(false);
        initOnClick();
        initUI();
    }

    private void buildBeanList() {
        // "全部" takes AppDataModel.beanList itself rather than a copy, so the removals below and
        // the later in-place sort act on that shared list; any other type queries getCategoryList
        // with the category key.
        if ("全部".equals(type)) {
            beanList = AppDataModel.beanList;
        } else {
            beanList = AppDataModel.getCategoryList(type);
        }

        // For the rongyao channel, specs whose names contain "香港" or "台湾" are dropped. The loop
        // walks backwards so that each remove(i) shifts only entries that have already been
        // checked.
        if (ChannelUtil.isChannel(getApplication(), "rongyao")) {
            for (int i = beanList.size() - 1; i >= 0; i--) {
                PhotoDBBean photoDBBean = beanList.get(i);
                LogUtils.i("photoDBBean:" + photoDBBean.getName() + "->" + photoDBBean.getCate());
                if (photoDBBean.getName().contains("香港") || photoDBBean.getName().contains("台湾")) {
                    beanList.remove(i);
                }
            }
        }
    }

    private void IntentCamera() {
    }



    private void initUI() {
    }

    private void initOnClick() {
        if (titleAdapter != null){
            // The steps run in order: highlight the new tab, scroll the list to that tab's saved
            // row, store the first visible row under the old selectPos, and only then move
            // selectPos to the new tab.
            titleAdapter.setOnItemClickListener((adapter, view, position) -> {
                titleAdapter.setPosition(position);
                ((LinearLayoutManager)rvClassify.getLayoutManager()).scrollToPositionWithOffset(positionList[position],0);
                positionList[selectPos] = manager.findFirstCompletelyVisibleItemPosition();
                selectPos= position;
                if (adapterPhoto != null) {
                    // The label check and the typeKeys lookup both rely on index alignment. "全部"
                    // shows the whole list, any other tab loads its category key, and each result
                    // is re-sorted by name.
                    if (titleAdapter.getData().get(position).equals("全部")) {
                        type = typeKeys[position];
                        adapterPhoto.replaceData(sort(AppDataModel.beanList));
                    } else {
                        type = typeKeys[position];
                        adapterPhoto.replaceData(sort(AppDataModel.getInstance().getCategoryList(type)));
                    }
                }
            });
        }

        if (titleHWAdapter != null){
            // Same tab-switch logic as the listener above, applied to the Huawei adapter.
            titleHWAdapter.setOnItemClickListener((adapter, view, position) -> {
                titleHWAdapter.setPosition(position);
                ((LinearLayoutManager)rvClassify.getLayoutManager()).scrollToPositionWithOffset(positionList[position],0);
                positionList[selectPos] = manager.findFirstCompletelyVisibleItemPosition();
                selectPos= position;
                if (adapterPhoto != null) {
                    if (titleHWAdapter.getData().get(position).equals("全部")) {
                        type = typeKeys[position];
                        adapterPhoto.replaceData(sort(AppDataModel.beanList));
                    } else {
                        type = typeKeys[position];
                        adapterPhoto.replaceData(sort(AppDataModel.getInstance().getCategoryList(type)));
                    }
                }
            });
        }

        // A tap on a row, or on one of its child views, passes that spec's name, pixel size, print
        // size and file size to MakeIDPhotoActivity.getData.
        adapterPhoto.setOnItemClickListener((adapter, view, position) -> {
                    MakeIDPhotoActivity.getData(this, adapterPhoto.getData().get(position).getName(),
                            adapterPhoto.getData().get(position).getPixel_size(),
                            adapterPhoto.getData().get(position).getPrint_size(),
                            adapterPhoto.getData().get(position).getFile_size());
                }
        );
        adapterPhoto.setOnItemChildClickListener((adapter, view, position) -> MakeIDPhotoActivity.getData(this, adapterPhoto.getData().get(position).getName(),
                adapterPhoto.getData().get(position).getPixel_size(),
                adapterPhoto.getData().get(position).getPrint_size(),
                adapterPhoto.getData().get(position).getFile_size()));
        // The search text always opens SearchActivity on the first category, while the search bar
        // below passes the currently selected type.
        tvSearch.setOnClickListener(v -> startActivity(new Intent(this, SearchActivity.class).putExtra("type", "常用寸照").putExtra("position", 0)));

        // Rebuilds from the current type so a refresh reflects the selected tab, then ends the
        // refresh animation.
        smartRefresh.setOnRefreshListener(refreshLayout -> {
            buildBeanList();
            adapterPhoto.replaceData(sort(beanList));
            smartRefresh.finishRefresh();
        });

        ll_search_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ClassifyActivity.this, SearchActivity.class).putExtra("type", type).putExtra("position", 0));
            }
        });
    }

    /***
     * @param photoDBBeans 返回的集合
     * @return 排序后的传入集合
     * @功能 按照照片名称（中文排序规则）对传入的集合进行排序
     */
    public List<PhotoDBBean> sort(List<PhotoDBBean> photoDBBeans) {
        // Sorts the given list in place by name using a Chinese-locale Collator and returns that
        // same list, so a caller that passes a shared list reorders it.
        Collections.sort(photoDBBeans, new Comparator<PhotoDBBean>() {
            @Override
            public int compare(PhotoDBBean o1, PhotoDBBean o2) {
                return Collator.getInstance(Locale.CHINA).compare(o1.getName(), o2.getName());
            }
        });

        return photoDBBeans;
    }


    /**
     * Request codes matched in onActivityResult; a successful result with any other code throws
     * IllegalStateException.
     */
    private final int REQUEST_CAMERA = 0x66;
    private final int REQUEST_CHOOSE_PIC = 0x65;
    /**
     * Set by getMediaFileUri. The camera branch of onActivityResult reads mediaFile, so
     * getMediaFileUri must run before the capture is launched.
     */
    File mediaFile;
    Uri cameraUri;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // 相机
                    if (mediaFile!=null){
                        // Prefers the absolute path and falls back to the raw path; it passes an
                        // empty string only if both are empty.
                        getLuBanPng(ClassifyActivity.this,!TextUtils.isEmpty(mediaFile.getAbsolutePath())?mediaFile.getAbsolutePath():!TextUtils.isEmpty(mediaFile.getPath())?mediaFile.getPath():"");
                    }

                    break;
                case REQUEST_CHOOSE_PIC:
                    //相册
                    if (data != null) {
                        // Only the first selected image is used; an empty list or an empty first
                        // path does nothing.
                        List<String> imageStrings = Matisse.obtainPathResult(data);
                        Log.e("iiiiiiiii", "imageUri: " + imageStrings);
                        if (imageStrings.size() > 0) {
                            if (!TextUtils.isEmpty(imageStrings.get(0))) {
                                getLuBanPng(ClassifyActivity.this, imageStrings.get(0));
                            }
                        }
                    }
                    break;
                default:
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        }
    }

    private void goToNext(String imagePath) {

    }

    public void getLuBanPng(Context context, String photoPath) {
        // Compressed output goes to DCIM/Camera on the primary external storage.
        File path = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);
        // ignoreBy(100) sets the Luban size threshold, in kilobytes, below which an image is left
        // uncompressed.
        Luban.with(context).load(photoPath).ignoreBy(100).setTargetDir(path.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {
                        try {
                            // The success path hands the compressed file's path to goToNext on a
                            // new thread. The error path below calls goToNext with the
                            // uncompressed input path on the callback's own thread.
                            new Thread() {
                                @Override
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
                        Log.i("调用接口:getAuth", "onError:" + e.getMessage());
                        goToNext(photoPath);
                    }
                }).launch();
    }

    public Uri getMediaFileUri(Context context) {
        String rootPath = "";
        // Before Android Q the folder is ID_Picture under the public external storage root; from Q
        // on it is ID_Picture under the app's external files directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            rootPath = Environment.getExternalStorageDirectory().getPath();
            rootPath += "/ID_Picture";
        } else {
            rootPath = getExternalFilesDir("").getAbsolutePath() + "/ID_Picture";
        }

        File file = new File(rootPath);
        // mkdir creates only the ID_Picture folder itself, not any missing parents.
        if (!file.exists()) {
            file.mkdir();
        }
        String photoName = "pic" + System.currentTimeMillis() + ".jpg";
        mediaFile = new File(file, photoName);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", mediaFile);
        } else {
            cameraUri = Uri.fromFile(mediaFile);
        }

        return cameraUri;
    }
}
