/*
 * Lets the user choose the app language from three rows: Chinese "zh", English "en" and German
 * "de". Tapping a row only moves the mark and changes the local language field. Save does the
 * rest: it is refused until the checkbox is ticked, closes the screen if the choice matches the
 * stored setting, and otherwise updates the request helper and the stored setting, clears every
 * open activity and starts MainActivity again. initColor resets all three rows before any row is
 * marked.
 */
package com.norvetec.elife.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Setting;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.ty.baselibrary.utils.ActivityUtils;

public class LanguageActivity extends ElActivity implements View.OnClickListener {
    /**
     * Rows by index: 0 is Chinese, 1 is English and 2 is German. The tick images and labels below
     * use the same order.
     */
    private LinearLayout ll_language_0, ll_language_1, ll_language_2;
    private ImageView iv_language_0, iv_language_1, iv_language_2;
    TextView tv_chinese, tv_english, tv_deutsch, tv_save;
    /**
     * Code of the row now marked. It starts as the stored setting and is written back only when
     * Save is tapped with a different value.
     */
    String language;
    CheckBox checkBox;
    TitleBarLayout titleBar;
    @Override
    public void initView() {
        super.initView();
        ll_language_0 = $(R.id.ll_language_0);
        ll_language_1 = $(R.id.ll_language_1);
        ll_language_2 = $(R.id.ll_language_2);
        tv_chinese = $(R.id.tv_chinese);
        tv_english = $(R.id.tv_english);
        tv_deutsch = $(R.id.tv_deutsch);
        checkBox = $(R.id.checkbox);
        tv_save = $(R.id.tv_save);
        iv_language_0 = $(R.id.iv_language_0);
        iv_language_1 = $(R.id.iv_language_1);
        iv_language_2 = $(R.id.iv_language_2);
        titleBar = $(R.id.titleBar);
        titleBar.setBackFinish(this);

        ll_language_0.setOnClickListener(this);
        ll_language_1.setOnClickListener(this);
        ll_language_2.setOnClickListener(this);
        tv_save.setOnClickListener(this);

        language = Setting.getInstance().getLanguage();
        // Everything is cleared before one row is marked. A stored code other than the three shown
        // leaves no row marked.
        initColor();
        if ("zh".equals(language)) {
            iv_language_0.setVisibility(View.VISIBLE);
            tv_chinese.setTextColor(getResources().getColor(R.color.c_main_80));
        } else if ("en".equals(language)) {
            iv_language_1.setVisibility(View.VISIBLE);
            tv_english.setTextColor(getResources().getColor(R.color.c_main_80));
        } else if ("de".equals(language)) {
            iv_language_2.setVisibility(View.VISIBLE);
            tv_deutsch.setTextColor(getResources().getColor(R.color.c_main_80));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_language_0:
                // Clearing before marking keeps exactly one row marked. Tapping the row that is
                // already marked just marks it again.
                initColor();
                iv_language_0.setVisibility(View.VISIBLE);
                tv_chinese.setTextColor(getResources().getColor(R.color.c_main_80));
                language = "zh";
                break;
            case R.id.ll_language_1:
                initColor();
                iv_language_1.setVisibility(View.VISIBLE);
                tv_english.setTextColor(getResources().getColor(R.color.c_main_80));
                language = "en";
                break;
            case R.id.ll_language_2:
                initColor();
                iv_language_2.setVisibility(View.VISIBLE);
                tv_deutsch.setTextColor(getResources().getColor(R.color.c_main_80));
                language = "de";
                break;
            case R.id.tv_save:
                // Saving is refused with a toast while the checkbox is unticked, even if the
                // language has not changed.
                if (!checkBox.isChecked()) {
                    showShortToast(getResources().getString(R.string.ERROR_PROTOCOL_AND_PRIVACY));
                    return;
                }
                // For example, stored "en" with the English row still marked just closes the
                // screen.
                if (language.equals(Setting.getInstance().getLanguage())) {
                    finish();
                } else {
                    // The request helper and the stored setting both get the new code before the
                    // activity stack is emptied and MainActivity is started again.
                    HTTPHelper.getInstance().setLanguage(language);
                    Setting.getInstance().setLanguage(this, language);
                    ActivityUtils.getInstance().popAllActivities();
                    startNewActivity(this, MainActivity.class);
                }

                finish();
                break;
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The Save button's background follows the checkbox: the blue shape when
                    // ticked, the other shape when unticked.
                    tv_save.setBackground(getDrawable(R.drawable.shape_round_blue_button));
                } else {
                    tv_save.setBackground(getDrawable(R.drawable.shape_round_button_87a8e2));
                }
            }
        });
    }

    /**
     * Removes every mark: hides all three tick images and paints all three labels in the normal
     * text color.
     */
    private void initColor() {
        iv_language_0.setVisibility(View.INVISIBLE);
        iv_language_1.setVisibility(View.INVISIBLE);
        iv_language_2.setVisibility(View.INVISIBLE);
        tv_chinese.setTextColor(getResources().getColor(R.color.black_86));
        tv_english.setTextColor(getResources().getColor(R.color.black_86));
        tv_deutsch.setTextColor(getResources().getColor(R.color.black_86));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_language_setting;
    }
}
