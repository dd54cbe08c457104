/*
 * Behaves exactly like KeywordListLoader, since it overrides nothing; only the constructor is
 * restated.
 */
package com.ixronex.liangyihui.activities.list;

import com.ixronex.liangyihui.activities.base.PageCallback;
import com.ixronex.liangyihui.base.common.ActivityDelegate;

public class KeywordListLoaderSub extends KeywordListLoader {

	public KeywordListLoaderSub(ActivityDelegate view, PageCallback callback,
			String keyword) {
		super(view, callback, keyword);
	}
}
