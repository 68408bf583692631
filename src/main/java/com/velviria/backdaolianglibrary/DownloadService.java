/*
 * Downloads an APK over HTTP into a fixed file on external storage, shows progress in a custom
 * notification and opens the system installer when the file is complete. Clients start and bind
 * the service with "apkUrl" and "apkName" extras, which both onStartCommand and onBind read, and
 * then call start() on the returned DownloadBinder. start() posts the notification and hands off
 * to a worker thread that reads 1 KB chunks and posts progress to mHandler. The handler updates
 * the notification on the main thread, and on completion it launches the installer and reports
 * "finish" to the registered callback. canceled and progress are shared between the worker thread
 * and callers of the binder.
 */
package com.velviria.backdaolianglibrary;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadService extends Service{
	/**
	 * Every notify and cancel uses this one id, so at most one download notification exists at a
	 * time.
	 */
	private final int NOTIFY_ID = 0;
	
	private Runnable mdownApkRunnable;
	private DownloadBinder binder;
	/**
	 * The read loop checks this before each chunk. It is set by DownloadBinder.cancel() or when
	 * the stream ends.
	 */
	boolean canceled; // 是否取消下载（true:取消）
	int progress;
	NotificationCompat.Builder mBuilder;
	Notification mNotification;
	Thread downLoadThread;
	NotificationManager mNotificationManager;
	CallBackInterfaceMethod.ICallbackResult callback;
	String apkUrl = null;
	private String apkName = null;

	private final  File extStore = Environment.getExternalStorageDirectory();
	/**
	 * Every download overwrites the same file, so only the latest APK is kept.
	 */
	final String savePath = extStore.getAbsolutePath() + "/RecommendDoc/";
	final String saveFileName = savePath + "RecommendApk.apk";
	
	/**
	 * 服务销毁时候的标识
	 */
	boolean serviceIsDestroy = false;
	
	private Context mContext = this;
	
	/**
	 * 下载的handler
	 */
	Handler mHandler = new Handler() {
		
		@SuppressWarnings("deprecation")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// Message codes: 1 means progress, with the percent in arg1; 0 means the file is
			// complete and should be installed; 2 means failure and removes the notification.
			switch (msg.what) {
			case 1:// 更新进度
				
				RemoteViews views = mNotification.contentView;
				int rate = msg.arg1;
				
				printLog("下载apk" + "rate：" + rate);
				
				// Below 100 the custom view's text and bar show the percent. At 100 the service
				// flags itself as destroyed and calls stopSelf().
				if (rate < 100) {
					
					views.setTextViewText(R.id.tv_custom_progress_status, getString(R.string.mmc_back_daoliang_notification_have_download) + rate + "%");
					views.setProgressBar(R.id.custom_progressbar, 100, rate,
							false);
				} else {// 下载完毕
					printLog("下载apk下载完毕");
					
					serviceIsDestroy = true;
					stopSelf();
				}
				
				// The builder's content is the same RemoteViews object that was just edited,
				// because setUpNotification used it for both. Rebuilding and reposting therefore
				// shows the new percent.
				mBuilder.setContentText(getString(R.string.mmc_back_daoliang_notification_download_done))
						.setProgress(0,0,false);
				mNotificationManager.notify(NOTIFY_ID, mBuilder.build());
				
				break;
			case 0:
				// Removes the progress notification before the installer opens.
				mNotificationManager.cancel(NOTIFY_ID);
				
				installApk();
				break;
				
			// 下载失败时，移除通知
			case 2:
				mNotificationManager.cancel(NOTIFY_ID);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Handed out by onBind. Callers cast it directly, as the dialog's connection does, and its
	 * methods read and write the service's fields.
	 */
	public class DownloadBinder extends Binder {
		/**
		 * 判断是否取消下载
		 */
		public boolean isCanceled() {
			return canceled;
		}
		
		public void addCallback(CallBackInterfaceMethod.ICallbackResult mcallback){
			callback= mcallback;
		};
		/**
		 * 获取当前下载的进度
		 */
		public int getProgress() {
			return progress;
		}
		
		/**
		 * 取消下载
		 */
		public void cancel() {
			canceled = true;
		}
		
		/**
		 *  弹出失败，移除在下载中的通知
		 */
		public void cancelNotification() {
			mHandler.sendEmptyMessage(2);
		}
		
		/**
		 * 开始下载
		 */
		public void start() {
			// A second start() while the download thread is alive does nothing. A new run resets
			// progress to 0.
			if (downLoadThread == null || !downLoadThread.isAlive()) {
				progress = 0;
				setUpNotification(); // 当点击“下载”后立即弹出通知
				new Thread() {
					public void run() {
						startDownload();
					}
				}.start();
			}
		}
		
		/**
		 * 服务销毁时候的标识符，true的话就是销毁了
		 */
		public boolean serviceIsDestroy(){
			return serviceIsDestroy;
		}
	}

	public PendingIntent getDefalutIntent(int flags){
		// The wrapped Intent names no component or action.
		PendingIntent pendingIntent= PendingIntent.getActivity(this, 1, new Intent(), flags);
		return pendingIntent;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Only the first bind delivers an intent here, and later binds reuse the returned binder.
		// This method and onStartCommand each overwrite the extras, so the later call wins.
		if(arg0 != null) {
			apkUrl = arg0.getStringExtra("apkUrl");
			apkName = arg0.getStringExtra("apkName");
			printLog("下载apk是否执行了 onBind" + apkName);
			printLog("下载apk是否执行了 onBind" + apkUrl);
		}
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		printLog("下载apk" + "onCreate()");
		// One binder per service instance, created before any bind can arrive.
		binder=new DownloadBinder();
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// This one builder is shared: setUpNotification adds the custom view to it, and the
		// handler rebuilds from it on each update.
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setWhen(System.currentTimeMillis())//通知产生的时间，会在通知信息里显示
		.setContentIntent(getDefalutIntent(0))
		.setPriority(Notification.PRIORITY_DEFAULT)//设置该通知优先级
		.setOngoing(false)//ture，设置他为一个正在进行的通知。他们通常是用来表示一个后台任务,用户积极参与(如播放音乐)或以某种方式正在等待,因此占用设备(如一个文件下载,同步操作,主动网络连接)
		.setSmallIcon(android.R.drawable.stat_sys_download);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(intent != null) {
			apkUrl = intent.getStringExtra("apkUrl");
			apkName = intent.getStringExtra("apkName");
			printLog("下载apk" + "onStartCommand" + apkName);
			printLog("下载apk" + "onStartCommand" + apkUrl);
		}

		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
	    super.onDestroy();
	    printLog("下载apk" + "downloadservice ondestroy");
	}
	
	/**************************************************
	 * 
	 * Private
	 * 
	 **************************************************/
	
	/**
	 * 下载 Apk
	 */
	private void downloadApk() {
		mdownApkRunnable = new Runnable() {
			@Override
			public void run() {
				try {
					printLog("下载apk" + "downloadRunnable");
					
					URL url = null;
					// A null or empty URL skips the network entirely and posts code 2, which
					// removes the notification.
					if(apkUrl != null && !(apkUrl.equals(""))) {
						url = new URL(apkUrl);
					}
					if (url == null) {
						mHandler.sendEmptyMessage(2);
						return;
					}
					
					HttpURLConnection conn = (HttpURLConnection) url
							.openConnection();
					conn.connect();
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();
					// 检查文件夹如果不存在，自动创建文件夹
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					String apkName = saveFileName;
					File ApkFile = new File(apkName);
					FileOutputStream fos = new FileOutputStream(ApkFile);
					int count = 0;
					byte[] buffer = new byte[1024];
					while (!canceled) {
						int numread = is.read(buffer);
						count += numread;
						// 计算进度条的当前位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度条
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						msg.arg1 = progress;
						// A message is sent only when the percent rises by at least one point, so
						// a large file posts about 100 updates rather than one per chunk.
						if (progress >= lastRate + 1) {
							mHandler.sendMessage(msg);
							lastRate = progress;
							if (callback!=null){
								callback.OnBackResult(progress);//将progress传给接口进行回调
							}
						}

						// 下载完毕
						if (numread <= 0) {
							mHandler.sendEmptyMessage(0);
							canceled = true;
							break;
						}
						// 写入文件
						fos.write(buffer, 0, numread);
					}
					fos.close();
					is.close();

				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}

			}
		};

		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}
	
	/**
	 * The last percent posted to the handler, which the throttling in downloadApk compares
	 * against.
	 */
	int lastRate = 0;

	/**
	 * 安装apk
	 */
	final void installApk() {
		File apkfile = new File(saveFileName);
		// Returns early when no file was saved, for example when the URL was empty.
		if (!apkfile.exists()) {
			return;
		}
		Intent installIntent = new Intent("android.intent.action.VIEW");
		installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		mContext.startActivity(installIntent);
		if (callback != null) {
			// Sent once the installer activity is started, not after the installation finishes.
			callback.OnBackResult("finish");//完成后设置 调用回调方法，
		}

	}
	
	/**
	 * 生成下载通知
	 */
	final void setUpNotification() {
		// 1、创建 RemoteView
		RemoteViews views = new RemoteViews(getPackageName(), R.layout.notification_download_layout);
		views.setImageViewResource(R.id.custom_progress_icon, android.R.drawable.stat_sys_download);
		// apkName comes from the extras, so the title is set only if onStartCommand or onBind ran
		// before start().
		views.setTextViewText(R.id.tv_custom_progress_title, apkName);
		views.setTextViewText(R.id.tv_custom_progress_status, getString(R.string.mmc_back_daoliang_notification_downloading));

		// 设置显示的布局
		mBuilder
		.setContent(views)
		.setContentIntent(getDefalutIntent(0)) // 设置PendingIntent
		.setTicker(apkName + getString(R.string.mmc_back_daoliang_notification_download));

		mNotification = mBuilder.build();
		// Kept on mNotification so the handler can fetch and edit these views for each progress
		// message.
		mNotification.contentView = views;
		
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	/**
	 * 开始下载
	 */
	final void startDownload() {
		// Cleared here so that a download cancelled earlier can run again.
		canceled = false;
		downloadApk();
	}
	
	final void printLog(String str) {
		LogUtil.printLog(str);
    }
	/**
	 * 服务断开连接
	 */

	@Override
	public boolean onUnbind(Intent intent) {
		printLog("下载apk" + "downloadservice onUnbind");
		return super.onUnbind(intent);
	}

	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
		printLog("下载apk" + "downloadservice onRebind");
	}
}
