/*
 * Keeps a set of at most ten green AreaItem rectangles on top of a map and converts them to and
 * from map coordinates. setMapInfo reads the parent's size and the bitmap offset from
 * MapUtils.getBitmapOffset, and every conversion depends on it, so it must run after the parent is
 * laid out and before addArea with data, getAreas or refreshAreas. Each area travels as a list of
 * nine integers: the times value, then the four corners in map units. Scroll start and end from
 * any item hide the other items' handles and are passed on to onScrollCallback.
 */
package com.norvetec.elife.wedgit.area;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.norvetec.elife.R;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.utils.RotationUtils;
import com.norvetec.elife.wedgit.areapicker.OnScrollCallback;

import java.util.ArrayList;
import java.util.List;

public class AreaGreenLayout extends FrameLayout {
    private static final String TAG = "AreaLayout";

    public AreaGreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public AreaGreenLayout(Context context) {
        this(context, null);
    }

    public AreaGreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    OnScrollCallback onScrollCallback;

    private int zoomX = 0;
    private int zoomY = 0;
    private float zoomScale = 1;
    List<AreaItem> areaItems;

    /**
     * Written as the first element of every list returned by getAreas; starts at 1 until setTimes
     * changes it.
     */
    private int times =1;

    private void initView() {
        areaItems = new ArrayList<>();

    }


    /**
     * A null info creates a fresh item at a random spot with its handles shown and dragging on. A
     * list rebuilds a saved area locked in place. At ten items a toast is shown and nothing is
     * added.
     */
    public void addArea(List<Integer> info) {
        if (areaItems.size() >= 10) {
            Toast toast = Toast.makeText(getContext(), getContext().getResources().getString(R.string.COUNT_LIMIT), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }

        for (AreaItem areaItem : areaItems) {
            areaItem.showEdit(false);
        }
        AreaItem areaItem = new AreaItem(getContext());
        areaItem.setGreen();
        if (info == null) {
            areaItem.showEdit(true);

        } else {
            areaItem.showEdit(false);
            areaItem.setScrollAble(false);

            // Index 0 holds the times value and is skipped; indexes 1 to 8 are the corners in the
            // order getAreas writes them: top-left, top-right, bottom-right, bottom-left.
            double x0 = map2X(info.get(1));
            double y0 = map2Y(info.get(2));
            double x1 = map2X(info.get(3));
            double y1 = map2Y(info.get(4));

            double x2 = map2X(info.get(5));
            double y2 = map2Y(info.get(6));
            double x3 = map2X(info.get(7));
            double y3 = map2Y(info.get(8));

            double w1 = x1 - x0;
            double h1 = y1 - y0;
            double w2 = x3 - x0;
            double h2 = y3 - y0;
            // Width is the length of the top edge and height the length of the left edge, so both
            // stay correct when the corners are rotated.
            double w = Math.sqrt(w1 * w1 + h1 * h1);
            double h = Math.sqrt(w2 * w2 + h2 * h2);

            // The centre is the midpoint of the top-left to bottom-right diagonal; for corners
            // (100,100), (300,100), (300,200), (100,200) this gives w 200, h 100, centre (200,150)
            // and an unrotated top-left of (100,100).
            double centerX = (x2 + x0) / 2;
            double centerY = (y0 + y2) / 2;
            double x = centerX - w / 2;
            double y = centerY - h / 2;


            // Rotation comes from the angle of the top edge as returned by
            // RotationUtils.getRotation, offset by 90 degrees.
            double rotation = RotationUtils.getRotation(x0, y0, x1, y1) - 90;
            areaItem.initLocation(x, y, w, h, rotation);
        }

        areaItems.add(areaItem);
        areaItem.setScale(zoomScale);
        areaItem.setOnAreaCallback(new OnScrollCallback() {
            @Override
            public void onScroll(boolean isStart) {
                for (AreaItem areaItem : areaItems) {
                    areaItem.showEdit(false);
                }
                areaItem.showEdit(true);
                if (onScrollCallback != null) {
                    onScrollCallback.onScroll(isStart);
                }

            }
        });
        // Removing from both the view tree and areaItems frees a slot under the ten-item limit and
        // drops the area from getAreas.
        areaItem.setOnDelListener(new AreaItem.OnDelListener() {
            @Override
            public void onDel(AreaItem item) {
                removeView(item);
                areaItems.remove(item);
            }
        });
        addView(areaItem);
    }

    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    /**
     * Stores the zoom and passes only the scale to each AreaItem or WallItem child.
     */
    public void setScale(int zoomX, int zoomY, float zoomScale) {
        this.zoomX = zoomX;
        this.zoomY = zoomY;
        this.zoomScale = zoomScale;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof AreaItem) {
                ((AreaItem) getChildAt(i)).setScale(zoomScale);
            } else if (view instanceof WallItem) {
                ((WallItem) getChildAt(i)).setScale(zoomScale);
            }

        }
    }

    private boolean isEdit;

    /**
     * Turning editing on makes every item draggable but shows handles only on the first; turning
     * it off locks and hides all of them.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        Log.d(TAG, "setEdit: " + edit);
        if (edit) {
            for (int i = 0; i < areaItems.size(); i++) {
                areaItems.get(i).setScrollAble(true);
            }
            if (areaItems.size() > 0) {
                areaItems.get(0).showEdit(true);
            }
        } else {
            for (AreaItem areaItem : areaItems) {
                areaItem.setScrollAble(false);
                areaItem.showEdit(false);
            }
        }
    }

    public boolean isEdit() {
        return isEdit;
    }


    float mapwidth, mapheight;
    private float[] point0;

    private ViewGroup viewGroup;

    public void setMapInfo(float width, float height) {
        this.mapwidth = width;
        this.mapheight = height;

        // Requires the parent to be a ViewGroup that is already attached and measured, otherwise
        // the width and height read here are zero.
        viewGroup = (ViewGroup) getParent();
        int w = viewGroup.getWidth();
        int h = viewGroup.getHeight();
        point0 = MapUtils.getBitmapOffset(w, h, width, height);
    }

    /*
     *由view的像素坐标 转为 地图的坐标
     */
    public int x2Map(double x) {
        // Example: parent width 1000, offset 100, mapwidth 40, x 500 gives (500 - 100) * 40 / 800
        // = 20, returned as 200.
        double x1 = x - point0[0];
        if (point0[0] == 0) {
            x1 = x1 * mapwidth / (viewGroup.getWidth());
        } else {
            x1 = x1 * mapwidth / (viewGroup.getWidth() - 2 * point0[0]);
        }
        return (int) (x1 * 10);
    }

    public int y2Map(double y) {
        double y1 = y - point0[1];
        if (point0[0] == 0) {
            y1 = y1 * mapheight / (viewGroup.getHeight() - 2 * point0[1]);
        } else {
            y1 = y1 * mapheight / viewGroup.getHeight();
        }
        return (int) (10 * y1);
    }

    public double map2X(double x) {
        // Inverse of x2Map: with the same numbers, 200 becomes 20, then 20 / 40 * 800 + 100 = 500.
        x = x / 10;
        x = x / mapwidth * (viewGroup.getWidth() - 2 * point0[0]) + point0[0];
        return x;
    }

    public double map2Y(double y) {
        y = y / 10;
        y = y / mapheight * (viewGroup.getHeight() - 2 * point0[1]) + point0[1];
        return y;
    }

    /**
     * Each item's four rotated corners from getInfo are converted back to map units, in the order
     * addArea reads them.
     */
    public List<List<Integer>> getAreas() {
        List<List<Integer>> lists = new ArrayList<>();

        for (AreaItem areaItem : areaItems) {
            List<Integer> list = new ArrayList<>();
            List<Double> infos = areaItem.getInfo();
            list.add(getTimes());
            list.add(x2Map(infos.get(0))); //lx
            list.add(y2Map(infos.get(1))); //ly
            list.add(x2Map(infos.get(2))); //rx
            list.add(y2Map(infos.get(3))); //ry
            list.add(x2Map(infos.get(4))); //rdx
            list.add(y2Map(infos.get(5))); //rdy
            list.add(x2Map(infos.get(6))); //ldx
            list.add(y2Map(infos.get(7))); //ldy
            lists.add(list);
        }

        return lists;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Old items are cleared before adding, so a null list leaves the layout empty; entries after
     * the tenth are refused by addArea's limit.
     */
    public void refreshAreas(List<List<Integer>> data) {
        for (AreaItem areaItem : areaItems) {
            removeView(areaItem);
        }
        areaItems.clear();
        if (data == null)
            return;
        for (List<Integer> list : data) {
            addArea(list);
        }
    }
}
