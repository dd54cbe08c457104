/*
 * Dialog button listener that does nothing; the dialog's own default dismissal still applies.
 */
package com.ixronex.liangyihui.utils;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

  NoOpClickListener(){
    super();
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // do nothing
  }
}
