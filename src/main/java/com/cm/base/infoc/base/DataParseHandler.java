/*
 * Turns event field data into framed binary packets for reporting, through one lazily created
 * shared instance. After initialized is set and fieldMap holds the field definitions,
 * loadCommonValues picks the common-field entry named by pointName and fills commonValues. Each
 * encodeEvent or encodeCodedEvent call then serializes its own payload and hands it to wrapPacket.
 * wrapPacket puts the serialized common header before the payload, checksums both with CRC32 and
 * prepends a fixed frame header. Failures log and return null, but an uninitialized call throws
 * when Logger.DEBUG is set.
 */
package com.cm.base.infoc.base;

import android.content.ContentValues;

import com.cm.base.infoc.model.SessionState;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;

import unnamed.ByteUtils;
import unnamed.DatSerializer;
import unnamed.InfocSdk;
import unnamed.Logger;
import unnamed.LookupMap;

/**
 * 解析 .dat 文件的字段定义，序列化数据
 */
public class DataParseHandler {
    /**
     * Key of the common-field entry that loadCommonValues looks up in fieldMap.
     */
    public String pointName;
    /**
     * Written into every frame header as the table id.
     */
    public int packetType;
    /**
     * Serialized with commonField into each packet's common header; when the SDK is enabled,
     * wrapPacket adds the upload time and session id to it.
     */
    public ContentValues commonValues;
    /**
     * Checked by loadCommonValues and both encode methods. While it is false they throw in debug
     * builds and otherwise only log; the encode methods then return null.
     */
    public boolean initialized;
    private static DataParseHandler instance;
    /**
     * Set by loadCommonValues. While it is null, wrapPacket falls back to the preset header from
     * buildHeader.
     */
    private SessionState commonField;
    /**
     * Field definitions keyed by event id. When it is null, encodeEvent returns null and
     * loadCommonValues skips the common-field lookup.
     */
    LookupMap<String, SessionState> fieldMap;

    private DataParseHandler() {
    }

    // 对序列化数据进行包装
    private byte[] wrapPacket(byte[] payload) throws IOException {
        // After both parts are written, this holds the size of the common header plus the payload,
        // before the frame header size is added.
        int tableLength = 0;
        ByteArrayOutputStream bosOut = new ByteArrayOutputStream();
        byte[] infocHeadValue;
        // With no common-field definition, a preset header stands in so that a packet can still be
        // formed.
        if (commonField == null) {
            Logger.debug("\u672a\u89e3\u6790\u6210\u529f.dat\u6587\u4ef6\u516c\u5171\u5b57\u6bb5\uff0c\u5c06\u52a0\u8f7d\u9884\u7f6e\u5b57\u6bb5");
            // 没有公共字段，就要表头不一样
            infocHeadValue = DatSerializer.buildHeader();
        } else {
            if (InfocSdk.isEnabled()) {
                // Refreshed for every packet: the current time in whole seconds cast to int, and
                // the reporter's current session id.
                commonValues.put("_uptime", (int) (System.currentTimeMillis() / 1000));
                commonValues.put("_sessionid", InfocCacheReporter.getInstance().sessionId);
            }
            infocHeadValue = DatSerializer.serialize(commonField, commonValues);
        }
        // A null header aborts the packet, and both encode methods pass this null straight back to
        // their callers.
        if (infocHeadValue == null) {
            Logger.error("\u516c\u5171\u5b57\u6bb5\u4e3a\u7a7a\uff0c\u4e0d\u80fd\u4e0a\u62a5");
            return null;
        }
        bosOut.write(infocHeadValue);
        bosOut.write(payload);
        bosOut.flush();
        tableLength = bosOut.size();
        byte[] payloadValues = bosOut.toByteArray();
        bosOut.close();
        CRC32 crc32;
        crc32 = new CRC32();
        // If the checksum update throws, crc32 is cleared and a zero checksum is written, so the
        // packet is still sent.
        try {
            crc32.update(payloadValues);
        } catch (Exception e) {
            Logger.logException(e);
            crc32 = null;
        }
        // Frame layout: the total length including the 13 header units, version 1, packetType, a
        // head length of 2, the checksum, then the header and payload. For example, a 40-byte body
        // gets a length field of 53.
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 所有数据长度，加上头部：tableDataLen, tableVersion, tableId, headLen, checkSum
        tableLength += 13;
        // tableDataLen
        bos.write(ByteUtils.shortToBytes((short) tableLength));
        // 版本
        bos.write(ByteUtils.byteToBytes((byte) 1));
        // tableId
        bos.write(ByteUtils.intToBytes(packetType));
        // headLen
        bos.write(ByteUtils.shortToBytes((short) 2));
        if (crc32 != null) {
            // checkSum
            bos.write(ByteUtils.intToBytes(((int) crc32.getValue())));
        } else {
            bos.write(ByteUtils.intToBytes(0));
        }
        bos.write(payloadValues);
        bos.flush();
        byte[] packet = bos.toByteArray();
        bos.close();
        return packet;
    }

    /**
     * Double-checked locking builds the single instance on the first call; later calls return it
     * without taking the lock.
     */
    public static DataParseHandler getInstance() {
        if (instance == null) {
            synchronized (DataParseHandler.class) {
                if (instance == null) {
                    instance = new DataParseHandler();
                }
            }
        }
        return instance;
    }

    /**
     * Must run after initialization and before encoding, or wrapPacket uses the preset header
     * instead of the configured common fields.
     */
    public final void loadCommonValues() {
        if (!initialized) {
            if (Logger.DEBUG) {
                throw new RuntimeException("init fail ,please check !");
            }
            Logger.warn("DataParseHandler ,initJsonData fail");
        } else {
            if (fieldMap != null) {
                // If no entry matches, commonField stays null and wrapPacket treats this as having
                // no common fields.
                commonField = fieldMap.get(pointName);
                if (commonField == null) {
                    Logger.error("\u516c\u5171\u5b57\u6bb5\u83b7\u53d6\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u65f6\u662f\u5426\u653e\u5165.dat\u6587\u4ef6\uff0c\u6216\u8005init\u65f6\u4f20\u5165\u7684publicName\u662f\u5426\u6b63\u786e\uff0c\u5982\u679c\u53ea\u4f7f\u7528\u5206\u6790\u529f\u80fd\uff0c\u4e0d\u4e0a\u62a5\u6570\u636e\uff0c\u53ef\u4ee5\u5ffd\u7565\u8be5\u6761\u65e5\u5fd7");
                }
                // The reporter is reset whenever fieldMap exists, even when the common-field
                // lookup failed.
                InfocSdk.getReporter().reset();
            }
            if (InfocSdk.isEnabled()) {
                // putAll replaces any existing commonValues keys that have the same names.
                commonValues.putAll(InfocSdk.getReporter().buildValues());
            }
        }
    }

    /**
     * @param event_id .dat文件里配置的event_id
     * @param values   事件填充的字段数据
     * @return 序列化后的字节流
     */
    public final byte[] encodeEvent(String event_id, ContentValues values) {
        // Each null return below is logged, but the caller only sees null and cannot tell the
        // causes apart.
        if (!initialized) {
            if (Logger.DEBUG) {
                throw new RuntimeException("init fail ,\u8bf7\u786e\u4fdd\u521d\u59cb\u5316\u540e\u8c03\u7528\u4e0a\u62a5\u63a5\u53e3 !");
            }
            Logger.warn("DataParseHandler ,initJsonData fail");
            return null;
        }
        try {
            byte[] value;
            if (fieldMap == null) {
                Logger.error("\u672a\u68c0\u67e5\u5230kfmt.dat\u6587\u4ef6\uff0c\u4e0d\u53ef\u4e0a\u62a5\u6570\u636e\uff0c" + event_id);
                return null;
            }
            // An unknown event id is logged and yields null rather than an exception.
            SessionState sessionState = fieldMap.get(event_id);
            if (sessionState == null) {
                Logger.error("\u57cb\u70b9\u8868\u4e2d\u672a\u627e\u5230" + event_id);
                return null;
            }
            value = DatSerializer.serialize(sessionState, values);
            if (value == null) {
                Logger.error(sessionState.pageName + "\u5e8f\u5217\u5316\u5931\u8d25");
                return null;
            }
            // An IOException from the stream writes in wrapPacket is caught below and also yields
            // null.
            return wrapPacket(value);
        } catch (IOException e) {
            Logger.logException(e);
            return null;
        }
    }

    /**
     * 处理内建事件，比如错误事件/页面事件/自定义的事件
     */
    public final byte[] encodeCodedEvent(int codeEvent, ContentValues values) {
        if (!initialized) {
            if (Logger.DEBUG) {
                throw new RuntimeException("init fail ,\u8bf7\u786e\u4fdd\u521d\u59cb\u5316\u540e\u8c03\u7528\u4e0a\u62a5\u63a5\u53e3 !");
            }
            Logger.warn("DataParseHandler ,initJsonData fail");
            return null;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] value;
            // The body is the event code as a short, then that code's fields in the order written.
            // For example, code 85 gives the code, then err_code as an int, then msg as a string.
            bos.write(ByteUtils.shortToBytes((short) codeEvent));
            // Codes outside 83 to 87 produce a body that holds only the code.
            switch (codeEvent) {
                case 87:
                    // getAsInteger and getAsLong return null for a missing key, so a missing
                    // numeric field fails on unboxing and the catch below returns null.
                    bos.write(ByteUtils.intToBytes(values.getAsInteger("dataid")));
                    DatSerializer.writeString(bos, values.getAsString("expid"));
                    DatSerializer.writeString(bos, values.getAsString("event"));
                    DatSerializer.writeString(bos, values.getAsString("msg"));
                    break;
                case 86://页面
                    DatSerializer.writeString(bos, values.getAsString("activity_name"));
                    bos.write(ByteUtils.longToBytes(values.getAsLong("resume_time")));
                    bos.write(ByteUtils.longToBytes(values.getAsLong("pause_time")));
                    break;
                case 85: //err
                    bos.write(ByteUtils.intToBytes(values.getAsInteger("err_code")));
                    DatSerializer.writeString(bos, values.getAsString("msg"));
                    break;
                case 84:
                    DatSerializer.writeString(bos, values.getAsString("extra"));
                    break;
                case 83:
                    DatSerializer.writeString(bos, values.getAsString("extra"));
                    break;
                default:
                    break;
            }
            bos.flush();
            bos.close();
            value = bos.toByteArray();
            if (value == null) {
                Logger.error(codeEvent + "\u5e8f\u5217\u5316\u5931\u8d25");
                return null;
            }
            return wrapPacket(value);
        } catch (Exception e) {
            Logger.logException(e);
            return null;
        }
    }
}
