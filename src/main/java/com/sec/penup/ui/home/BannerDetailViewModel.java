/*
 * Holds the state that BannerDetailFragment fills: the banner, its app link, the two values taken
 * from the banner keys, and the comment and favorite loaders, which are created once and then
 * reused.
 */
package com.sec.penup.ui.home;

import androidx.lifecycle.ViewModel;

import com.sec.penup.model.BannerItem;
import com.sec.penup.ui.artwork.social.ArtworkSocialHandler;

import app.handler.EventDispatcher;

public final class BannerDetailViewModel extends ViewModel {

    public BannerDetailFragment fragment;
    public BannerItem bannerItem;
    public String firstKeyValue;
    public String appLink;
    public String secondKeyValue;
    public ArtworkSocialHandler commentLoader;
    public EventDispatcher favoriteLoader;
}
