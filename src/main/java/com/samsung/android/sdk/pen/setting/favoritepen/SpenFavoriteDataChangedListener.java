/*
 * Callback that receives the full favorite pen info list after it changes.
 */
package com.samsung.android.sdk.pen.setting.favoritepen;

import com.samsung.android.sdk.pen.SpenSettingUIPenInfo;

import java.util.List;

public interface SpenFavoriteDataChangedListener {
    void onFavoriteDataChanged(List<SpenSettingUIPenInfo> penInfoList);
}
