/*
 * Shows a download's progress as one notification rebuilt from a shared builder, so each call
 * replaces the previous notice under id 0. The expected order is showStart, then showProgress
 * repeatedly, then showSuccess or showFailure.
 */
package com.ixronex.liangyihui.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.ixronex.liangyihui.R;

import java.io.File;

public class DownloadNotifier {
  private NotificationManager manager;
  private NotificationCompat.Builder builder;
  private Context context;

  public DownloadNotifier(Context context) {
    super();
    this.context = context;
    manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    // Title and icon are set once here and kept by every later build.
    builder = new NotificationCompat.Builder(context);
    builder.setContentTitle(context.getString(R.string.newUpdateTitle)).
        setSmallIcon(R.mipmap.ic_launcher);
  }

  public void showStart() {
    builder.setTicker(context.getString(R.string.download_start));
    // A maximum of 0 leaves no progress bar at the start, while the text shows 0 through
    // download_progress.
    builder.setContentText(context.getString(R.string.download_progress, 0)).setProgress(0, 0, false);
    // The content intent is built from an empty Intent with request code 0, refreshed on each
    // call.
    PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(),
        PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pIntent);
    manager.notify(0, builder.build());
  }

  public void showProgress(int progress) {
    // progress is read as a percentage against a maximum of 100; for example 45 fills 45% of the
    // bar.
    builder.setContentText(context.getString(R.string.download_progress, progress)).setProgress(100, progress, false);
    PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(),
        PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pIntent);
    manager.notify(0, builder.build());
  }

  public void showSuccess(File file) {
    String successTitle = context.getString(R.string.download_success);
    builder.setTicker(successTitle);
    builder.setContentText(successTitle).setProgress(0, 0, false);
    PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pIntent);
    Notification notification = builder.build();
    // Assigning the flag replaces any others, so the success notice is dismissed when tapped.
    notification.flags = Notification.FLAG_AUTO_CANCEL;
    manager.notify(0, notification);
  }

  public void showFailure() {
    String failureTitle = context.getString(R.string.download_failed);
    builder.setTicker(failureTitle);
    builder.setContentText(failureTitle).setProgress(0, 0, false);
    PendingIntent pIntent = PendingIntent.getActivity(context, 0, new Intent(),PendingIntent.FLAG_UPDATE_CURRENT);
    builder.setContentIntent(pIntent);
    manager.notify(0, builder.build());
  }
}
