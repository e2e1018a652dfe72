/*
 * Shows a map image built from an MQTT map model and reports it to a listener. setMap records the
 * map size and builds the bitmap on the calling thread. Then, on the UI thread, it sets the image,
 * keeps the robot position and calls the callback. setRoute decides the route flag that later
 * builds are given.
 */
package com.norvetec.elife.wedgit.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.norvetec.elife.R;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.utils.MapUtils;

import java.util.List;

public class MapLayout extends RelativeLayout {
    OnMapCallback onMapCallback;
    /**
     * Map size in grid units from the last setMap; it is 100 until one has run.
     */
    double mapWidth = 100;
    double mapHeight = 100;
    private ImageView iv_map_path;

    private List<Integer> robotPosition;

    public MapLayout(Context context) {
        this(context, null);
    }

    public MapLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.layout_map, this);
        initView();
    }


    private void initView() {
        iv_map_path = findViewById(R.id.iv_map_path);

    }

    /**
     * Passed to the bitmap builder on each setMap, so changing it affects only later calls.
     */
    boolean isRoute = true;

    public void setMap(Activity activity, MqMapModel model) {
        // A null model or param leaves the current image and robot position untouched.
        if (model == null || model.getParam() == null) {
            return;
        }
        mapWidth = model.getParam().getMapInfo().getWidth();
        mapHeight = model.getParam().getMapInfo().getHeight();
        Bitmap bitmap = MapUtils.createMapPathBitmap(activity,model, isRoute);
        // runOnUiThread runs the update at once when the caller is already on the UI thread, and
        // otherwise posts it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null bitmap skips everything: no image change, no robot position and no
                // callback.
                if (bitmap != null) {
                    iv_map_path.setImageBitmap(bitmap);
                    // Without trace info, the robot position from the previous model is kept.
                    if (model.getParam().getTraceInfo() != null) {
                        robotPosition = model.getParam().getTraceInfo().getRobotPosition();
                    }
                    if (onMapCallback != null) {
                        // Sizes from this model: a later setMap may already have changed the fields.
                        onMapCallback.onMapInfo(iv_map_path, model.getParam().getMapInfo().getWidth(), model.getParam().getMapInfo().getHeight(),model);
                    }
                }
            }
        });
    }

    public void setRoute(boolean isRoute) {
        this.isRoute = isRoute;
    }

    public void setOnMapCallback(OnMapCallback onMapCallback) {
        this.onMapCallback = onMapCallback;
    }

    public interface OnMapCallback {
        void onMapInfo(ImageView ivMap, double mapWidth, double mapHeight,MqMapModel mqMapModel);
    }
}
