/*
 * Shows ID photo specifications grouped under category tabs. The huawei channel gets its own
 * layout and adapter pair, and every other channel gets a second pair. initView reads the specs
 * from AppDataModel, selects the tab for type and fills the list sorted by Chinese collation;
 * initOnClick then attaches listeners to whichever adapters were created. A tab tap saves the old
 * tab's scroll position in positionList, restores the new tab's position and reloads the list,
 * while pull to refresh reloads the current type. Tapping a spec opens MakeIDPhotoActivity, and
 * getLuBanPng compresses a picture before goToNext opens EditPhotoActivity.
 */
package com.selnotix.erzjzps.ui.fragment;

import android.Manifest;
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

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.adset.utils.ChannelUtil;
import com.selnotix.erzjzps.application.MyApplication;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.activity.EditPhotoActivity;
import com.selnotix.erzjzps.ui.activity.MakeIDPhotoActivity;
import com.selnotix.erzjzps.ui.activity.SearchActivity;
import com.selnotix.erzjzps.ui.adapter.ListTitleAdapter;
import com.selnotix.erzjzps.ui.adapter.ListTitleHWAdapter;
import com.selnotix.erzjzps.ui.adapter.MainHotAdapter;
import com.selnotix.erzjzps.ui.adapter.MainHotHWAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
 * ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 *
 * @Description: 创建界面 包含列表
 *               ★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★★
 */
public class ClassifyFragment extends BaseFragment {

    
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_head_title) //标签
            RecyclerView tvHeadTitle;
    @BindView(R.id.rv_classify) //列表
            RecyclerView rvClassify;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.ll_list) //标签线
            LinearLayout llList;
    @BindView(R.id.ll_empty)
    LinearLayout ll_empty;
    @BindView(R.id.ll_search_classify)
    LinearLayout ll_search_classify;
    
    List<PhotoDBBean> AllBeans = new ArrayList<>();
    /**
     * Holds the list for the current tab; for "全部" it is the same object as AppDataModel.beanList
     * rather than a separate list.
     */
    List<PhotoDBBean> beanList = new ArrayList<>();

    // 所有照片规格
    private String[] typeKeys = new String[]{"常用寸照", "证件相关", "求学相关", "签证相关", "考试相关", "全部"};
    // 所有照片规格
    private String[] typeList = new String[]{"常用寸照", "证件类", "学历相关", "签证", "考核相关", "全部"};


    /**
     * Only one of adapterPhoto and adapterHWPhoto is created, depending on the channel, and the
     * other stays null; initOnClick uses those null checks to decide which listeners to attach.
     */
    MainHotAdapter adapterPhoto;
    MainHotHWAdapter adapterHWPhoto;

    // 标签页布局和适配器
    ListTitleAdapter titleAdapter;
    /**
     * Follows the same rule: titleHWAdapter is created only on the huawei channel and titleAdapter
     * only on the others.
     */
    ListTitleHWAdapter titleHWAdapter;
    /**
     * Vertical layout manager of rvClassify, kept so tab clicks can read its first completely
     * visible item.
     */
    LinearLayoutManager manager;

    // 标签位置和类型
    private int[] positionList = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Index of the selected tab, shared by typeKeys, typeList and positionList.
     */
    private int selectPos = 0;

    /**
     * type holds an entry of typeKeys, which is the key passed to getCategoryList. The tabs show
     * typeList instead. Both arrays share indexes and end with "全部" at index 5.
     */
    private String type;

    /**
     * Picks the huawei layout when ChannelUtil reports that channel; initView repeats the same
     * check to choose the matching adapters.
     */
    @Override
    protected int getLayoutId() {
        if (ChannelUtil.isChannel(MyApplication.getInstance(), "huawei")) {
            return R.layout.activity_classify_hw;
        } else {
            return R.layout.activity_classify;
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initView() {
        tvTitle.setText("所有规格");
        // AllBeans takes the shared list from AppDataModel by reference.
        AllBeans = AppDataModel.beanList;

        ivBack.setVisibility(View.INVISIBLE);

        // The tab follows the type kept from an earlier view, or is the first one.
        selectPos = Math.max(0, Arrays.asList(typeKeys).indexOf(type));
        //标签页布局和适配器
        if (TextUtils.isEmpty(type)) {
            type = Arrays.asList(typeKeys).get(selectPos);
        }

        // Horizontal manager for the tab strip, separate from the vertical manager used by the
        // spec list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        if (ChannelUtil.isChannel(MyApplication.getInstance(), "huawei")) {
            titleHWAdapter = new ListTitleHWAdapter(Arrays.asList(typeList), getActivity());
            tvHeadTitle.setLayoutManager(linearLayoutManager);
            tvHeadTitle.setAdapter(titleHWAdapter);
            titleHWAdapter.setPosition(selectPos);
            // Indexes 4 and 5 can sit past the visible part of the strip, so the strip jumps to
            // its last tab (index 5) to bring the selection into view; for example, type "考试相关"
            // gives selectPos 4.
            if (selectPos > 3)
                tvHeadTitle.scrollToPosition(titleHWAdapter.getItemCount() - 1);
        } else {
            titleAdapter = new ListTitleAdapter(Arrays.asList(typeList), getActivity());
            tvHeadTitle.setLayoutManager(linearLayoutManager);
            tvHeadTitle.setAdapter(titleAdapter);
            titleAdapter.setPosition(selectPos);
            if (selectPos > 3)
                tvHeadTitle.scrollToPosition(titleAdapter.getItemCount() - 1);
        }

        //按类型获取数据
        if ("全部".equals(type)) {
            // For "全部" the whole shared list is shown; any other key is filtered by
            // AppDataModel.getCategoryList.
            beanList = AppDataModel.beanList;
        } else {
            beanList = AppDataModel.getCategoryList(type);
        }
        // Sorting happens in place, so with "全部" this reorders AppDataModel.beanList itself.
        sort(beanList);

        manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvClassify.setLayoutManager(manager);
        if (ChannelUtil.isChannel(MyApplication.getInstance(), "huawei")) {
            adapterHWPhoto = new MainHotHWAdapter(null);
            adapterHWPhoto.replaceData(sort(beanList));
            rvClassify.setAdapter(adapterHWPhoto);
        } else {
            adapterPhoto = new MainHotAdapter(null);
            adapterPhoto.replaceData(sort(beanList));
            rvClassify.setAdapter(adapterPhoto);
        }


        rvClassify.setNestedScrollingEnabled(false);

        //监听事件
        initOnClick();
        //UI
        initUI();

    }

    /**
     * 按照拼音进行排序
     */
    public List<PhotoDBBean> sort(List<PhotoDBBean> list) {

        // Sorts the given list in place by name using the Chinese-locale Collator and returns the
        // same list object, which lets callers pass the result straight to replaceData.
        Collections.sort(list, new Comparator<PhotoDBBean>() {
            @Override
            public int compare(PhotoDBBean o1, PhotoDBBean o2) {
                Collator instance = Collator.getInstance(Locale.CHINA);
                return instance.compare(o1.getName(), o2.getName());
            }
        });
        return list;
    }

    //点击事件
    private void initOnClick() {

        if (titleAdapter != null) {
            // A tab tap first requests a scroll to the new tab's saved position. It then stores
            // the first completely visible item in the old tab's slot, since selectPos still holds
            // the old index at that point. Only after that does it load the new tab's specs.
            titleAdapter.setOnItemClickListener((adapter, view, position) -> {
                titleAdapter.setPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvClassify.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(positionList[position], 0);
                // The scroll request above is applied on the next layout pass, so this read still
                // reflects the old tab's list.
                positionList[selectPos] = manager.findFirstCompletelyVisibleItemPosition();
                selectPos = position;
                // Both branches set type from typeKeys at the same index; only the data source
                // differs, with the full list for "全部" and a filtered one otherwise.
                if (adapterPhoto != null) {
                    // This check uses the label shown from typeList, while type takes the
                    // typeKeys entry at the same index.
                    if (titleAdapter.getData().get(position).equals("全部")) {
                        type = typeKeys[selectPos];
                        adapterPhoto.replaceData(sort(AppDataModel.beanList));
                    } else {
                        type = typeKeys[selectPos];
                        adapterPhoto.replaceData(sort(AppDataModel.getInstance().getCategoryList(type)));
                    }
                }
            });
        }

        if (titleHWAdapter != null) {
            // Does the same as the tab listener above, but for the huawei tab adapter.
            titleHWAdapter.setOnItemClickListener((adapter, view, position) -> {
                titleHWAdapter.setPosition(position);
                LinearLayoutManager layoutManager = (LinearLayoutManager) rvClassify.getLayoutManager();
                layoutManager.scrollToPositionWithOffset(positionList[position], 0);
                positionList[selectPos] = manager.findFirstCompletelyVisibleItemPosition();
                selectPos = position;
                if (adapterHWPhoto != null) {
                    if (titleHWAdapter.getData().get(position).equals("全部")) {
                        type = typeKeys[selectPos];
                        adapterHWPhoto.replaceData(sort(AppDataModel.beanList));
                    } else {
                        type = typeKeys[selectPos];
                        adapterHWPhoto.replaceData(sort(AppDataModel.getInstance().getCategoryList(type)));
                    }
                }
            });
        }


        if (adapterPhoto != null) {
            // A tap on the item or on a child view starts MakeIDPhotoActivity with the tapped
            // spec's name, pixel size, print size and file size.
            adapterPhoto.setOnItemChildClickListener((adapter, view, position) -> {
                MakeIDPhotoActivity.getData(getActivity(), adapterPhoto.getData().get(position).getName(), adapterPhoto.getData().get(position).getPixel_size(), adapterPhoto.getData().get(position).getPrint_size(), adapterPhoto.getData().get(position).getFile_size());
            });
            adapterPhoto.setOnItemClickListener((adapter, view, position) -> {
                MakeIDPhotoActivity.getData(getActivity(), adapterPhoto.getData().get(position).getName(), adapterPhoto.getData().get(position).getPixel_size(), adapterPhoto.getData().get(position).getPrint_size(), adapterPhoto.getData().get(position).getFile_size());
            });
        }

        if (adapterHWPhoto != null) {
            // Does the same for the huawei spec adapter.
            adapterHWPhoto.setOnItemChildClickListener((adapter, view, position) -> {
                MakeIDPhotoActivity.getData(getActivity(), adapterHWPhoto.getData().get(position).getName(), adapterHWPhoto.getData().get(position).getPixel_size(), adapterHWPhoto.getData().get(position).getPrint_size(), adapterHWPhoto.getData().get(position).getFile_size());
            });
            adapterHWPhoto.setOnItemClickListener((adapter, view, position) -> {
                MakeIDPhotoActivity.getData(getActivity(), adapterHWPhoto.getData().get(position).getName(), adapterHWPhoto.getData().get(position).getPixel_size(), adapterHWPhoto.getData().get(position).getPrint_size(), adapterHWPhoto.getData().get(position).getFile_size());
            });
        }


        // Reloads the current type from AppDataModel, re-sorts it and pushes it to whichever spec
        // adapter exists.
        smartRefresh.setOnRefreshListener(refreshlayout -> {
            if ("全部".equals(type)) {
                beanList = AppDataModel.beanList;
            } else {
                beanList = AppDataModel.getCategoryList(type);
            }
            if (adapterPhoto != null) {
                adapterPhoto.replaceData(sort(beanList));
            }
            if (adapterHWPhoto != null) {
                adapterHWPhoto.replaceData(sort(beanList));
            }
            // Ends the refresh indicator once the data has been replaced; the refresh indicator
            // keeps showing until this call.
            smartRefresh.finishRefresh();
        });

        ll_search_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current typeKeys entry and a fixed position of 0 to SearchActivity.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("type", type).putExtra("position", 0));

            }
        });

    }

    private void initUI() {

    }


    /**
     * 权限
     */
    public static String[] PICTURE_PERMISSION = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    //拍照
    Uri cameraUri;
    private final int REQUEST_CAMERA = 102;
    File mediaFile;

    private final int REQUEST_CHOOSE_PIC = 101;

    //调用相机
    private void IntentCamera() {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Compresses the picture at photoPath with Luban into DCIM/Camera under external storage, then
     * hands the result to goToNext. ignoreBy(100) sets Luban's size threshold below which it
     * leaves a file uncompressed.
     */
    public void getLuBanPng(Context context, final String photoPath) {

        File fileRoot = new File(Environment.getExternalStorageDirectory(), File.separator + "DCIM" + File.separator + "Camera" + File.separator);

        Luban.with(context)
                .load(photoPath)
                .ignoreBy(100)
                .setTargetDir(fileRoot.getAbsolutePath())
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {
                        try {
                            // On success goToNext runs on a newly started thread with the
                            // compressed file's path.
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
                        // If compression fails, the original uncompressed path is passed on
                        // instead, so the edit screen still opens.
                        goToNext(photoPath);
                    }
                }).launch();

    }

    private String dpi;
    private String name;
    private String pixSize;
    private String size;

    /**
     * Opens EditPhotoActivity with the image path and the spec fields dpi, name, pixSize and size
     * as extras; those fields must be set before this is called.
     */
    private void goToNext(String imagePath) {
        Intent intent = new Intent(getActivity(), EditPhotoActivity.class);
        intent.putExtra("imagePath", imagePath);
        intent.putExtra("pix", pixSize);
        intent.putExtra("size", size);
        intent.putExtra("dpi", dpi);
        intent.putExtra("name", name);
        startActivity(intent);
    }


    /**
     * Builds a timestamped JPEG file in an ID_Picture folder and returns a URI for it. The file
     * and the URI are also kept in mediaFile and cameraUri.
     */
    public Uri getMediaFileUri(Context activity) {

        String path;

        // Below Android Q the folder goes under the public external storage root; from Q on it
        // goes under the app-specific external files directory.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            path = Environment.getExternalStorageDirectory().getPath() + "/ID_Picture";
        } else {
            path = getActivity().getExternalFilesDir("").getAbsolutePath() + "/ID_Picture";
        }
        File file = new File(path);
        // mkdir creates only the last folder level, and its result is ignored.
        if (!file.exists()) {
            //noinspection ResultOfMethodCallIgnored
            file.mkdir();
        }

        // The name comes from the current time in milliseconds, for example pic1700000000000.jpg,
        // so each call makes a new file.
        mediaFile = new File(file, "pic" + System.currentTimeMillis() + ".jpg");


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", mediaFile);
        } else {
            cameraUri = Uri.fromFile(mediaFile);
        }
        return cameraUri;

    }


}
