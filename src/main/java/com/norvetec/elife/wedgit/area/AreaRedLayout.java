/*
 * Keeps forbidden zones (AreaItem) and virtual walls (WallItem) as child views over a map image,
 * and converts them between view pixels and map units of ten per map width or height unit.
 * refreshWallsAreas rebuilds the children from a PlanningInfoBean, with each zone as eight
 * integers (four corners) and each wall as four (two ends). getAreas and getWalls read them back
 * in that same form. Every conversion needs setMapInfo to have run after the parent was laid out.
 * setEdit turns item scrolling on or off and records the plan that backtoCache later restores.
 */
package com.norvetec.elife.wedgit.area;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvetec.elife.R;
import com.norvetec.elife.model.mqtt.MqMapModel;
import com.norvetec.elife.utils.MapUtils;
import com.norvetec.elife.utils.RotationUtils;
import com.norvetec.elife.wedgit.areapicker.OnScrollCallback;

import java.util.ArrayList;
import java.util.List;

public class AreaRedLayout extends FrameLayout {
    private static final String TAG = "AreaLayout";
    /**
     * Kept in step with the child views: items are added to or removed from both together, so the
     * lists can be walked without type checks.
     */
    List<AreaItem> areaItems;
    List<WallItem> wallItems;
    OnScrollCallback onScrollCallback;

    private boolean isEdit;
    MqMapModel.ParamBean.PlanningInfoBean planningInfoBean;

    private ViewGroup viewGroup;
    /**
     * Offset of the drawn map inside the parent, from MapUtils; x is at index 0 and y at index 1.
     * It stays null until setMapInfo runs.
     */
    private float[] point0;
    private float zoomScale = 1f;
    float mapwidth, mapheight;
    /**
     * Set by setEdit(true) and consumed by backtoCache.
     */
    MqMapModel.ParamBean.PlanningInfoBean planningInfoBeanTemp;


    public AreaRedLayout(@NonNull Context context) {
        this(context, null);
    }

    public AreaRedLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaRedLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();

    }

    private void initView() {
        areaItems = new ArrayList<>();
        wallItems = new ArrayList<>();
    }

    /**
     * A null area creates a fresh item that is shown for editing. A list needs at least eight map
     * values, ordered x0,y0,x1,y1,x2,y2,x3,y3 around the rectangle. Once ten zones exist, only a
     * toast is shown and nothing is added.
     */
    public void addArea(List<Integer> area) {
        if (areaItems.size() >= 10) {
            Toast toast = Toast.makeText(getContext(), getContext().getResources().getString(R.string.COUNT_LIMIT), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        // Only the newest item should show its edit state, so every existing one is hidden first.
        for (AreaItem ai : areaItems) {
            ai.showEdit(false);
        }
        for (WallItem wi : wallItems) {
            wi.showEdit(false);
        }
        AreaItem areaItem = new AreaItem(getContext());
        if (area == null) {
            areaItem.showEdit(true);
        } else {
            areaItem.showEdit(false);
            areaItem.setScrollAble(false);
            double p1 = map2X(area.get(0));
            double p2 = map2Y(area.get(1));
            double p3 = map2X(area.get(2));
            double p4 = map2Y(area.get(3));
            double p5 = map2X(area.get(4));
            double p6 = map2Y(area.get(5));
            double p7 = map2X(area.get(6));
            double p8 = map2Y(area.get(7));
            // The width is the length of edge 0→1 and the height the length of edge 0→3. Example:
            // view corners (0,0),(100,0),(100,50),(0,50) give width 100 and height 50.
            double width = Math.sqrt((p3 - p1) * (p3 - p1) + (p4 - p2) * (p4 - p2));
            double height = Math.sqrt((p7 - p1) * (p7 - p1) + (p8 - p2) * (p8 - p2));
            // The centre is the midpoint of diagonal corners 0 and 2; subtracting half the size
            // gives the unrotated top-left. In the example the centre is (50,25), so x=0 and y=0.
            double x = (p1 + p5) / 2 - width / 2;
            double y = (p2 + p6) / 2 - height / 2;
            // The angle is RotationUtils' angle for edge 0→1, less 90.
            double r = RotationUtils.getRotation(p1, p2, p3, p4) - 90;
            areaItem.initLocation(x, y, width, height, r);
        }

        areaItems.add(areaItem);
        // New items take the current zoom, because setScale only reaches items that already exist.
        areaItem.setScale(zoomScale);
        // When this item is touched, every other item is hidden and only this one is shown, then
        // the event goes on to the outer callback if one is set.
        areaItem.setOnAreaCallback(new OnScrollCallback() {
            @Override
            public void onScroll(boolean scroll) {
                for (AreaItem ai : areaItems) {
                    ai.showEdit(false);
                }
                for (WallItem wi : wallItems) {
                    wi.showEdit(false);
                }
                areaItem.showEdit(true);
                if (onScrollCallback!=null) {
                    onScrollCallback.onScroll(scroll);
                }
            }
        });
        // Removes the item from both the view tree and the list, so getAreas no longer reports it.
        areaItem.setOnDelListener(new AreaItem.OnDelListener() {
            @Override
            public void onDel(AreaItem item) {
                removeView(item);
                areaItems.remove(item);
            }
        });
        addView(areaItem);
    }

    /**
     * Same flow as addArea, but a wall is two ends (x0,y0,x1,y1) and also has a limit of ten.
     */
    public void addWall(List<Integer> wall) {
        if (wallItems.size() >= 10) {
            Toast toast = Toast.makeText(getContext(), getContext().getResources().getString(R.string.COUNT_LIMIT), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
        for (AreaItem ai : areaItems) {
            ai.showEdit(false);
        }
        for (WallItem wi : wallItems) {
            wi.showEdit(false);
        }
        WallItem wallItem = new WallItem(getContext());
        if (wall == null) {
            wallItem.showEdit(true);
        } else {
            wallItem.showEdit(false);
            wallItem.setScrollAble(false);
            double p1 = map2X(wall.get(0));
            double p2 = map2Y(wall.get(1));
            double p3 = map2X(wall.get(2));
            double p4 = map2Y(wall.get(3));
            double width = Math.sqrt((p3 - p1) * (p3 - p1) + (p4 - p2) * (p4 - p2));
            double r = RotationUtils.getRotation(p1, p2, p3, p4) - 90;
            // A wall is placed from its first end, with its length and the angle of the line to
            // the second end.
            wallItem.initLocation(p1, p2, width, r);
        }

        wallItems.add(wallItem);
        wallItem.setScale(zoomScale);
        wallItem.setOnAreaCallback(new OnScrollCallback() {
            @Override
            public void onScroll(boolean scroll) {
                for (AreaItem ai : areaItems) {
                    ai.showEdit(false);
                }
                for (WallItem wi : wallItems) {
                    wi.showEdit(false);
                }
                wallItem.showEdit(true);
                if (onScrollCallback!=null) {
                    onScrollCallback.onScroll(scroll);
                }
            }
        });
        wallItem.setOnDelListener(new WallItem.OnDelListener() {
            @Override
            public void onDel(WallItem item) {
                removeView(item);
                wallItems.remove(item);
            }
        });
        addView(wallItem);

    }

    public void setOnScrollCallback(OnScrollCallback onScrollCallback) {
        this.onScrollCallback = onScrollCallback;
    }

    /**
     * Stores the scale for items added later and applies it to the current AreaItem and WallItem
     * children.
     */
    public void setScale(int zoomX, int zoomY, float scale) {
        zoomScale = scale;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof AreaItem) {
                AreaItem areaItem = (AreaItem) getChildAt(i);
                areaItem.setScale(scale);
            } else if (view instanceof WallItem) {
                WallItem wallItem = (WallItem) getChildAt(i);
                wallItem.setScale(scale);
            }
        }
    }

    public void setEdit(boolean b) {
        isEdit = b;
        if (isEdit){
            // Keeps a reference to the plan last passed to refreshWallsAreas, not a copy, so that
            // backtoCache can rebuild it.
            planningInfoBeanTemp=planningInfoBean;
            for (int i = 0; i < areaItems.size(); i++) {
                areaItems.get(i).setScrollAble(true);
            }
            for (int i = 0; i < wallItems.size(); i++) {
                wallItems.get(i).setScrollAble(true);
            }
            // If any zone exists, the first zone is selected; otherwise the first wall is.
            if (areaItems.size()>0) {
                areaItems.get(0).showEdit(true);
            }else  if (wallItems.size()>0) {
                wallItems.get(0).showEdit(true);
            }
        }else {
            for (AreaItem ai : areaItems) {
                ai.setScrollAble(false);
                ai.showEdit(false);
            }
            for (WallItem wi : wallItems) {
                wi.setScrollAble(false);
                wi.showEdit(false);
            }
        }
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * The parent must already have its measured size, because the offset is worked out from its
     * width and height.
     */
    public void setMapInfo(float mapw, float maph) {
        mapwidth = mapw;
        mapheight = maph;
        viewGroup = ((ViewGroup) getParent());
        point0 = MapUtils.getBitmapOffset(viewGroup.getWidth(), viewGroup.getHeight(), mapw, maph);
    }

    /**
     * View x to map units. Example: parent width 1000, offset 100, mapwidth 40: x=500 gives
     * (400*40/800)*10 = 200.
     */
    public int x2Map(double x) {

        if (point0[0] == 0) {
            return (int) (((x - point0[0]) * mapwidth / viewGroup.getWidth()) * 10);
        } else {
            return (int) (((x - point0[0]) * mapwidth / (viewGroup.getWidth() - 2 * point0[0])) * 10);
        }
    }

    public int y2Map(double y) {
        // The branch is chosen by the x offset, point0[0], not by point0[1].
        if (point0[0] == 0) {
            return (int) (((y - point0[1]) * mapheight / (viewGroup.getHeight() - 2 * point0[1])) * 10);
        } else {
            return (int) (((y - point0[1]) * mapheight / viewGroup.getHeight()) * 10);
        }
    }

    /**
     * Inverse of x2Map. With the same numbers, 200 → 20/40*800+100 = 500.
     */
    public double map2X(double x) {
        return (x / 10) / mapwidth * ((viewGroup.getWidth() - 2 * point0[0])) + point0[0];
    }

    public double map2Y(double y) {
        return (y / 10) / mapheight * ((viewGroup.getHeight() - 2 * point0[1])) + point0[1];
    }

    /**
     * The point is in map units, as in getAreas. The four corners must follow each other around
     * the shape. A point on an edge counts as inside, because the products are compared with >= 0.
     */
    public boolean isInArea(int x, int y) {
        for (List<Integer> area : getAreas()) {
            double ax = area.get(0), ay = area.get(1),
                    bx = area.get(2), by = area.get(3),
                    cx = area.get(4), cy = area.get(5),
                    dx = area.get(6), dy = area.get(7);

            // The point is inside when it lies on the same side of edges AB and CD (read in
            // opposite directions), and likewise of DA and BC. Example: square
            // (0,0),(100,0),(100,100),(0,100) and point (50,50): both crosses for AB and CD are
            // 50, so the product is positive.
            boolean inside = getCross(ax, ay, bx, by, x, y) * getCross(cx, cy, dx, dy, x, y) >= 0
                    && getCross(dx, dy, ax, ay, x, y) * getCross(bx, by, cx, cy, x, y) >= 0;

            if (inside) {
                return true;
            }
        }
        return false;
    }

    public boolean isNearWall(int x, int y) {
        for (List<Integer> wall : getWalls()) {
            // The wall becomes a band 40 map units to either side of it, across its direction
            // (nx, ny), so a vertical wall has its width too. The band is tested like a zone.
            double length = Math.hypot(wall.get(2) - wall.get(0), wall.get(3) - wall.get(1));
            // A zero-length wall gives NaN here, and every NaN comparison is false, so such a wall
            // never matches. Example: wall (0,0)-(100,0) gives nx=0 and ny=40, so the band runs
            // from y=-40 to y=40.
            double nx = (wall.get(1) - wall.get(3)) * 40 / length, ny = (wall.get(2) - wall.get(0)) * 40 / length;
            double ax = wall.get(0) - nx, ay = wall.get(1) - ny,
                    bx = wall.get(2) - nx, by = wall.get(3) - ny,
                    cx = wall.get(2) + nx, cy = wall.get(3) + ny,
                    dx = wall.get(0) + nx, dy = wall.get(1) + ny;

            boolean inside = getCross(ax, ay, bx, by, x, y) * getCross(cx, cy, dx, dy, x, y) >= 0
                    && getCross(dx, dy, ax, ay, x, y) * getCross(bx, by, cx, cy, x, y) >= 0;

            if (inside) {
                return true;
            }
        }
        return false;
    }

    //判断点在线的哪一侧，正负0
    public double getCross(double ax, double ay, double bx, double by, double x, double y) {
        // Dividing every input by 10 scales the result by 1/100 and keeps its sign, and the
        // callers only use the sign.
        ax = ax / 10;
        bx = bx / 10;
        ay = ay / 10;
        by = by / 10;
        x = x / 10;
        y = y / 10;
        return (bx - ax) * (y - ay) - (x - ax) * (by - ay);
    }

    /**
     * Each corner is cast to int, which truncates. The output has the same layout that addArea
     * accepts, so a saved zone can be added back.
     */
    public List<List<Integer>> getAreas() {
        List<List<Integer>> areas = new ArrayList<>();
        for (AreaItem ai : areaItems) {
            List<Integer> area = new ArrayList<>();
            List<Double> corners = ai.getInfo();
            area.add(x2Map(corners.get(0)));
            area.add(y2Map(corners.get(1)));
            area.add(x2Map(corners.get(2)));
            area.add(y2Map(corners.get(3)));
            area.add(x2Map(corners.get(4)));
            area.add(y2Map(corners.get(5)));
            area.add(x2Map(corners.get(6)));
            area.add(y2Map(corners.get(7)));
            areas.add(area);
        }
        return areas;
    }

    public List<List<Integer>> getWalls() {
        List<List<Integer>> walls = new ArrayList<>();
        for (WallItem wi : wallItems) {
            List<Integer> wall = new ArrayList<>();
            List<Double> ends = wi.getInfo();
            wall.add(x2Map(ends.get(0)));
            wall.add(y2Map(ends.get(1)));
            wall.add(x2Map(ends.get(2)));
            wall.add(y2Map(ends.get(3)));
            walls.add(wall);
        }
        return walls;
    }

    /**
     * All children are dropped before rebuilding, so the count limits start from zero. Every item
     * rebuilt from data comes back with scrolling off.
     */
    public void refreshWallsAreas(MqMapModel.ParamBean.PlanningInfoBean planningInfoBean) {
        this.planningInfoBean = planningInfoBean;
        for (WallItem wallItem : wallItems) {
            removeView(wallItem);
        }
        wallItems.clear();
        for (AreaItem areaItem : areaItems) {
            removeView(areaItem);
        }
        areaItems.clear();
        // Walls are added before zones, so zones end up above walls in child order.
        for (List<Integer> wall : planningInfoBean.getVirtualWall()) {
            addWall(wall);
        }
        for (List<Integer> area : planningInfoBean.getForbiddenZone()) {
            addArea(area);
        }

    }

    /**
     * Does nothing unless setEdit(true) ran first. The saved plan is cleared afterwards, so a
     * second call has no effect.
     */
    public void backtoCache( ) {
        if (planningInfoBeanTemp!=null)
        refreshWallsAreas(planningInfoBeanTemp);
        planningInfoBeanTemp=null;
    }
}
