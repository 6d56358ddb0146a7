/*
 * Adds nothing to ListView; the one constructor takes the layout attributes, so the view can be
 * inflated from XML.
 */
package com.jallerel.lionsclubsdistrict323g1App.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The gallery screens' list; a plain ListView.
 */
public class ParallaxListView extends ListView {

    public ParallaxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
