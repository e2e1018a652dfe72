/*
 * Binds the home-screen device list. Each row shows name, image, battery, a share mark, state text
 * and a start/stop button that sends commands through the Mqtt singleton, keyed by the device's
 * MAC address. convert sets battery and share visuals first, then derives the button's label and
 * action from the item's state info. The online flag is applied last and overrides visibility and
 * state text. Row taps and swipe-menu delete taps go to the OnDelListener given by
 * setOnDelListener.
 */
package com.norvetec.elife.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvetec.elife.R;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqStateModel;
import com.norvetec.elife.single.Device;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.tags.StateStr;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import static com.norvetec.elife.tags.StateTag.*;

public class HomeListAdapter extends BaseQuickAdapter<HomeListModel.DataBean.ListBean, BaseViewHolder> {
    Context context;
    OnDelListener onDelListener;

    public HomeListAdapter(Context context, List<HomeListModel.DataBean.ListBean> data) {
        super(R.layout.item_home_list, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final HomeListModel.DataBean.ListBean item) {
        TextView tv_name = helper.findView(R.id.tv_name);
        RelativeLayout rl_root = helper.findView(R.id.rl_root);
        RelativeLayout rl_del = helper.findView(R.id.rl_del);
        TextView tv_battery = helper.findView(R.id.tv_battery);
        TextView tv_state = helper.findView(R.id.tv_state);
        ImageView iv_share = helper.findView(R.id.iv_share);
        ImageView iv_battery = helper.findView(R.id.iv_battery);
        TextView tv_clean = helper.findView(R.id.tv_clean);
        int batteryInt = item.getBattery();
        // Buckets: 0–20 uses the 20 icon, up to 40 the 40 icon, up to 60 the 60, up to 80 the 80,
        // and above 80 the full icon. A negative such as -1 fails the first test but passes ≤40,
        // so it gets the 40 icon, which the online branch then hides.
        if (batteryInt <= 20 && batteryInt >= 0) {
            iv_battery.setImageResource(R.mipmap.icon_battery_20);
        } else if (batteryInt <= 40) {
            iv_battery.setImageResource(R.mipmap.icon_battery_40);
        } else if (batteryInt <= 60) {
            iv_battery.setImageResource(R.mipmap.icon_battery_60);
        } else if (batteryInt <= 80) {
            iv_battery.setImageResource(R.mipmap.icon_battery_80);
        } else {
            iv_battery.setImageResource(R.mipmap.icon_battery);
        }
        // The share mark is hidden only when the role name equals Device.ROLE_ADMIN. Any other
        // role, including null, shows it.
        if (Device.ROLE_ADMIN.equals(item.getRoleName())) {
            iv_share.setVisibility(View.GONE);
        } else {
            iv_share.setVisibility(View.VISIBLE);
        }
        tv_name.setText(item.getDeviceName());
        ImageView imageView = helper.findView(R.id.iv_head);
        Glide.with(context).load(item.getImageUrl()).into(imageView);
        MqStateModel.ParamBean.StateInfoBean stateInfoBean = item.getStateType();
        // The start label is set before branching so a recycled row that last showed the stop
        // label is reset.
        tv_clean.setText(getContext().getResources().getString(R.string.CLEAN_START));
        if (stateInfoBean != null) {
            // state and mode are captured at bind time. The click listener acts on these values,
            // not on later device reports, until the row is rebound.
            int state = stateInfoBean.getState();
            int mode = stateInfoBean.getMode();
            tv_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // command 19 toggles pause/resume, command 17 starts cleaning
                    if ((mode == MODE_CLEAN || mode == MODE_DRAGGLE || mode == MODE_WHERE || mode == MODE_AREA_SELECT || mode == MODE_AREA || mode == MODE_WALL || mode == MODE_FOCUS)) {
                        // In one of the seven cleaning modes, a working device gets the
                        // pause/resume command with argument 2 and a paused one with argument 1.
                        // Any other state, or any other mode, sends a plain clean command.
                        if (state == STATE_WORKING) {
                            Mqtt.getInstance().sendCmd(item.getMacAddress(), CmdTag.CMD_PAUSE_GOON, 2);
                        } else if (state == STATE_PAUSE) {
                            Mqtt.getInstance().sendCmd(item.getMacAddress(), CmdTag.CMD_PAUSE_GOON, 1);
                        } else {
                            Mqtt.getInstance().sendCmd(item.getMacAddress(), CmdTag.CMD_CLEAN, null);
                        }
                    } else {
                        Mqtt.getInstance().sendCmd(item.getMacAddress(), CmdTag.CMD_CLEAN, null);
                    }
                }
            });
            tv_state.setText(StateStr.getStateStr(getContext(), state, mode));
            // The stop label appears only for the same seven modes while working. This test must
            // stay in step with the listener above, or the label and the command sent would
            // disagree.
            if ((mode == MODE_CLEAN || mode == MODE_DRAGGLE || mode == MODE_WHERE || mode == MODE_AREA_SELECT || mode == MODE_AREA || mode == MODE_WALL || mode == MODE_FOCUS) && state == STATE_WORKING) {
                tv_clean.setText(getContext().getResources().getString(R.string.CLEAN_STOP));
            }
        } else {
            // Without state info the state text is cleared and the button keeps the start label, which
            // starts this row's device.
            tv_state.setText("");
            tv_clean.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Mqtt.getInstance().sendCmd(item.getMacAddress(), CmdTag.CMD_CLEAN, null);
                }
            });
        }


        // Online status is applied after the state text, so offline rows replace it with the
        // offline label whether or not state info exists.
        if (item.getOnLineFlag()) {
            rl_root.setAlpha(1);
            // Only -1 hides both battery views. Any other value, even another negative, is shown
            // as text such as "55%".
            if (batteryInt == -1) {
                tv_battery.setVisibility(View.GONE);
                iv_battery.setVisibility(View.GONE);
                tv_battery.setText("");
            } else {
                tv_battery.setText(batteryInt + "%");
                tv_battery.setVisibility(View.VISIBLE);
                iv_battery.setVisibility(View.VISIBLE);
            }

            tv_clean.setVisibility(View.VISIBLE);
        } else {
            // Offline rows are drawn at half opacity and lose the battery views and the clean
            // button, so no command can be sent from them.
            rl_root.setAlpha(0.5f);
            helper.setText(R.id.tv_state, getContext().getResources().getString(R.string.OFFLINE));
            iv_battery.setVisibility(View.GONE);
            tv_battery.setVisibility(View.GONE);
            tv_clean.setVisibility(View.GONE);
        }
        SwipeMenuLayout swipeMenuLayout = helper.findView(R.id.swipe);

        rl_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed before the listener runs, so the row does not stay open
                // after the delete tap.
                swipeMenuLayout.quickClose();
                if (onDelListener != null) {
                    onDelListener.onDel(item);
                }
            }
        });

        // Taps on the row body go to the same listener's onClick, so one listener handles both
        // delete and open.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDelListener != null) {
                    onDelListener.onClick(item);
                }

            }
        });
    }

    public void setOnDelListener(OnDelListener onDelListener) {
        this.onDelListener = onDelListener;
    }

    /**
     * Both callbacks receive the bound item itself rather than a position.
     */
    public interface OnDelListener {
        void onDel(HomeListModel.DataBean.ListBean item);

        void onClick(HomeListModel.DataBean.ListBean item);
    }
}
