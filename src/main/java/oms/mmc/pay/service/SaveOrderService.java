/*
 * Resends saved payment order requests to the server from the IntentService worker thread, so
 * blocking waits are allowed. Each file in the OrderStore directory holds one serialized OrderTask
 * with a URL, a method and parameters. A lock file in the same directory is locked first so only
 * one holder processes the files at a time. A file is deleted once the server reports success or
 * when it cannot be read as an order. Files whose request fails stay in place for a later start.
 */
package oms.mmc.pay.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.velviria.base.http.HttpRequest;

import com.android.volley.toolbox.RequestFuture;
import lib.mobile.http.manager.RequestManager;
import app.net.request.ListenerStringRequest;

import app.pay.ui.OrderStore;
import app.pay.ui.PayRequestBuilder;
import channel.ChannelUtils;
import app.device.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.nio.channels.FileLock;
import java.util.concurrent.TimeUnit;

import oms.mmc.pay.OrderTask;

/**
 * GM再上传服务
 */
public class SaveOrderService extends IntentService {

	public static final String TAG = SaveOrderService.class.getSimpleName();

	public SaveOrderService() {
		super(TAG);
	}

	/**
	 * 操作请求
	 */
	@Override
	public void onHandleIntent(Intent intent) {
		final Context context = getApplicationContext();
		OrderStore manager = new OrderStore(context);
		// Without a network connection the service does nothing and every file is kept.
		if (ChannelUtils.isNetworkAvailable(manager.context)) {
			File[] subFiles = manager.orderDirectory.listFiles();
			if (subFiles == null || subFiles.length == 0) {
				Logger.info("a", "没有需要通知服务器改变状态的GM订单!!!");
				//直接退出
				return;
			}
			// The file listing was taken before this file exists, so a lock file from an earlier
			// run can appear in it and is skipped by name below.
			File lockFile = new File(manager.orderDirectory, ".lock");
			lockFile.deleteOnExit();
			FileOutputStream fileOutputStream = null;
			FileLock fileLock = null;
			try {
				try {
					fileOutputStream = new FileOutputStream(lockFile);
					// tryLock does not wait: it returns null when the lock is already held, and
					// then no files are processed.
					fileLock = fileOutputStream.getChannel().tryLock();
				} catch (IOException e1) {
					e1.printStackTrace();
				}
				if (fileLock != null) {
					for (File item : subFiles) {
						if (item != null && item.exists()) {
							if (!".lock".equals(item.getName())) {
								OrderTask order = null;
								try {
									FileInputStream fis = new FileInputStream(
											item);
									ObjectInputStream ois = new ObjectInputStream(
											fis);
									Object object = ois.readObject();
									ois.close();
									if (object instanceof OrderTask) {
										order = (OrderTask) object;
									}
								} catch (Exception e) {
									Logger.log(Log.ERROR, "a", "读取GM序列化的订单对象失败", e);
								}
								if (order == null) {
									Logger.info("a", "读取GM支付过的订单文件出错:" +
											item.getName());

								} else {
									boolean post = "post".equalsIgnoreCase(order
											.getMethod());
									HttpRequest.Builder builder = new HttpRequest.Builder(order.getUrl());
									// A 7000 ms timeout, two retries and a backoff multiplier of
									// 1.0.
									builder.setRetryPolicy(7000, 2, 1.0F);
									builder.method = post ? 1 : 0;
									if(order.getParams()!=null&&order.getParams().size()>0){
										for(String key : order.getParams().keySet()){
											builder.addParam(key,order.getParams().get(key));
										}
									}
									HttpRequest request = builder.build();
									RequestManager httpManager = RequestManager.getInstance(manager.context);
									RequestFuture<String> future = RequestFuture.newFuture();
									int timeout = request.config.retryPolicy.timeoutMs;
									httpManager.add(new ListenerStringRequest(request, future), null);
									String result;
									try {
										// Blocks for at most the single-attempt timeout; a timeout
										// or any error sets result to null.
										result = future.get(timeout, TimeUnit.MILLISECONDS);
									} catch (Exception e) {
										e.printStackTrace();
										result = null;
									}
									// On failure the loop skips the delete, so the file is sent
									// again on the next run.
									if (!PayRequestBuilder.parseResult(result).isSuccess()) {
										continue;
									}
								}
								// 上传成功或订单文件无法读取时删除
								item.delete();
							}
						}
					}
				}
				else{
					Logger.info("a", "目录已经被其它应用加锁");
				}
			}
			finally {
				// Releases the lock when one was taken; otherwise closes the stream if it was
				// opened.
				if (fileLock != null) {
					try {
						fileLock.release();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else if (fileOutputStream != null) {
					try {
						fileOutputStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	/**
	 * Starts the service with an explicit intent that carries no extras, since onHandleIntent
	 * reads nothing from it.
	 */
	public static void start(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SaveOrderService.class);
		context.startService(intent);
	}

}
