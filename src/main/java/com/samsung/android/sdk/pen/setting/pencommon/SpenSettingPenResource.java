package com.samsung.android.sdk.pen.setting.pencommon;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The pictures and the spoken name of one pen in the pen lists: the pen class name, the string id
 * of its description and the drawable ids of its body, colour part (unselected and selected),
 * effect, hover body and, for pens that have one, the ruler effect. setResourceId keeps the ids
 * (0 = none); the getters load the drawables from the context given there.
 */
public class SpenSettingPenResource {
    private final String mName;
    private final int mDescriptionId;
    private Context mContext;
    private int mBodyId;
    private int mUnselectedColorId;
    private int mSelectedColorId;
    private int mEffectId;
    private int mHoverId;
    private int mRulerEffectId;

    public SpenSettingPenResource(String name, int descriptionId) {
        mName = name;
        mDescriptionId = descriptionId;
    }

    public void setResourceId(Context context, int body, int unselected, int selected, int effect, int hover) {
        setResourceId(context, body, unselected, selected, effect, hover, 0);
    }

    public void setResourceId(Context context, int body, int unselected, int selected, int effect, int hover,
                              int rulerEffect) {
        mContext = context;
        mBodyId = body;
        mUnselectedColorId = unselected;
        mSelectedColorId = selected;
        mEffectId = effect;
        mHoverId = hover;
        mRulerEffectId = rulerEffect;
    }

    public String getName() {
        return mName;
    }

    public int getDescriptionId() {
        return mDescriptionId;
    }

    /** The pen's spoken name, or its class name when it has no description string. */
    public String getDescription() {
        if (mContext != null && mDescriptionId != 0) {
            return mContext.getString(mDescriptionId);
        }
        return mName;
    }

    public int getBodyId() {
        return mBodyId;
    }

    public int getUnselectedColorId() {
        return mUnselectedColorId;
    }

    public int getSelectedColorId() {
        return mSelectedColorId;
    }

    public int getEffectId() {
        return mEffectId;
    }

    public int getHoverId() {
        return mHoverId;
    }

    public int getRulerEffectId() {
        return mRulerEffectId;
    }

    public Drawable getBody() {
        return load(mBodyId);
    }

    public Drawable getUnselectedColor() {
        return load(mUnselectedColorId);
    }

    public Drawable getSelectedColor() {
        return load(mSelectedColorId);
    }

    public Drawable getEffect() {
        return load(mEffectId);
    }

    public Drawable getHover() {
        return load(mHoverId);
    }

    public Drawable getRulerEffect() {
        return load(mRulerEffectId);
    }

    private Drawable load(int id) {
        if (mContext == null || id == 0) {
            return null;
        }
        return mContext.getDrawable(id);
    }
}
