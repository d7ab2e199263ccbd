/*
 * Singleton that turns analytics events into encoded records and then sends them at once, stores
 * them in cache files for later upload, or encrypts and sends them. enqueue pushes an event onto
 * an AsyncQueue whose consumer thread loads the field definitions on first use, stamps session and
 * time fields, then dispatches on the event code to recordBatch, reportUrgent or the encryption
 * path. reportCacheData later drains the "urgent", "encrypt" and "batch" cache files in that order
 * through a chain of callbacks, started by cacheCheckTask from network and timer broadcasts.
 * context must be set before events can be encoded or saved, and handler must be set for
 * broadcasts to schedule anything; uploadMode decides whether records are dropped, only saved, or
 * also sent.
 */
package com.cm.base.infoc.base;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.cm.base.infoc.model.InfocEvent;
import com.cm.base.infoc.model.SessionState;
import com.cm.base.infoc.model.UploadMode;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import unnamed.Callback3;
import unnamed.DataCallback;
import unnamed.FileUtils2;
import unnamed.InfocSdk;
import unnamed.KeyIvPair;
import unnamed.Logger;
import unnamed.LookupMap;
import unnamed.NetworkUtils;
import unnamed.PacketHelper;
import unnamed.ParamUtils;
import unnamed.ReportUploader;
import unnamed.SecureRandomProvider;
import unnamed.SharedPrefsUtils;
import unnamed.SocketSendTask;

public class InfocCacheReporter {
    /**
     * Volatile because the consumer thread polls it while waiting to load the .dat data and reads
     * it on every save.
     */
    public volatile Context context;

    private InfocCacheReporter() {
        AsyncQueue.QueueConfig<InfocEvent> config = new AsyncQueue.QueueConfig<>();
        // Runs on the AsyncQueue consumer thread, which consumes events one at a time.
        config.listener = new AsyncQueue.QueueListener<InfocEvent>() {
            @Override
            public final void consume(InfocEvent event) {
                String tableName;
                ContentValues values;
                if (event != null) {

                    // Loading waits for the first event so that a context set later by the caller
                    // can be waited for here; if context stays null, datLoaded stays false and the
                    // load is tried again on the next event, while this event is still encoded
                    // without the field table.
                    if (!datLoaded) {
                        // Waits in 200 ms steps: the counter is checked as 20, 19 down to 1 and
                        // then 0 breaks, so at most 21 sleeps, about 4.2 s; an interrupt sets it
                        // to 0 so the loop ends after that sleep.
                        int retryCount = 20;
                        final InfocCacheReporter reporter = InfocCacheReporter.this;
                        while (reporter.context == null) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                Logger.logException(e);
                                retryCount = 0;
                            }
                            if (retryCount-- <= 0) {
                                break;
                            }
                        }
                        if (reporter.context != null) {
                            // Parses the .dat stream into the field table used for encoding; the
                            // stream is closed and cleared right after, so this load runs once.
                            reporter.dataCache = new KfmtLoader(reporter.context, reporter.datStream).entries;
                            Logger.debug("加载.dat文件");

                            if (reporter.datStream != null) {
                                try {
                                    reporter.datStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                reporter.datStream = null;
                            }
                            // DataParseHandler is given the same table and loads its common values
                            // before any event is encoded.
                            final DataParseHandler parseHandler = DataParseHandler.getInstance();
                            parseHandler.fieldMap = reporter.dataCache;
                            parseHandler.loadCommonValues();
                            reporter.datLoaded = true;
                        } else {
                            Logger.error("KInfocClient loadDat error, context is null");
                        }
                    }

                    Logger.debug("消费了：" + event.eventId);
                    tableName = event.eventId;
                    // A fresh ContentValues is used when the event has none, so the puts below
                    // never hit null; otherwise the event's own values are changed in place.
                    if (event.values == null) {
                        values = new ContentValues();
                    } else {
                        values = event.values;
                    }
                    // Every record carries the session id generated when the singleton was built.
                    values.put("sessionid", sessionId);

                    // uptime2 is seconds since the epoch; when uptimeSent is true every event
                    // carries it, otherwise only codes 2 and 3 add it below.
                    if (uptimeSent) {
                        values.put("uptime2", System.currentTimeMillis() / 1000);
                    }
                    DataParseHandler dataParseHandler = DataParseHandler.getInstance();
                    byte[] data;
                    // Codes 1, 6 and 7 go to the batch cache, codes 2, 3, 4 and 8 go through
                    // reportUrgent, code 5 is encrypted and sent; 0 and unknown codes are dropped.
                    switch (event.code) {
                        case 0:
                            Logger.warn("数据类型错误");
                            break;
                        case 1:
                            data = dataParseHandler.encodeEvent(tableName, values);
                            recordBatch(tableName, data);
                            break;
                        case 2:
                            if (!uptimeSent) {
                                values.put("uptime2", System.currentTimeMillis() / 1000);
                            }
                            // The table report runs only when a name is configured and the .dat
                            // data has loaded; values is encoded before extra is added, so only
                            // coded event 84 carries extra=0.
                            if (!TextUtils.isEmpty(primaryTable) && dataCache != null) {
                                reportUrgent(primaryTable, DataParseHandler.getInstance().encodeEvent(primaryTable, values));
                            }
                            values.put("extra", "0");
                            reportUrgent("84", DataParseHandler.getInstance().encodeCodedEvent(84, values));
                            break;

                        case 3:
                            if (!uptimeSent) {
                                values.put("uptime2", System.currentTimeMillis() / 1000);
                            }
                            // When InfocSdk.isEnabled() is false neither report is sent, though
                            // uptime2 has already been written into the values.
                            if (!InfocSdk.isEnabled()) {
                                Logger.debug("分析功能被关闭，不自动上报服务活跃");
                                break;
                            }
                            // Same pattern as code 2, with secondaryTable and coded event 83.
                            if (!TextUtils.isEmpty(secondaryTable) && dataCache != null) {
                                reportUrgent(secondaryTable, DataParseHandler.getInstance().encodeEvent(secondaryTable, values));
                            }
                            values.put("extra", "0");
                            reportUrgent("83", DataParseHandler.getInstance().encodeCodedEvent(83, values));
                            break;

                        case 4:
                            data = dataParseHandler.encodeEvent(tableName, values);
                            reportUrgent(tableName, data);
                            break;
                        case 5:
                            byte[] encData = dataParseHandler.encodeEvent(tableName, values);
                            //上报加密数据
                            if (uploadMode == UploadMode.CLOSED) {
                                Logger.debug("上报被关闭");
                                break;
                            }
                            // Stays null if any encryption step throws; the event is then logged
                            // and dropped, neither sent nor saved.
                            byte[] resultData = null;
                            try {
                                SecureRandomProvider provider = SecureRandomProvider.SecureRandomHolder.getInstance();
                                GeneralSecurityException e = provider.initException;
                                // A failure captured when the provider was set up is rethrown so
                                // it takes the same logging path as a cipher failure.
                                if (e != null) {
                                    throw e;
                                }
                                KeyIvPair pair = provider.provider.nextKeyIv();
                                SecretKey key = pair.secretKey;
                                byte[] keyBytes = pair.iv;
                                Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                                byte[] iv;
                                byte[] encrypted;
                                // Above API 20 a fresh 12-byte random IV and a 128-bit GCM tag are
                                // set explicitly; on older versions the cipher picks its own IV,
                                // which is read back after encryption.
                                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                                    iv = new byte[12];
                                    provider.random.nextBytes(iv);
                                    cipher.init(Cipher.ENCRYPT_MODE, key, new GCMParameterSpec(128, iv));
                                    encrypted = cipher.doFinal(encData);
                                } else {
                                    cipher.init(Cipher.ENCRYPT_MODE, key);
                                    encrypted = cipher.doFinal(encData);
                                    iv = cipher.getIV();
                                }
                                byte[] key2 = pair.iv;
                                // Example: 128 keyBytes, a 12-byte IV and 200 bytes of ciphertext
                                // give size 340 and a 348-byte packet, with 340 stored
                                // little-endian as bytes 84 and 1.
                                int size = key2.length + iv.length + encrypted.length;
                                // 8-byte header, then key bytes, IV and ciphertext
                                byte[] result = new byte[size + 8];
                                result[0] = 1;
                                PacketHelper.prepare();
                                result[1] = 1;
                                // Lengths are stored little-endian: keyBytes length and size keep
                                // only their low 16 bits and the IV length only its low 8, so
                                // larger values wrap.
                                result[2] = (byte)(keyBytes.length & 0xff);
                                result[3] = (byte)(keyBytes.length >> 8 & 0xff);
                                result[4] = (byte)(iv.length);
                                result[5] = 16;
                                result[6] = (byte)(size & 0xff);
                                result[7] = (byte)(size >> 8 & 0xff);
                                // Body order must match the header lengths: keyBytes at offset 8,
                                // then the IV, then the ciphertext.
                                System.arraycopy(keyBytes, 0, result, 8, keyBytes.length);
                                System.arraycopy(iv, 0, result, 8 + keyBytes.length, iv.length);
                                System.arraycopy(encrypted, 0, result, 8 + keyBytes.length + iv.length, encrypted.length);
                                resultData = result;
                            } catch (Exception e) {
                                Logger.error("reportEncryptData:加密数据失败，tableName：" + tableName + "errorMsg:" + e.getMessage());
                                Logger.logException(e);
                            }
                            if (resultData != null) {
                                // Sent only with a connection and a mode other than SAVE_ONLY;
                                // otherwise the packet waits in the "encrypt" cache for
                                // reportCacheData.
                                if (NetworkUtils.isAnyNetworkConnected(context) && uploadMode != UploadMode.SAVE_ONLY) {
                                    ReportUploader.getInstance().sendSocketData(resultData, new EncryptUploadCallback(InfocCacheReporter.this, tableName));
                                } else {
                                    FileUtils2.saveBytes(context, "encrypt", tableName, resultData);
                                }
                            }
                            break;

                        case 6:
                            // Codes 6 and 7 encode with fixed coded ids 85 and 86 but are saved
                            // under the event's own table name.
                            byte[] dataRT = dataParseHandler.encodeCodedEvent(85, values);
                            recordBatch(tableName, dataRT);
                            break;
                        case 7:
                            byte[] dataOP = dataParseHandler.encodeCodedEvent(86, values);
                            recordBatch(tableName, dataOP);
                            break;
                        case 8:
                            // Code 8 encodes with coded id 87 and is sent at once rather than
                            // batched.
                            byte[] dataRTR = dataParseHandler.encodeCodedEvent(87, values);
                            reportUrgent(tableName, dataRTR);
                            break;

                        default:
                            break;
                    }
                }
            }
        };
        consumerQueue = new AsyncQueue<>(config);
    }

    /**
     * Saves the record to the "batch" cache unless uploads are closed; a flush is considered only
     * in OPEN mode with enabled true. batchStartTime starts at 0, so the first such call flushes
     * at once; after that a flush runs once the counter reaches 50 or more than 600000 ms (10
     * minutes) have passed since the last flush. Saving comes first, so the record that triggers a
     * flush is already in the file.
     */
    private void recordBatch(String tableName, byte[] data) {
        if (uploadMode == UploadMode.CLOSED) {
            Logger.debug("上报被关闭");
            return;
        }
        FileUtils2.saveBytes(context, "batch", tableName, data);
        if (uploadMode != UploadMode.OPEN || !enabled) {
            return;
        }
        long now = System.currentTimeMillis();
        if (batchCount >= 50 || now - batchStartTime > 600000) {
            flushBatch(null);
            batchCount = 0;
            batchStartTime = now;
        }
        batchCount++;
    }

    /**
     * Drops the record when uploads are closed, saves it to the "urgent" cache when offline or in
     * SAVE_ONLY mode, and otherwise hands it to the uploader's executor as a SocketSendTask.
     */
    private void reportUrgent(String tableName, byte[] data) {
        if (uploadMode == UploadMode.CLOSED) {
            Logger.debug("上报被关闭");
            return;
        }
        if (!NetworkUtils.isAnyNetworkConnected(context) || uploadMode == UploadMode.SAVE_ONLY) {
            FileUtils2.saveBytes(context, "urgent", tableName, data);
            return;
        }
        if (data == null) {
            Logger.warn(tableName + " 埋点序列化为空，请检查传入数据和kfmt.dat中埋点对应字段是否一致");
            return;
        }

        ReportUploader reportUploader = ReportUploader.getInstance();
        // onData stores the bytes it receives in the "urgent" cache so reportCacheData can upload
        // them later; onFinished only logs.
        DataCallback failure = new DataCallback() {
            @Override
            public final void onData(byte[] data) {
                Logger.debug("上报数失败：" + tableName);

                DataCallback dataCallback = null;
                if (dataCallback != null) {
                    dataCallback.onData(data);
                }
                FileUtils2.saveBytes(context, "urgent", tableName, data);
            }

            @Override
            public final void onFinished() {
                Logger.debug("上报数据成功：" + tableName);

                DataCallback dataCallback = null;
                if (dataCallback != null) {
                    dataCallback.onFinished();
                }
            }
        };
        reportUploader.executor.execute(new SocketSendTask(reportUploader, data, failure));
    }

    /**
     * Set once the .dat data has loaded; read and written only on the consumer thread.
     */
    private boolean datLoaded = false;

    private final AsyncQueue<InfocEvent> consumerQueue;

    /**
     * When false, recordBatch still saves but never flushes, and reportCacheData only calls back.
     */
    public boolean enabled = true;
    public boolean uptimeSent = false;
    /**
     * Posted on handler by networkReceiver; cacheCheckRunning keeps a second check from starting
     * until the current reportCacheData run calls back, and every branch there ends by invoking
     * the callback directly or passing it down the upload chain.
     */
    private Runnable cacheCheckTask = new Runnable() {
        @Override
        public final void run() {

            if (!cacheCheckRunning) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger.debug("自动线程缓存上报检查:" + currentTimeMillis);

                cacheCheckRunning = true;
                reportCacheData(new Callback3() {
                    @Override
                    public final void invoke() {
                        Logger.debug("完成自动上报");
                        cacheCheckRunning = false;
                    }
                });
                Logger.debug("自动线程缓存上报检查所用时间:" + (System.currentTimeMillis() - currentTimeMillis));
            }
        }
    };
    private boolean cacheCheckRunning = false;
    private long lastCacheCheckTime;
    /**
     * Connectivity changes post a cache check after 20000 ms and the timer action after 60000 ms,
     * both only when handler is set and no check is running; a locale change reloads the common
     * values used in encoding.
     */
    public BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Logger.debug("广播监听：" + action);
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (action.equals("android.net.conn.CONNECTIVITY_CHANGE")) {
                if (handler != null) {
                    Logger.debug("网络状态发生变化");
                    if (!cacheCheckRunning) {
                        Logger.debug("20秒后触发网络事件");
                        handler.postDelayed(cacheCheckTask, 20000);
                    }
                }
            } else if (action.equals("com.cm.base.infoc.kinfoc.ActivityTimer")) {
                if (handler != null && !cacheCheckRunning) {
                    Logger.debug(" 60秒后执行定时触发：" + System.currentTimeMillis());
                    handler.postDelayed(cacheCheckTask, 60000);
                }
            } else if (action.equals("android.intent.action.LOCALE_CHANGED")) {
                Logger.debug("本地环境发生变化");
                DataParseHandler.getInstance().loadCommonValues();
            }
        }
    };
    /**
     * Table names for the extra reports of codes 2 and 3; null or empty skips that report.
     */
    public String primaryTable;
    public String secondaryTable;
    public String sessionId = ParamUtils.generateSessionId();
    /**
     * CLOSED drops records, SAVE_ONLY keeps them in cache files without sending, and OPEN also
     * sends and flushes.
     */
    public UploadMode uploadMode = UploadMode.OPEN;
    private int batchCount;
    private long batchStartTime;
    private long lastActiveCheckTime;
    /**
     * Volatile so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile InfocCacheReporter instance;
    public Handler handler;
    /**
     * Stream of the .dat field definitions, read on the first consumed event that finds a context,
     * then closed and cleared.
     */
    public InputStream datStream;
    /**
     * Null until the .dat data loads; codes 2 and 3 skip their table reports while it is null.
     */
    private LookupMap<String, SessionState> dataCache;
    long launchTime = System.currentTimeMillis();
    long createTime = System.currentTimeMillis();

    /**
     * Uploads the whole "batch" cache file when NetworkUtils allows it; otherwise it calls back at
     * once so a waiting caller still completes. recordBatch passes null here, so no completion
     * runs for its flushes.
     */
    final void flushBatch(final Callback3 callback) {
        if (NetworkUtils.isNetworkAllowed(context)) {
            ReportUploader.getInstance().uploadBatch(FileUtils2.getCacheFile(context, "batch"), callback);
            return;
        }
        if (callback != null) {
            callback.invoke();
        }
    }

    public static InfocCacheReporter getInstance() {
        if (instance == null) {
            synchronized (InfocCacheReporter.class) {
                if (instance == null) {
                    instance = new InfocCacheReporter();
                }
            }
        }
        return instance;
    }

    /**
     * On API 21 and above cancels job 345 and schedules it again, requiring any network (type 1),
     * charging and an idle device; context must already be set.
     */
    public final void scheduleJob() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int jobId = 345;
            JobScheduler scheduler = (JobScheduler) context.getSystemService("jobscheduler");
            if (scheduler != null) {
                scheduler.cancel(jobId);
            }
            JobInfo.Builder builder = new JobInfo.Builder(jobId, new ComponentName(context, MyJobService.class));
            builder.setRequiredNetworkType(1);
            builder.setRequiresCharging(true);
            builder.setRequiresDeviceIdle(true);
            // From Android N the job runs once within 3000000 ms (50 minutes); before N it repeats
            // every 50 minutes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setMinimumLatency(3000000);
                builder.setOverrideDeadline(3000000);
            } else {
                builder.setPeriodic(3000000);
            }
            if (scheduler != null) {
                scheduler.schedule(builder.build());
                Logger.debug("=============执行JobScheduler==========jobId:345");
            }
        }
    }

    /**
     * Every branch ends by calling callback, directly or at the end of the upload chain, so
     * callback must not be null.
     */
    public final void reportCacheData(final Callback3 callback) {
        if (context == null) {
            Logger.warn("reportCacheData error , context is null ");
            callback.invoke();
            return;
        }
        if (enabled && uploadMode != UploadMode.CLOSED) {
            long currentTimeMillis = System.currentTimeMillis();
            // At most once every 21600000 ms (6 hours) the stored sactive_report_time is checked;
            // when it is more than 6 hours old, now is stored and a code 3 event is enqueued.
            if (currentTimeMillis - lastActiveCheckTime > 21600000) {
                long first = SharedPrefsUtils.getLong("sactive_report_time");
                // A stored -1 calls back and returns without uploading or updating
                // lastActiveCheckTime, so the check repeats on the next call.
                if (first == -1) {
                    callback.invoke();
                    return;
                }
                if (currentTimeMillis - first > 21600000) {
                    SharedPrefsUtils.putLong("sactive_report_time", currentTimeMillis);
                    InfocEvent event = new InfocEvent();
                    event.code = 3;
                    enqueue(event);
                    Logger.debug("产生服务活跃数据");
                }
                lastActiveCheckTime = currentTimeMillis;
            }

            // lastCacheCheckTime starts at 0, so the first eligible call uploads and later ones
            // wait 600000 ms (10 minutes); EncryptStepCallback and then BatchCallbackInner
            // continue the chain and finally run callback.
            if (this.uploadMode == UploadMode.OPEN && currentTimeMillis - lastCacheCheckTime > 600000 && NetworkUtils.isAnyNetworkConnected(this.context)) {
                Logger.debug("符合缓存上报条件");
                lastCacheCheckTime = currentTimeMillis;

                ReportUploader uploader = ReportUploader.getInstance();

                uploader.uploadBatch(FileUtils2.getCacheFile(this.context, "urgent"), new EncryptStepCallback(this, uploader, callback));
            } else {
                Logger.debug("不符合缓存上报条件，网络状态不用或者距离上次检查不到10分钟");
                callback.invoke();
            }

        } else {
            Logger.debug("不符合缓存上报条件，不是服务进程，或者上报开关被关闭");
            callback.invoke();
        }
    }

    /**
     * AsyncQueue.push ignores a null event; other events are consumed later on the queue's thread,
     * not on the caller's.
     */
    public final void enqueue(InfocEvent event) {
        consumerQueue.push(event);
    }
}
