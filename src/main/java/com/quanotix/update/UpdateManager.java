/*
 * Checks whether a newer app version exists and, if so, offers to download it through the system
 * DownloadManager. checkUpdate compares the given version with the installed versionCode; when it
 * is newer, showNoticeDialog takes the file name from the last path segment of
 * DataHandler.URL_DOWNURL. If no running download's URI contains that name, it stores a timestamp
 * and shows a non-cancelable dialog. Its confirm button queues a download of
 * Utils.getImageUrl(downPath) under that name. showNoticeDialog sets loadAppName and dm, and the
 * click listener reads them later.
 */
package com.quanotix.update;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager.NameNotFoundException;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import com.quanotix.engine.DataHandler;
import com.quanotix.manager.Utils;
import com.quanotix.tsay.R;

/**
 * 版本更新
 */
public class UpdateManager {
    private Context mContext;
    public static final String ACTION_DOWNLOAD = "com.quanotix.download.complete";
    public static final String ACTION_CLICK = "com.quanotix.click.notification";
    //下载路径
    private String downPath;

    private String loadAppName; //用于标识下载任务
    private DownloadManager dm;

    public UpdateManager(Context context, String downPath) {
        this.mContext = context;
        this.downPath = downPath;
    }

    /**
     * Returns true whenever the version is newer, even when the dialog is skipped because a
     * matching download is already running; e.g. installed 12, given 13 gives true.
     */
    public boolean checkUpdate(int version) {
        boolean flag = false;
        if (isUpdate(version)) {
            //判断是否正在下载，未下载则显示更新对话框
            flag = true;
            showNoticeDialog();
        }
        return flag;
    }

    //判断是否需要更新
    private boolean isUpdate(int version) {
        boolean flag = false;
        String packageName = mContext.getPackageName();
        // If the package lookup fails, versionCode stays 0, so any positive version counts as
        // newer.
        int versionCode = 0;
        try {
            versionCode = mContext.getPackageManager().getPackageInfo(
                    packageName, 0).versionCode;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        // The comparison is strict, so an equal version never triggers an update.
        if (version > versionCode) {
            flag = true;
        }
        return flag;
    }

    //判断是否正在下载，未下载则显示更新对话框
    private void showNoticeDialog() {

        // Everything after the last slash, e.g. "a/b/x.apk" gives "x.apk"; with no slash,
        // lastIndexOf returns -1 and the whole string is kept.
        loadAppName = DataHandler.URL_DOWNURL
                .substring(DataHandler.URL_DOWNURL.lastIndexOf("/") + 1);
        //是否正在下载
        dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        // Only running downloads match, so a pending, paused or finished download of the same file
        // does not stop the dialog.
        query.setFilterByStatus(DownloadManager.STATUS_RUNNING);//只查询正在下载队列的状态
        Cursor cursor = dm.query(query);
        if (cursor.moveToFirst()) {
            do {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                // A substring match on the queued URI, so the enqueued URL must contain this file
                // name for later checks to find it.
                if (uri.contains(loadAppName)) {//已经在下载队列中退出
                    cursor.close();
                    return;
                }
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Written each time the dialog is about to appear, before and regardless of the user's
        // answer.
        SharedPreferences preferences = mContext.getSharedPreferences("updatetime", Context.MODE_PRIVATE);
        preferences.edit().putLong("lastAppeared", System.currentTimeMillis()).apply();

        // There is only a confirm button and back cannot cancel, so the dialog closes only by
        // starting the download.
        new AlertDialog.Builder(mContext).setTitle("更新").setMessage("检测到新版本，是否进行更新？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(Utils.getImageUrl(downPath)));
                // Saved under the same name the running-download check looks for.
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, loadAppName);
                request.setTitle(mContext.getResources().getString(R.string.app_name));
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDescription(mContext.getResources().getString(R.string.app_name));
                // The APK MIME type tells the system the finished file is an installable package.
                request.setMimeType("application/vnd.android.package-archive");
                dm.enqueue(request);
            }
        }).setCancelable(false).create().show();
    }
}
