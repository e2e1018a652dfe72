/*
 * Feeds a ListView with areas and their dial codes from a list that can be swapped for a search
 * result. Each row shows the uppercase first letter of the area's pinyin only when it differs from
 * the previous row's. The list must therefore already be sorted by pinyin for each letter to head
 * exactly one group.
 */
package com.norvetec.elife.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.CountryBean;

import java.util.ArrayList;

/**
 * Areas (already sorted by pinyin) with their dial codes; a letter header opens each group of
 * the same pinyin first letter.
 */
public class AreaCodeListAdapter extends BaseAdapter {

    private final Context context;
    private ArrayList<CountryBean> list;

    public AreaCodeListAdapter(Context context, ArrayList<CountryBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows another list (a search result, or the full list again).
     */
    public void updateListView(ArrayList<CountryBean> list) {
        // The adapter keeps the caller's list itself, not a copy.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The list now shown, so positions from a click match it.
     */
    public ArrayList<CountryBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CountryBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static String letter(CountryBean bean) {
        String py = bean.getPinyin();
        // An empty or null pinyin groups under "#"; "beijing" gives "B".
        return TextUtils.isEmpty(py) ? "#" : py.substring(0, 1).toUpperCase();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_area_code, parent, false);
        }
        CountryBean bean = list.get(position);
        TextView tvLetter = convertView.findViewById(R.id.tv_letter);
        String letter = letter(bean);
        // Row 0 always gets a header; for example, pinyin "aodaliya", "aomen", "baxi" give headers
        // A, none, B.
        if (position == 0 || !letter.equals(letter(list.get(position - 1)))) {
            tvLetter.setVisibility(View.VISIBLE);
            tvLetter.setText(letter);
        } else {
            // Recycled rows may have shown a header, so it is hidden explicitly.
            tvLetter.setVisibility(View.GONE);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_code)).setText(bean.getCode());
        return convertView;
    }
}
