package com.prilaren.feedback.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import util.DeferredCodec;

import java.util.HashMap;
import java.util.UUID;

/**
 * App 相关信息
 * 包括 appId、唯一的 deviceUuid、额外信息等
 */
public final class FeedbackConfig {
    /**
     * Chat servers; the start command and tests point them at the stand-in server
     * (system properties feedback.host and feedback.replyHost).
     */
    public static String host = System.getProperty("feedback.host", "https://support.vendor.example");
    public static String replyHost = System.getProperty("feedback.replyHost", "https://support.feedback.example");


    /**
     * App 在服务端注册的 ID
     */
    public String appId;

    /**
     * Sent as "info" with every sendMessage request.
     */
    public HashMap extraInfo;

    /**
     * SQLite 数据库指针
     */
    public SQLiteDatabase database;


    /**
     * 本机唯一id
     * 生成以后存在 SharedPreferences 中
     */
    public String deviceUuid;

    /**
     * 获取 deviceUuid
     *
     * @return 本机唯一 ID
     */
    public synchronized String getDeviceUuid() {
        // Cached after the first lookup. synchronized so concurrent first calls cannot create two
        // different ids.
        if (!TextUtils.isEmpty(deviceUuid)) return deviceUuid;

        SharedPreferences sp = DeferredCodec.appContext.getSharedPreferences("feedback_config", Context.MODE_PRIVATE);
        String current = sp.getString("device_uuid", null);
        // An empty stored value is treated as missing and replaced.
        if (!TextUtils.isEmpty(current)) deviceUuid = current;
        else {
            deviceUuid = UUID.randomUUID().toString();
            // apply() writes in the background; the field already holds the value for this
            // process.
            sp.edit().putString("device_uuid", deviceUuid).apply();
        }
        return deviceUuid;
    }


    public static final class FeedbackConfigHolder {
        public static final FeedbackConfig INSTANCE = new FeedbackConfig();
    }
}
