/*
 * Keyword suggestion list. search stores the keyword and type and starts a KeywordSearcher
 * request, and the result listener hands the list and key to the adapter. The adapter copies the
 * rows, refreshes, and reports the row count to the count listener; setData feeds rows the same
 * way without a request. Each row shows a different field depending on searchType, with literal
 * matches of the last keyword coloured. A tap passes the row's bean and the adapter's stored key
 * to the click callback. The list measures itself at its full content height.
 */
package com.ralsanex.calculator.houseservice.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsanex.calculator.LejuApplication;
import com.ralsanex.calculator.R;
import com.ralsanex.calculator.houseservice.bean.KeyWordBean;
import com.ralsanex.calculator.houseservice.ui.KeywordSearcher;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
public class WordsListView extends ListView implements AdapterView.OnItemClickListener {
    Context context = null;
    // 适配器
    KeywordAdapter adapter = null;
    // 请求发起者
    KeywordSearcher searcher = null;
    private String searchType;
    // 记录最后一次输入的关键词
    private String keyword;
    // 结果数量回调
    OnCountChangeListener onCountChangeListener = null;
    public interface OnCountChangeListener {
        public void onCountChanged(int count);
    }
    /**
     * 提示词被选择的回调接口
     */
    public interface OnKeywordClickListener {
        public void onKeywordClick(KeyWordBean recommendKey, String searchKey);
    }

    // Item被点击的回调
    OnKeywordClickListener itemClickCallback;
    // 关键词搜索时候页面中显示数据的callback
    KeywordSearcher.KeywordListener resultCallback = new KeywordSearcher.KeywordListener() {
        // Each result replaces the adapter's rows instead of adding to them.
        @Override
        public void onResult(ArrayList<KeyWordBean> recommendKeys, String key) {
            // 适配数据，关联数据
            adapter.setItems(recommendKeys, key);
        }
    };

    public WordsListView(Context context) {
        super(context);
        init(context);
    }

    public WordsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOnItemClickListener(this);
        adapter = new KeywordAdapter();
        setAdapter(adapter);
        // The default city code is read once, when the view is built, and passed to the searcher.
        searcher = new KeywordSearcher(resultCallback, LejuApplication.defaultCityCode);
    }

    public void clearData() {
        adapter.clear();
    }

    /**
     * 开始搜索请求（根据searchType确定是从那个地方请求）
     */
    public void search(String keyWord, String mSearchType) {
        // The keyword is kept for highlighting rows, and searchType decides which field each row
        // shows.
        this.keyword = keyWord;
        this.searchType = mSearchType;
        searcher.clear();
        searcher.search(context, keyword, searchType);
    }

    /**
     * 推荐关键词列表
     */
    public class KeywordAdapter extends BaseAdapter {
        // 展示的内容
        private List<KeyWordBean> items = new ArrayList<>();

        protected String searchKey;

        public KeyWordBean getKeyWord(int position) {
            return items.get(position);
        }

        public void clear() {
            items.clear();
            notifyDataSetChanged();
        }

        public void setSearchType(String mSearchType) {
            WordsListView.this.searchType = mSearchType;
        }

        /**
         * Rows are copied into the adapter's own list, so later changes to the caller's list are
         * not shown; a null list makes addAll throw.
         */
        public void setItems(List<KeyWordBean> items, String key) {
            this.items.clear();
            this.items.addAll(items);
            searchKey = key;
            notifyDataSetChanged();
            // The count listener fires on every setItems call, including an empty list with count
            // 0, but not on clear.
            if (onCountChangeListener != null)
                onCountChangeListener.onCountChanged(this.items.size());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return getKeyWord(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are always 0; onItemClick works from the position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = View.inflate(context, R.layout.adapter_keyword_item, null);
            TextView textView = itemView.findViewById(R.id.adapter_keyword_tv);
            String item_name = "";
            // searchType must be set by search or setData before rows are drawn, since it is
            // dereferenced here; an unknown type leaves the row text empty.
            if (searchType.equals("car_my_location")) {
                item_name = items.get(position).displayname;
            } else if (searchType.equals("car_house")) {
                item_name = items.get(position).getC_name();
            } else if (searchType.equals("new_house")) {
                item_name = items.get(position).getName();
            }
            if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(item_name)) {
                // 关键词按字面匹配高亮
                item_name = item_name.replace(keyword, "<font color='#547df9' >" + keyword + "</font> ");
                textView.setText((Spannable) Html.fromHtml(item_name));
            } else {
                textView.setText(item_name);
            }

            return itemView;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KeyWordBean keyWord = adapter.getKeyWord(position);
        if (itemClickCallback != null) {
            itemClickCallback.onKeywordClick(keyWord, adapter.searchKey);
        }
    }

    /**
     * 设置显示高度
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2, the largest size that fits beside the two mode bits
        // of a MeasureSpec, makes ListView measure every row. The list therefore takes its full
        // content height.
        super.onMeasure(widthMeasureSpec,View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

    /**
     * 设置数据
     */
    public void setData(List<KeyWordBean> data, String key) {
        // The key doubles as the search type for row text, and it is also stored as the adapter's
        // search key that goes to click callbacks.
        searchType = key;
        adapter.setItems(data, key);
    }

    public void setItemClickCallBack(OnKeywordClickListener listener) {
        this.itemClickCallback = listener;
    }

    public void setOnShowListenner(OnCountChangeListener listener) {
        this.onCountChangeListener = listener;
    }

}
