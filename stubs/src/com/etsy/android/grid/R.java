// The Etsy StaggeredGridView AAR's own R, which an Android app build generates from the AAR's
// R.txt with the app's resource ids: the grid's constructor reads R.styleable.StaggeredGridView
// when it is made from a layout. The ids are the app's (res/values/attrs.xml, public.xml).
package com.etsy.android.grid;

public final class R {

    private R() {
    }

    public static final class styleable {

        public static final int[] StaggeredGridView = com.ixronex.liangyihui.R.styleable.StaggeredGridView;

        private styleable() {
        }
    }
}
