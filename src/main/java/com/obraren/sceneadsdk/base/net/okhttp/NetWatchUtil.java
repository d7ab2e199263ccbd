/*
 * Records how long each stage of a network call takes, keeping one NetWatchBean per call string in
 * a static map. createWatch must run first for a given call string: it builds the bean, pulls a
 * number out of one token of that string, stores it, and registers the bean under that exact
 * string. Each save method looks up the bean by the same string and forwards one stage event (DNS,
 * connect, secure connect, headers, bodies, end or fail). A lookup that finds no bean does
 * nothing. getWatchBean hands the collected bean back for reading.
 */
package com.obraren.sceneadsdk.base.net.okhttp;

import com.obraren.zoom.SecureStrings;

import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 网络请求耗时统计
 */
public class NetWatchUtil {

    /**
     * Keyed by the whole call string, so two calls with equal strings share one slot and a later
     * createWatch replaces the earlier bean.
     */
    private static Map<String, NetWatchBean> sMap = new HashMap<>();

    /**
     * 创建一个请求耗时任务
     */
    public static void createWatch(String call) {
        NetWatchBean watchBean = new NetWatchBean();
        // The third argument false means the delimiter characters are dropped rather than returned
        // as tokens of their own.
        StringTokenizer tokenizer = new StringTokenizer(call, SecureStrings.decrypt("DhE="),false);
        // Stays 0 when no token carries the prefix or when the text after the prefix does not
        // parse as a long.
        long rd = 0;
        while (tokenizer.hasMoreTokens()) {
            String t =  tokenizer.nextToken();
            // Only the first token that starts with the prefix is examined, because the loop
            // breaks after it whether or not parsing succeeded.
            if (t != null && t.startsWith(SecureStrings.decrypt("Q1MK"))) {
                try {
                    // replace removes every occurrence of the prefix in the token, not only the
                    // leading one. A non-numeric remainder throws, the exception is swallowed, and
                    // rd keeps 0.
                    rd = Long.parseLong(t.replace(SecureStrings.decrypt("Q1MK"), ""));
                } catch (Exception e) {
                }
                break;
            }
        }
        watchBean.saveRequestRd(rd);
        sMap.put(call, watchBean);
    }

    /**
     * 获取网络耗时bean对象
     */
    public static NetWatchBean getWatchBean(String call) {
        // Returns null for a call string that createWatch never registered.
        return sMap.get(call);
    }

    /**
     * Like every save method below, this one drops the event silently for a call string with no
     * registered bean.
     */
    public static void saveCallEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveCallEnd();
        }
    }

    public static void saveCallFail(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveCallFail();
        }
    }

    public static void saveCallStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveCallStart();
        }
    }

    public static void saveConnectEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveConnectEnd();
        }
    }

    public static void saveConnectStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveConnectStart();
        }
    }

    public static void saveDnsEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveDnsEnd();
        }
    }

    public static void saveDnsStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveDnsStart();
        }
    }

    public static void saveRequestBodyEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveRequestBodyEnd();
        }
    }

    public static void saveRequestBodyStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveRequestBodyStart();
        }
    }

    public static void saveRequestHeadersEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveRequestHeadersEnd();
        }
    }

    public static void saveRequestHeadersStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveRequestHeadersStart();
        }
    }

    public static void saveResponseBodyEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveResponseBodyEnd();
        }
    }

    public static void saveResponseBodyStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveResponseBodyStart();
        }
    }

    public static void saveResponseHeadersEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveResponseHeadersEnd();
        }
    }

    public static void saveResponseHeadersStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveResponseHeadersStart();
        }
    }

    public static void saveSecureConnectEnd(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveSecureConnectEnd();
        }
    }

    /**
     * The secure-connect stage is stored apart from the connect stage, so both can be recorded for
     * the same call.
     */
    public static void saveSecureConnectStart(String call) {
        NetWatchBean watchBean = sMap.get(call);
        if (watchBean != null) {
            watchBean.saveSecureConnectStart();
        }
    }
}
