/*
 * Shows the current language and area names, with rows that open LanguageActivity and
 * AreaSelectActivity. The language label is set once in initView from the stored code. The area
 * label is set there too and set again whenever a REFRESH_AREA event arrives.
 */
package com.norvetec.elife.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.tags.EventAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.ty.baselibrary.eventbus.EventMessage;

public class LanguageAndAreaActivity extends ElActivity {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.ll_area)
    LinearLayout llArea;
    @BindView(R.id.tv_language)
    TextView tvLanguage;
    @BindView(R.id.ll_language)
    LinearLayout llLanguage;

    private String language;



    @Override
    public void initView() {
        super.initView();
        titleBar.setBackFinish(this);

        language = Setting.getInstance().getLanguage();
        // The stored code is mapped to a display name. Any other code leaves the label as the
        // layout defines it.
        if ("zh".equals(language)) {
            tvLanguage.setText("简体中文");
        } else if ("en".equals(language)) {
            tvLanguage.setText("English");
        } else if ("de".equals(language)) {
            tvLanguage.setText("Deutsch");
        }
        tvArea.setText(Setting.getInstance().getAreaBean().getName());

    }

    @Override
    public void onEventBus(EventMessage event) {
        super.onEventBus(event);
        // REFRESH_AREA signals that the country was changed; the name is re-read from Setting.
        if (event.getTag() == EventAction.REFRESH_AREA){//设置国家
          tvArea.setText(Setting.getInstance().getAreaBean().getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Adds nothing to the base class. The results of requests 1000 and 1001 are not read here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Has an empty body. The binder calls it just before onViewClicked(View) on every tap of the
     * language row.
     */
    @OnClick(R.id.ll_language)
    public void onViewClicked() {

    }
    @OnClick({R.id.ll_area, R.id.ll_language})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                // Request codes 1000 (area) and 1001 (language) are what these launches pass to
                // startActivityForResult.
                startActivityForResult(new Intent(LanguageAndAreaActivity.this,AreaSelectActivity.class),1000);
                break;
            case R.id.ll_language:
                startActivityForResult(new Intent(LanguageAndAreaActivity.this,LanguageActivity.class), 1001);
                break;
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_language;
    }
}
