/*
 * Hosts one HtSpuAlbumFragment in frag_container and passes the intent's "alias" and "title" to it
 * as fragment arguments. The fragment is looked up by tag first, so when the activity is
 * recreated, the instance the fragment manager restored is reused and no second copy is added.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.ixronex.liangyihui.R;
import com.ixronex.liangyihui.base.activities.BaseActivity;

public class HtSpuAlbumActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frag_container);
        HtSpuAlbumFragment fragment = (HtSpuAlbumFragment)getSupportFragmentManager()
                .findFragmentByTag("GOODS_LIST_TAG");
        // Null on a first launch. Arguments are set only here, so a restored fragment keeps the
        // ones it was created with.
        if (fragment == null) {
            fragment = new HtSpuAlbumFragment();
            Bundle bundle = new Bundle();

            Intent intent = getIntent();
            bundle.putString("alias", intent.getStringExtra("alias"));
            bundle.putString("title", intent.getStringExtra("title"));
            fragment.setArguments(bundle);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.add(R.id.frag_container, fragment, "GOODS_LIST_TAG");
            ft.commit();
        }
    }
}
