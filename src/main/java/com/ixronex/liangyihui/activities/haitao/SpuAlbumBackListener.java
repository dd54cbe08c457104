/*
 * Closes the activity hosting the album fragment on tap, so the fragment must still be attached.
 */
package com.ixronex.liangyihui.activities.haitao;

import android.view.View;

class SpuAlbumBackListener implements View.OnClickListener {
	final HtSpuAlbumFragment fragment;

	SpuAlbumBackListener(HtSpuAlbumFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
        fragment.getActivity().finish();
	}
}
