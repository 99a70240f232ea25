/*
 * Callback for a click on a favorite item, given that item's pen info.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

public interface SpenFavoriteViewItemClickListener {
    void onViewItemClick(SpenSettingUIPenInfo penInfo);
}
