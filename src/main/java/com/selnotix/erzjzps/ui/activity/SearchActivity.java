/*
 * Runs a search screen over the entries in AppDataModel.beanList: it filters them by the typed
 * query, keeps a stored set of past queries, and shows a row of hot-search chips. A query can come
 * from the keyboard action, the search button, a history row or a hot chip. Each of these paths
 * calls search() and then initData(), which rereads the stored set and rebuilds the history list.
 * The history lives in the set field and is written back to SpUtils under "input_text" after every
 * change, so memory and storage match. The panels ll, llResult and llEmpty are toggled so that
 * each handler leaves one of them visible.
 */
package com.selnotix.erzjzps.ui.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selnotix.erzjzps.R;
import com.selnotix.erzjzps.bean.PhotoDBBean;
import com.selnotix.erzjzps.constants.AppDataModel;
import com.selnotix.erzjzps.ui.adapter.HistoryResultAdapter;
import com.selnotix.erzjzps.ui.adapter.ResultAdapter;
import com.selnotix.erzjzps.ui.view.FlowLayout;
import com.selnotix.erzjzps.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.iv_delete)
    ImageView ivDelete;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_search)
    RelativeLayout llSearch;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.tv_delete_history)
    TextView tvDeleteHistory;
    @BindView(R.id.tv_hot)
    TextView tvHot;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.hot_search)
    FlowLayout hotSearch;
    @BindView(R.id.ll_)
    LinearLayout ll;
    @BindView(R.id.ll_result)
    LinearLayout llResult;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;
    /**
     * Set in initData to the same list object as AppDataModel.beanList, not a copy, so searches
     * and random picks read the shared data directly.
     */
    List<PhotoDBBean> AllBeans = new ArrayList<>();
    /**
     * Labels for the hot-search chips: initData appends nine default terms to it, and the change
     * button swaps in a new list of up to 14 random names.
     */
    List<String> hotList = new ArrayList<>();
    @BindView(R.id.rv_historical_search)
    RecyclerView rvHistoricalSearch;
    /**
     * Snapshot of the history set handed to the history adapter; it is replaced with a new list on
     * each rebuild.
     */
    List<String> stringList = new ArrayList<>();
    HistoryResultAdapter historyResultAdapter;
    /**
     * Last trimmed query from the keyboard action or search button; the history click handler uses
     * a local variable of the same name instead.
     */
    String inputTxt;
    ResultAdapter resultAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_serch;
    }

    /**
     * Working copy of the stored history; every add, remove or clear on it is followed by putSet
     * so storage stays in step.
     */
    Set<String> set;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields through SearchActivity_ViewBinding, which looks each id up in
        // the window's decor view.
        ButterKnife.bind(this);
    }

    /**
     * Reused by every search: it is cleared first, then refilled, and the result adapter and its
     * click listener both read this same list.
     */
    List<PhotoDBBean> searchShowList = new ArrayList<>();

    @Override
    protected void initData() {
        AllBeans = AppDataModel.beanList;
        // Copied into a new HashSet so that later edits change this object and not the one getSet
        // returned; a HashSet keeps no order, so history rows are not in entry order.
        set = new HashSet<>(SpUtils.getInstance().getSet("input_text"));
        // With stored queries, the history title, list and clear button show and the list is
        // rebuilt; with none, all three are hidden.
        if (!set.isEmpty()) {
            tvHistory.setVisibility(View.VISIBLE);
            rvHistoricalSearch.setVisibility(View.VISIBLE);
            tvDeleteHistory.setVisibility(View.VISIBLE);
            initFlowLayout();
        } else {
            tvHistory.setVisibility(View.GONE);
            rvHistoricalSearch.setVisibility(View.GONE);
            tvDeleteHistory.setVisibility(View.GONE);
        }
        // Each call adds these nine terms to hotList without clearing it first; chips are created
        // from the list only in initHotData.
        hotList.add("一寸");
        hotList.add("二寸");
        hotList.add("小二寸");
        hotList.add("教师资格证");
        hotList.add("执业医师资格证");
        hotList.add("驾驶证");
        hotList.add("简历照片");
        hotList.add("高中毕业证");
        hotList.add("学士学位报考");
    }

    /**
     * Returns names, not beans. If there are fewer beans than num, it returns all their names in
     * list order; otherwise it draws num distinct indexes at random. Example: 20 beans and num 14
     * give 14 names from 14 different indexes, while 10 beans and num 14 give all 10 names. An
     * empty list or num 0 gives an empty list.
     */
    public static List getRandomList(List<PhotoDBBean> beans, int num) {
        if (beans.size() < num) {
            // 数量不足时返回全部名称
            List names = new ArrayList();
            for (PhotoDBBean bean : beans) {
                names.add(bean.getName());
            }
            return names;
        }
        Random random = new Random();
        List pickedIndexes = new ArrayList();
        List result = new ArrayList();

        // When an index repeats, i-- undoes that step, so the loop ends only after num distinct
        // picks; this can take many draws as num nears beans.size().
        for (int i = 0; i < num; i++) {
            //生成随机数
            int index = random.nextInt(beans.size());
            //如果随机数不存在则将元素加入
            if (!pickedIndexes.contains(index)) {
                pickedIndexes.add(index);
                result.add(beans.get(index).getName());
            }
            //如果已包含则继续循环
            else {
                i--;
                continue;
            }
        }
        return result;
    }

    @Override
    protected void initViews() {
        tvTitle.setText("搜索");
        ivBack.setOnClickListener(v -> {
            finish();
        });
        // Builds chips from whatever hotList holds at this point, then wires the input field and
        // button handlers.
        initHotData();
        initSearch();

    }

    private void initSearch() {
        // Empty input is consumed by returning true, with no search and nothing saved. The search
        // action and IME_ACTION_UNSPECIFIED save the query, search and refresh the history; any
        // other action returns false so the system handles it.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            inputTxt = etSearch.getText().toString().trim();
            if (inputTxt.equals("")) {
                return true;
            }
            if (actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                // The query is saved before initData runs, so initData rereads a store that
                // already holds it.
                set.add(inputTxt);
                SpUtils.getInstance().putSet("input_text", set);
                search();
                initData();
                initFlowLayout();

                hideSoft();
                return true;
            }
            return false;

        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear icon shows only while the field holds at least one character.
                if (s.length() > 0) {
                    ivDelete.setVisibility(View.VISIBLE);
                } else {
                    ivDelete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Runs the same save, search and refresh steps as the keyboard action, but for the button;
        // blank input does nothing.
        tvSearch.setOnClickListener(v -> {
            inputTxt = etSearch.getText().toString().trim();
            if (!inputTxt.equals("")) {
                set.add(inputTxt);
                SpUtils.getInstance().putSet("input_text", set);
                search();
                initData();
                initFlowLayout();
                hideSoft();
            }
        });
        // Returns to the default panel; setText("") also fires the watcher above, which hides the
        // icon too.
        ivDelete.setOnClickListener(v -> {
            etSearch.setText("");
            ll.setVisibility(View.VISIBLE);
            llResult.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            ivDelete.setVisibility(View.GONE);
        });
        // Clears the history in memory and in storage; initData then sees an empty set and hides
        // the history views.
        tvDeleteHistory.setOnClickListener(v -> {
            if (set != null && !set.isEmpty()) {
                set.clear();
                SpUtils.getInstance().putSet("input_text", set);
                initData();
            }
        });
        tvChange.setOnClickListener(v -> {
            // The old chips are removed before initHotData adds new ones, so the row is replaced
            // rather than extended. Example: with 30 beans the row becomes 14 random names, and
            // with 10 beans it shows all 10.
            hotList.clear();
            hotSearch.removeAllViews();
            hotList = getRandomList(AllBeans, 14);
            initHotData();
        });
    }

    /**
     * Rebuilds the history list with a new adapter from a fresh snapshot of set; positions refer
     * to the adapter's data, not to set.
     */
    private void initFlowLayout() {
        stringList.clear();
        stringList = new ArrayList<>(set);
        historyResultAdapter = new HistoryResultAdapter(stringList);
        rvHistoricalSearch.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
        rvHistoricalSearch.setAdapter(historyResultAdapter);
        historyResultAdapter.setOnItemChildClickListener((adapter, view, position) -> {

            switch (view.getId()) {
                case R.id.iv_delete:
                    // The entry is read from the adapter's data at the tapped position and removed
                    // from set by value; initData then rereads storage and rebuilds the list.
                    if (set != null && !set.isEmpty() && historyResultAdapter.getData().size() > 0) {
                        Log.e("eeee", "onItemChildClick: ");
                        set.remove(historyResultAdapter.getData().get(position));
                        SpUtils.getInstance().putSet("input_text", set);
                        initData();
                    }
                    break;
            }
        });
        historyResultAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A history tap fills the box, puts the cursor at the end and searches; the query is
            // already in the set, so nothing new is saved.
            if (historyResultAdapter.getData().size() > 0) {
                String inputTxt = historyResultAdapter.getData().get(position);
                etSearch.setText(inputTxt + "");
                etSearch.setSelection((inputTxt + "").length());
                search();
                initData();
            }
        });
    }


    private void initHotData() {
        // One shared params object gives every chip 5dp side margins and 6dp top and bottom
        // margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(dpToPx(5), dpToPx(6), dpToPx(5), dpToPx(6)); // 设置TextView之间的间距
        // One TextView chip is appended to the FlowLayout per hotList entry; the change button
        // clears the layout before calling this again.
        for (int i = 0; i < hotList.size(); i++) {
            // 动态创建 TextView
            TextView dynamicTextView = new TextView(SearchActivity.this);
            dynamicTextView.setText("" + hotList.get(i));
            dynamicTextView.setOnClickListener(v -> {
                String hotTxt = dynamicTextView.getText().toString().trim();
                // Three labels that carry a numeric prefix are mapped to the bare term; any other
                // label is used as it is.
                if (hotTxt.equals("1 二寸")) {
                    hotTxt = "二寸";
                } else if (hotTxt.equals("2 一寸")) {
                    hotTxt = "一寸";
                } else if (hotTxt.equals("3 教师资格证")) {
                    hotTxt = "教师资格证";
                }
                // Unlike a history tap, a hot chip tap saves its term to history before searching.
                set.add(hotTxt);
                SpUtils.getInstance().putSet("input_text", set);
                etSearch.setText(hotTxt + "");
                etSearch.setSelection((hotTxt + "").length());
                search();
                initData();
            });
            dynamicTextView.setPadding(dpToPx(20), dpToPx(6), dpToPx(20), dpToPx(6));
            dynamicTextView.setSingleLine();
            dynamicTextView.setTextSize(16);
            dynamicTextView.setTextColor(getResources().getColor(R.color.main_color));
            dynamicTextView.setBackgroundResource(R.drawable.corner_white5);
            DrawableCompat.setTint(getResources().getDrawable(R.drawable.corner_white5), ContextCompat.getColor(SearchActivity.this, R.color.main_gray));
            DrawableCompat.setTint(getResources().getDrawable(R.drawable.corner_white5), ContextCompat.getColor(SearchActivity.this, R.color.blue_bg));
            Drawable drawable = getResources().getDrawable(R.drawable.corner_white20);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(SearchActivity.this, R.color.gray));


            // Padding is set several times, and only the last call, 20dp by 5dp, takes effect; the
            // chip ends with the gray-tinted corner_white20 background and black text set below.
            dynamicTextView.setPadding(dpToPx(14), dpToPx(3), dpToPx(14), dpToPx(3));
            dynamicTextView.setPadding(dpToPx(20), dpToPx(5), dpToPx(20), dpToPx(5));
            DrawableCompat.setTint(drawable, ContextCompat.getColor(SearchActivity.this, R.color.gray));
            dynamicTextView.setBackground(drawable);
            dynamicTextView.setTextColor(getResources().getColor(R.color.black));
            dynamicTextView.setLayoutParams(layoutParams);

            hotSearch.addView(dynamicTextView, layoutParams);
        }

    }


    @Override
    public void hideSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService
                (Context.INPUT_METHOD_SERVICE);
        // 得到当前界面的装饰视图
        View v = getWindow().peekDecorView();
        // peekDecorView returns null until the window's decor exists, so the keyboard is hidden
        // only when a window token is available.
        if (v != null) {
            //输入法隐藏
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Does a case-sensitive substring match of the trimmed query against each bean name; for
     * example, the query 二寸 matches both 二寸 and 小二寸. An empty query matches every bean, because
     * contains("") is true.
     */
    private void search() {
        hideSoft();
        searchShowList.clear();
        for (int i = 0; i < AllBeans.size(); i++) {
            if (AllBeans.get(i).getName().contains(etSearch.getText().toString().trim())) {
                searchShowList.add(AllBeans.get(i));
            }
        }
        // When nothing matches, the empty panel shows and the default and result panels are
        // hidden.
        if (searchShowList == null || searchShowList.size() <= 0) {
            llResult.setVisibility(View.GONE);
            ll.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_main).setVisibility(View.GONE);
            findViewById(R.id.tv_main).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SearchActivity.this.finish();
                }
            });
            Log.e("数据列表为空", "");
        } else {
            llResult.setVisibility(View.VISIBLE);
            ll.setVisibility(View.GONE);
            llEmpty.setVisibility(View.GONE);
            Log.d("数据列表", "size:" + searchShowList.size());
            // Each search sets a new layout manager and a new adapter, and the adapter also
            // receives the query text.
            rvResult.setLayoutManager(new LinearLayoutManager(SearchActivity.this));
            resultAdapter = new ResultAdapter(searchShowList, etSearch.getText().toString().trim());
            resultAdapter.setNewData(searchShowList);
            rvResult.setAdapter(resultAdapter);
            rvResult.setNestedScrollingEnabled(false);
            // The listener indexes searchShowList, which holds this search's results until the
            // next search clears it. A tap passes the entry's name, pixel size, print size and
            // file size to MakeIDPhotoActivity.getData.
            resultAdapter.setOnItemClickListener((adapter, view, position) -> {
                MakeIDPhotoActivity.getData(SearchActivity.this, searchShowList.get(position).getName(), searchShowList.get(position).getPixel_size(), searchShowList.get(position).getPrint_size(), searchShowList.get(position).getFile_size());
            });

        }

    }

}
