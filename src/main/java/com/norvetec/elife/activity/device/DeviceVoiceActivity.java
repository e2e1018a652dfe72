/*
 * Shows a device's volume and the audio clips it can use as its voice, and lets the user change
 * both. initView reads the device bean from the intent, registers for MQTT messages and asks the
 * device for its voice settings. The settings reply sets the slider and then requests the audio
 * list over HTTP, and onNext marks the listed rows against that reply. Releasing the slider sends
 * a volume command, "use" sends a clip's details to the device, and "play" toggles a local preview
 * through a MediaPlayerHolder that reports back through PlaybackInfoListener.
 */
package com.norvetec.elife.activity.device;

import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvetec.elife.R;
import com.norvetec.elife.adapter.AudioListAdapter;
import com.norvetec.elife.base.ElActivity;
import com.norvetec.elife.media.MediaPlayerHolder;
import com.norvetec.elife.media.PlaybackInfoListener;
import com.norvetec.elife.model.AudioListModel;
import com.norvetec.elife.model.HomeListModel;
import com.norvetec.elife.model.mqtt.MqSettingModel;
import com.norvetec.elife.model.mqtt.MqVoiceModel;
import com.norvetec.elife.network.BaseModel;
import com.norvetec.elife.network.HTTPHelper;
import com.norvetec.elife.single.Mqtt;
import com.norvetec.elife.tags.CmdTag;
import com.norvetec.elife.tags.RequestAction;
import com.norvetec.elife.wedgit.TitleBarLayout;
import com.google.gson.Gson;
import com.ty.baselibrary.network.IModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceVoiceActivity extends ElActivity implements PlaybackInfoListener, Mqtt.OnMqttCallback {
    @BindView(R.id.titleBar)
    TitleBarLayout titleBar;
    @BindView(R.id.tv_vol)
    TextView tvVol;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * Device passed in the "device_bean" extra: its MAC address addresses every MQTT command, and
     * its device type and QR code go into the audio list request.
     */
    private HomeListModel.DataBean.ListBean bean;
    /**
     * The adapter is built on this same list, so it is cleared and refilled in place and each
     * change is followed by notifyDataSetChanged.
     */
    private List<AudioListModel.DataBean.ListBean> dataList;
    private AudioListAdapter adapter;

    private MediaPlayerHolder mediaPlayerHolder;

    @Override
    protected int initLayout() {
        return R.layout.activity_device_voice;
    }

    @Override
    public void onConnected(boolean isReconnect, String serverUri) {

    }

    @Override
    public void initView() {
        titleBar.setBackFinish(this);

        // The extra must be present, because bean is dereferenced for its MAC address a few lines
        // below.
        bean = (HomeListModel.DataBean.ListBean) getIntent().getSerializableExtra("device_bean");

        // Registering before sending the request lets the reply to it reach onMessage.
        Mqtt.getInstance().addMqttCallback(this);

        // The answer comes back through onMessage as a state message whose cmd is
        // CMD_CONFIG_SETTING.
        Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_CONFIG_SETTING, CmdTag.PARAM_SETTING_VOICE);

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This also runs when setVolume calls setProgress, so the label always matches the
                // slider, e.g. 35 shows "35%".
                volume = progress;
                tvVol.setText(progress + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Sending only when the touch ends means a drag from 20 to 60 sends one command
                // with volume 60 rather than one per step.
                Map map = new HashMap();
                map.put("volume", seekBar.getProgress());
                Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_VOICE, map);
            }
        });

        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        dataList = new ArrayList<>();
        adapter = new AudioListAdapter(this, dataList);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemCallback(new AudioListAdapter.OnItemCallback() {

            @Override
            public void onUse(int pos) {
                // Only a row with useMode 0 reacts; onNext sets 1 on the row matching the device's
                // audioId and 2 on the row matching its downloadingId. The tapped row is marked 2
                // at once, and its id, name, URL, MD5 and version are sent to the device.
                AudioListModel.DataBean.ListBean item = dataList.get(pos);
                if (item.getUseMode() != 0)
                    return;
                item.setUseMode(2);
                adapter.notifyDataSetChanged();

                MqVoiceModel.ParamBean paramBean = new MqVoiceModel.ParamBean();
                paramBean.setAudioId(item.getId());
                paramBean.setAudioName(item.getAudioName());
                paramBean.setUrl(item.getAudioUrl());
                paramBean.setMd5CheckValue(item.getMd5CheckValue());
                paramBean.setAudioVersion(item.getVersionNum());
                Mqtt.getInstance().sendCmd(bean.getMacAddress(), CmdTag.CMD_VOICE, paramBean);
            }

            @Override
            public void onPlay(int pos, int status) {
                // The status argument is not consulted; the row's own status decides. A paused row
                // first resets every row to paused, so at most one shows as playing, then loads
                // its audition URL. Playback itself starts later in onStateChanged.
                if (dataList.get(pos).getStatus() == AudioListModel.STATUS_PAUSE) {
                    resetPlayBtn();
                    dataList.get(pos).setStatus(AudioListModel.STATUS_PLAYING);
                    adapter.notifyDataSetChanged();

                    mediaPlayerHolder.loadMedia(dataList.get(pos).getAuditionUrl());
                } else {
                    dataList.get(pos).setStatus(AudioListModel.STATUS_PAUSE);
                    adapter.notifyDataSetChanged();
                    mediaPlayerHolder.pause();
                }
            }
        });


        // The adapter callbacks above use this holder only when a row is tapped, by which time it
        // has been created.
        mediaPlayerHolder = new MediaPlayerHolder();
        mediaPlayerHolder.setmPlaybackInfoListener(this);
    }

    int volume;
    /**
     * Last CMD_CONFIG_SETTING reply; it stays null until one arrives, and while it is null onNext
     * skips marking rows.
     */
    private MqSettingModel mqSettingModel;

    /**
     * Runs on the UI thread from onMessage; setProgress also fires onProgressChanged with the same
     * value.
     */
    private void setVolume() {
        volume = mqSettingModel.getParam().getVoice().getVolume();
        tvVol.setText(volume + "%");
        seekbar.setProgress(volume);
    }

    /**
     * Used before a new preview starts and when playback completes, so no row is left showing as
     * playing.
     */
    private void resetPlayBtn() {
        for (AudioListModel.DataBean.ListBean item : dataList) {
            item.setStatus(AudioListModel.STATUS_PAUSE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks only for page 1. The rows arrive in onNext under DEVICE_AUDIO_LIST.
     */
    private void getVoiceList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceType", bean.getDeviceType());
        map.put("pageNum", "1");
        map.put("qrCode", bean.getQrCode());
        HTTPHelper.getInstance().getAudioList(map, RequestAction.DEVICE_AUDIO_LIST, this);
    }

    /**
     * Rows are replaced only when handleHttpData accepts the response. Example: if the reply has
     * audioId 7 and downloadingId 9, row 7 gets useMode 1 and row 9 gets 2. If both ids match the
     * same row, 2 wins because it is checked second.
     */
    @Override
    public void onNext(IModel iModel, int requestCode) {
        BaseModel model = (BaseModel) iModel;
        if (handleHttpData(model)) {
            if (requestCode == RequestAction.DEVICE_AUDIO_LIST) {
                dataList.clear();
                AudioListModel audioListModel = (AudioListModel) iModel;
                dataList.addAll(audioListModel.getData().getList());

                if (mqSettingModel != null) {
                    for (AudioListModel.DataBean.ListBean item : dataList) {
                        if (mqSettingModel.getParam().getVoice().getAudioId() == item.getId()) {
                            item.setUseMode(1);
                        }
                        if (mqSettingModel.getParam().getVoice().getDownloadingId() == item.getId()) {
                            item.setUseMode(2);
                        }
                    }
                }
                adapter.notifyDataSetChanged();

            }
        }
    }

    @Override
    public void onPositionChanged(int position) {

    }

    @Override
    public void onStateChanged(int state) {
        // After loadMedia, play is called only once the holder reports PLAYSTATUS4.
        if (state == MediaPlayerHolder.PLAYSTATUS4) {
            mediaPlayerHolder.play();
        }
    }

    @Override
    public void onPlaybackCompleted() {
        resetPlayBtn();
    }

    @Override
    public void onDurationChanged(int duration) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is released when the screen is destroyed and the field is cleared.
        mediaPlayerHolder.release();
        mediaPlayerHolder = null;
    }

    @Override
    public void onMessage(String topic, String message) {
        if (topic.startsWith(Mqtt.TOPIC_STATE)) {
            // Kept only from a 0x20 reply, so setVolume and onNext always read a voice part.
            MqSettingModel model = new Gson().fromJson(message, MqSettingModel.class);
            if (model.getCmd() == CmdTag.CMD_CONFIG_SETTING) {
                mqSettingModel = model;
                // The view updates and the HTTP request run on the UI thread, whichever thread
                // delivers the message.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setVolume();
                        // Requested after mqSettingModel is set, so onNext can mark rows against
                        // this reply; each settings reply reloads the list.
                        getVoiceList();
                    }
                });
            }
        }
    }
}
