package com.samsung.android.sdk.pen.setting;

import com.samsung.android.sdk.pen.setting.pencommon.SpenSettingPenResource;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout description of the basic-painting pen/colour setting bar (SpenSettingEvlaTec): the style
 * and pen view type (1 phone, 2 tablet), whether the bar can be moved and starts opened, the sizes
 * of the pen and colour areas as ratios of the bar, their aligns (3 = along the bottom edge), the
 * space between them and the custom pens the pen area lists.
 */
public class SpenEvlaTecInfo {
    public int style = 1;
    public int penViewType = 1;
    public boolean moveable = false;
    public boolean isOpened = false;
    public float penWidthRatio = 1f;
    public float penHeightRatio = 0f;
    public int penAlign = 3;
    public float colorWidthRatio = 1f;
    public float colorHeightRatio = 0f;
    public int colorAlign = 3;
    public float spaceRatio = 0f;
    public List<SpenSettingPenResource> penResourceList = new ArrayList<>();

    public SpenEvlaTecInfo() {
    }

    public SpenEvlaTecInfo(SpenEvlaTecInfo other) {
        if (other == null) {
            return;
        }
        style = other.style;
        penViewType = other.penViewType;
        moveable = other.moveable;
        isOpened = other.isOpened;
        penWidthRatio = other.penWidthRatio;
        penHeightRatio = other.penHeightRatio;
        penAlign = other.penAlign;
        colorWidthRatio = other.colorWidthRatio;
        colorHeightRatio = other.colorHeightRatio;
        colorAlign = other.colorAlign;
        spaceRatio = other.spaceRatio;
        penResourceList = other.penResourceList == null ? new ArrayList<>() : new ArrayList<>(other.penResourceList);
    }
}
