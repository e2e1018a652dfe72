/*
 * List item for BaseQuickAdapter multi-type lists whose getItemType always returns 0.
 */
package com.norvetec.elife.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DeviceMultiBean implements MultiItemEntity {

    @Override
    public int getItemType() {
        return 0;
    }
}
