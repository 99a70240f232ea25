/*
 * Shows the artworks of one tag as a search result screen. The tag id and name come from the
 * launching intent, and a TagController built for that id supplies the popular and newest list
 * controllers. The toolbar gets an up button and the tag name as its title.
 */
package com.sec.penup.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.sec.penup.controller.TagController;

public class CategoryActivity extends SearchResultArtworkActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initToolBar();
    }

    @Override
    public void initToolBar() {
        super.initToolBar();
        ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setTitle(getTagName());
        }
    }

    @Override
    protected void setArtworkController() {
        Intent intent = getIntent();
        mTagId = intent.getStringExtra("tag_id");
        // The tag name doubles as the search keyword; if the extra is absent, both are null.
        mKeyword = mTagName = intent.getStringExtra("tag_name");

        mController = new TagController(this, mTagId);
        mController.setRequestListener(this);
        mController.requestDetail(0);
        mPopularController = mController.createPopularInCategoryListController();
        mNewestController = mController.createArtworkInCategoryListController();
    }
}
