/*
 * Downloads the file named by the DOWNLOAD_URL extra through the system DownloadManager and opens
 * it once it finishes. onStartCommand calls startDownLoad, which queues the request into the
 * public Downloads folder, saves its id in shared preferences and registers receiver for
 * completion broadcasts. receiver compares each finished id with the saved one and calls
 * installFile, which opens the file with the MIME type guessed from the URL and stops the service.
 * The fields manager and mimeString are set by startDownLoad and read by installFile, so
 * installFile relies on an earlier start. onDestroy unregisters the receiver.
 */
package com.norvetec.elife.service;

import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.webkit.MimeTypeMap;

import com.norvetec.elife.R;
import com.norvetec.elife.tags.SharedPreferencesTag;
import com.ty.baselibrary.utils.SharedPreferencesHelper;

public class DownLoadService extends Service {


    /**
     * Intent extra key under which callers put the file URL.
     */
    public static String DOWNLOAD_URL = "DOWNLOAD_URL";
    DownloadManager manager;
    String mimeString;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra(DOWNLOAD_URL);
        // The app name becomes the download title shown in the notification.
        startDownLoad(url, getResources().getString(R.string.app_name));
        // The download goes on in the download manager, so a killed service is not restarted
        // (a restart would bring no intent, hence no address).
        return START_NOT_STICKY;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void startDownLoad(String href, String title) {
        //首先实例化一个uri，将要下载的文件的路径作为参数传递进去。
        Uri uri = Uri.parse(href);

        //接着就把刚才实例化好的uri和调用方法对象封装到DownloadManager.Request中。
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(uri);

        //获取下载文件的mineType，并且设置给request对象
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // The type comes from the URL's extension, for example "a/b/app.apk" gives "apk", which
        // maps to the package-archive type. An unknown extension yields null.
        mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(href));
        request.setMimeType(mimeString);


        //截取下载文件的名称
        String fileName = href.substring(href.lastIndexOf("/") + 1, href.length());

        //下载过程中和下载完成后都在通知栏显示
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setVisibleInDownloadsUi(true);

        request.allowScanningByMediaScanner();

        // Creates the Downloads folder if it does not exist. The result of mkdir is ignored.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

        request.setTitle(title);
        // The returned id identifies this download in the later completion broadcast.
        long id = manager.enqueue(request);

        //保存好下载的id的值到SP中，方便下面使用
        SharedPreferencesHelper.getInstance(getApplicationContext()).putLongValue(SharedPreferencesTag.DOWNLOAD_ID, id);

        //注册下载完成的广播接收器，下载结束后进行安装
        // The download manager's broadcast comes from another app, so from Android 13 the receiver
        // is registered exported (Android 14 refuses it without a flag).
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }

    }


    //定义一个广播接收器，处理download下载完成的广播消息
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //检查是否下载完成
            String action = intent.getAction();
            if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
                //获取下载的文件的ID值

                long doneId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

                //获取最新的保存的正在下载的文件的id

                long id = SharedPreferencesHelper.getInstance(getApplicationContext()).getLongValue(SharedPreferencesTag.DOWNLOAD_ID, 0);

                //判断下载完成的id是不是刚才保存的ID，其他下载也会触发这个广播
                if (id == doneId) {
                    installFile(doneId);
                }
            }
        }
    };


    //安装apk
    private void installFile(long doneId) {
        //从down manager中获取文件的uri
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // getUriForDownloadedFile gives a content URI owned by DownloadManager. The read-grant
        // flag lets the app that handles the intent open it.
        intent.setDataAndType(manager.getUriForDownloadedFile(doneId), mimeString);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
        // Stopping the service leads to onDestroy, which unregisters receiver.
        stopSelf();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //UnRegister BroadcastReceiver
        unregisterReceiver(receiver);
    }
}
