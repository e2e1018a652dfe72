/*
 * Lets the user pick a country or region from a searchable list and save it as the app's area. The
 * adapter is built on mBeans before initData fills it with the entries marked for display, sorted
 * by the pinyin comparator; while a search is typed, the adapter is switched to filtered copies.
 * Tapping a row only records the choice in bean and previews it in the header. The save button
 * requires the agreement checkbox, then points HTTPHelper at the chosen host, stores the bean in
 * Setting and posts REFRESH_AREA so other screens reload the area.
 */
package com.norvetec.elife.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.AreaCodeListAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.bean.CountryBean;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.norvetec.elife.wedgit.areapicker.DLSideBar;
import com.ty.baselibrary.eventbus.EventMessage;

import java.util.ArrayList;
import java.util.Collections;

public class AreaSelectActivity extends ElActivity {

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_area)
    ListView lvArea;
    @BindView(R.id.sb_index)
    DLSideBar sbIndex;
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected int initLayout() {
        return R.layout.activity_area_select;
    }

    private ArrayList<CountryBean> mBeans;
    private AreaCodeListAdapter mAdapter;
    private Context mContext = this;

    @Override
    public void initView() {
        super.initView();

        // ADJUST_PAN pans the window when the soft keyboard opens instead of resizing it, so the
        // list and side bar keep their layout while the search field is focused.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        titleBar.setBackFinish(this);

        // The list's own scrollbar and fast-scroll are turned off; the DLSideBar letter index does
        // the jumping instead.
        lvArea.setVerticalScrollBarEnabled(false);
        lvArea.setFastScrollEnabled(false);
        // The adapter is given the still-empty mBeans; initData fills that same list and then
        // notifies the adapter.
        mBeans = new ArrayList<>();
        mAdapter = new AreaCodeListAdapter(mContext, mBeans);
        lvArea.setAdapter(mAdapter);

        lvArea.setOnItemClickListener(mItemClickListener);

        sbIndex.setOnTouchingLetterChangedListener(mSBTouchListener);

        etSearch.addTextChangedListener(mTextWatcher);

        // initData must run after the adapter is created, because it ends by calling
        // notifyDataSetChanged on it.
        initData();

        // The header first shows the area already stored in Setting; bean stays null until a row
        // is tapped.
        CountryBean areaBean = Setting.getInstance().getAreaBean();
        language = Setting.getInstance().getLanguage();
        tvArea.setText(areaBean.getName() + " (" + getString(R.string.CURRENT) + ")");
        tvCode.setText(areaBean.getCode());

    }


    /**
     * Keeps only areas whose getIsShow is 1 and sorts them with ComparatorPY. The side-bar jump
     * takes the first entry whose pinyin starts with the touched letter, so it relies on this
     * order to land at the start of that letter's group.
     */
    private void initData() {
        //筛选业务需要的地区
        for (CountryBean ab : CountryBean.getAreas(this)) {
            if (ab.getIsShow() == 1) {
                mBeans.add(ab);
            }
        }

        Collections.sort(mBeans, new CountryBean.ComparatorPY());

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Scans the full mBeans list, not the filtered one. This matches what is on screen because the
     * side bar is hidden whenever a filter is active. The pinyin is upper-cased but s is not, so
     * "C" matches "china" while "c" would match nothing. When no entry matches, the list does not
     * move.
     */
    private DLSideBar.OnTouchingLetterChangedListener mSBTouchListener = new DLSideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            if (mBeans.size() > 0) {
                for (int i = 0; i < mBeans.size(); i++) {
                    if (mBeans.get(i).getPinyin().toUpperCase().startsWith(s)) {
                        lvArea.setSelection(i);
                        break;
                    }
                }
            }
        }
    };

    private String language;

    /**
     * Whitespace-only text counts as empty and restores the full list together with the side bar.
     * Any other text filters the list and hides the side bar, whose positions refer to mBeans.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

            if ("".equals(s.toString().trim())) {
                sbIndex.setVisibility(View.VISIBLE);
                mAdapter.updateListView(mBeans);
            } else {
                filterContacts(s.toString().trim());
                sbIndex.setVisibility(View.GONE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * 查找匹配字符的地区
     */
    private void filterContacts(String filterStr) {

        ArrayList<CountryBean> list = new ArrayList<>();

        for (int i = 0; i < mBeans.size(); i++) {
            if (isStrInString(mBeans.get(i).getPinyin(), filterStr)
                    || mBeans.get(i).getZh().contains(filterStr)
                    || isStrInString(mBeans.get(i).getName(), filterStr)) {
                list.add(mBeans.get(i));
            }
        }

        mAdapter.updateListView(list);
    }

    /**
     * sub不区分大小写是否包含在str中
     */
    public boolean isStrInString(String str, String sub) {
        return str.toUpperCase().contains(sub.toUpperCase());
    }


    /**
     * The area tapped in the list; it stays null until a tap, which makes save just close the
     * screen.
     */
    private CountryBean bean;


    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // position refers to the adapter's current list, which may be filtered, so the entry
            // is read from mAdapter.getList() rather than from mBeans.
            ArrayList<CountryBean> countryBeans = mAdapter.getList();
            bean = countryBeans.get(position);
            tvArea.setText(bean.getName() + " (" + getString(R.string.CURRENT) + ")");
            tvCode.setText(bean.getCode());
        }
    };

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // With nothing picked, the screen closes without checking the checkbox or changing
        // anything.
        if (bean == null) {
            finish();
            return;
        }

        // Saving is blocked with a toast until the agreement checkbox is ticked.
        if (!checkbox.isChecked()) {
            showShortToast(getResources().getString(R.string.ERROR_PROTOCOL_AND_PRIVACY));
            return;
        }

        // The host and the stored area are both updated before REFRESH_AREA is posted, so screens
        // reacting to the event read the new area.
        HTTPHelper.getInstance().setHost(bean.getHost());
        Setting.getInstance().setAreaBean(bean);
        sendEvent(new EventMessage(EventAction.REFRESH_AREA, null));
        finish();
    }
}
