/*
 * Renders the option rows of a mode-setting popup, with the styling chosen by the type passed at
 * construction. Repeat, strength and water types mark the selected row with a left indicator and a
 * highlight colour, while the defined type uses a select or unselect icon instead.
 */
package com.norvetec.elife.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.ModelSettingBean;
import com.norvetec.elife.popup.PopupModeSetting;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ModelSettingAdapter extends BaseQuickAdapter<ModelSettingBean, BaseViewHolder> {
    int type;
    public ModelSettingAdapter(int type,List<ModelSettingBean> data) {
        super(R.layout.item_mode_setting, data);
        this.type=type;
    }


    @Override
    protected void convert(BaseViewHolder helper, ModelSettingBean item) {
         TextView tv_title = helper.getView(R.id.tv_title);
         tv_title.setText(item.getTitle());
        ImageView iv_select = helper.getView(R.id.iv_select);
        ImageView iv_left = helper.getView(R.id.iv_left);
        // INVISIBLE rather than GONE on unselected rows keeps the indicator's space, so titles
        // stay aligned. A type outside these four leaves both icons as the layout defines them.
        if(type== PopupModeSetting.MODE_REPET||type== PopupModeSetting.MODE_STRENGTH||type== PopupModeSetting.MODE_WATER){
            iv_select.setVisibility(View.GONE);
            if(item.isSelect()){
                iv_left.setVisibility(View.VISIBLE);
                tv_title.setTextColor(getContext().getResources().getColor(R.color.c_1355cc));
            }else{
                iv_left.setVisibility(View.INVISIBLE);
                tv_title.setTextColor(getContext().getResources().getColor(R.color.black_86));
            }

        }else if(type==PopupModeSetting.MODE_DEFINED){
            iv_left.setVisibility(View.GONE);
            iv_select.setVisibility(View.VISIBLE);
            if(item.isSelect()){
                iv_select.setImageResource(R.mipmap.icon_select);
            }else{
                iv_select.setImageResource(R.mipmap.icon_unselect);
            }
        }
        View view_line = helper.getView(R.id.view_line);
        // The divider is hidden only on the first row, so lines fall between rows: with three
        // options, the rows at positions 1 and 2 show it.
        if(getItemPosition(item)==0){
            view_line.setVisibility(View.GONE);
        }else{
            view_line.setVisibility(View.VISIBLE);
        }

    }
}
