package com.norvetec.elife.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;

import com.norvetec.elife.R;
import com.norvetec.elife.bean.RoomLiveBean;
import com.norvetec.elife.model.livedata.RoomLiveData;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.wedgit.map.MapView2;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the grid map and the cleaning trace into bitmaps of MapView2.MULTIPLE pixels per cell. Room
 * paths and regions are in those bitmap pixels, as MapView2 makes them and RoomView2 scales them.
 */
public class MapUtils {

    private static boolean isEmpty(MqMapModel model) {
        return model == null || model.getParam() == null || model.getParam().getMapInfo() == null
                || model.getParam().getMapInfo().getData() == null || model.getParam().getMapInfo().getData().isEmpty()
                || model.getParam().getMapInfo().getWidth() <= 0 || model.getParam().getMapInfo().getHeight() <= 0;
    }

    /**
     * Floor cells are grouped into one path per room id (0 = no room, in the floor colour), walls are
     * filled in the wall colour. The room paths and regions go to the callback or, without one, to
     * RoomLiveData. Returns null for an empty map.
     */
    public static Bitmap createMapBitmap(Context context, MqMapModel model, MapView2.OnMapCallback onMapCallback) {
        if (isEmpty(model)) {
            return null;
        }
        MqMapModel.ParamBean param = model.getParam();
        int width = (int) param.getMapInfo().getWidth();
        int height = (int) param.getMapInfo().getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width * MapView2.MULTIPLE, height * MapView2.MULTIPLE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int m = MapView2.MULTIPLE;
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        List<Path> pathList = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            pathList.add(new Path());
        }
        paint.setColor(context.getResources().getColor(R.color.c_wall));
        List<Integer> data = param.getMapInfo().getData();
        for (int index = 0; index < data.size(); index++) {
            int value = data.get(index);
            int x = index % width;
            int y = index / width;
            if ((value & 0x03) == 1) {
                pathList.get(((value >> 2) & 0x3F) % 20).addRect(x * m, y * m, x * m + m, y * m + m, Path.Direction.CW);
            } else if ((value & 0x03) == 2) {
                canvas.drawRect(x * m, y * m, x * m + m, y * m + m, paint);
            }
        }
        Region totalRegion = new Region(0, 0, width * m, height * m);
        List<Region> regionList = new ArrayList<>();
        for (int i = 0; i < pathList.size(); i++) {
            paint.setColor(i == 0 ? context.getResources().getColor(R.color.c_float)
                    : Color.parseColor(MapView2.paintColorUnSelected[(i - 1) % 16]));
            canvas.drawPath(pathList.get(i), paint);
            Region region = new Region();
            region.setPath(pathList.get(i), totalRegion);
            regionList.add(region);
        }
        // Entry 0 (floor without a room) is dropped, so list index k holds room k + 1.
        pathList.remove(0);
        regionList.remove(0);
        RoomLiveBean roomLiveBean = new RoomLiveBean(pathList, regionList);
        roomLiveBean.setMapWidth(width);
        roomLiveBean.setMapHeight(height);
        roomLiveBean.setContourBeans(param.getMapInfo().getContour());
        roomLiveBean.setPlanningInfoBean(param.getPlanningInfo());
        if (onMapCallback == null) {
            RoomLiveData.getInstance().postValue(roomLiveBean);
        } else {
            onMapCallback.onRegion(roomLiveBean);
        }
        return bitmap;
    }

    /**
     * The cleaning trace on a transparent bitmap of the map's size. Points are tenths of a cell; a
     * point of -1,-1 lifts the pen. Returns null for an empty map or no trace.
     */
    public static Bitmap createPathBitmap(Context context, MqMapModel model) {
        if (isEmpty(model) || model.getParam().getTraceInfo() == null || model.getParam().getTraceInfo().getData() == null) {
            return null;
        }
        MqMapModel.ParamBean.MapInfoBean mapInfo = model.getParam().getMapInfo();
        Bitmap bitmap = Bitmap.createBitmap((int) mapInfo.getWidth() * MapView2.MULTIPLE,
                (int) mapInfo.getHeight() * MapView2.MULTIPLE, Bitmap.Config.ARGB_8888);
        drawPath(context, new Canvas(bitmap), model);
        return bitmap;
    }

    private static void drawPath(Context context, Canvas canvas, MqMapModel model) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(context.getResources().getColor(R.color.c_main));
        Path path = new Path();
        boolean penUp = true;
        float unit = MapView2.MULTIPLE / 10f;
        for (List<Integer> point : model.getParam().getTraceInfo().getData()) {
            if (point.size() < 2 || (point.get(0) == -1 && point.get(1) == -1)) {
                penUp = true;
            } else if (penUp) {
                path.moveTo(point.get(0) * unit, point.get(1) * unit);
                penUp = false;
            } else {
                path.lineTo(point.get(0) * unit, point.get(1) * unit);
            }
        }
        canvas.drawPath(path, paint);
    }

    /**
     * The map with, when isRoute is set, the cleaning trace drawn over it.
     */
    public static Bitmap createMapPathBitmap(Activity activity, MqMapModel model, boolean isRoute) {
        Bitmap bitmap = createMapBitmap(activity, model, null);
        if (bitmap != null && isRoute && model.getParam().getTraceInfo() != null
                && model.getParam().getTraceInfo().getData() != null) {
            drawPath(activity, new Canvas(bitmap), model);
        }
        return bitmap;
    }

    /**
     * Margins {x, y} of a map of mapW x mapH drawn fit-centre in a parent of parentW x parentH. The
     * axis the map fills gets exactly 0, which the overlays test for.
     */
    public static float[] getBitmapOffset(float parentW, float parentH, float mapW, float mapH) {
        if (mapW / mapH >= parentW / parentH) {
            return new float[]{0, (parentH - mapH * parentW / mapW) / 2};
        }
        return new float[]{(parentW - mapW * parentH / mapH) / 2, 0};
    }
}
