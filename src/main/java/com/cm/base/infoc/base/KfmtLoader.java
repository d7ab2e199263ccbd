/*
 * Reads event definitions, one per line, into entries, keyed by the text before each line's first
 * colon. If no stream is given, it opens kfmt.dat from the app's assets. When that open or any
 * read fails, entries is left null.
 */
package com.cm.base.infoc.base;

import android.content.Context;
import android.text.TextUtils;

import com.cm.base.infoc.model.SessionState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import unnamed.Logger;
import unnamed.LookupMap;

public final class KfmtLoader {
    LookupMap<String, SessionState> entries; // event_id -> SessionState

    public KfmtLoader(Context context, InputStream input) {
        if (input == null) {
            try {
                input = context.getAssets().open("kfmt.dat");
            } catch (IOException e) {
                entries = null;
                return;
            }
        }
        BufferedReader br = null;
        try {
            try {
                br = new BufferedReader(new InputStreamReader(input));
                readEntries(br);
            } catch (IOException e) {
                entries = null;
            }
        } finally {
            // Both the reader and the raw stream are closed whether or not reading succeeded.
            try {
                if (br != null) {
                    br.close();
                }
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                Logger.logException(e);
            }
        }
    }

    private void readEntries(BufferedReader br) throws IOException {
        // The map is created before reading starts. A read error partway through is caught by the
        // constructor, which then sets entries back to null.
        entries = new LookupMap<>();
        for (; ; ) {
            String line = br.readLine();
            if (line == null) {
                break;
            }
            // Empty lines and lines without a colon are only logged. For a line a:b:c the key and
            // pageName are a, while appKey keeps the whole line a:b:c.
            if (!TextUtils.isEmpty(line) && line.contains(":")) {
                String event_id = line.substring(0, line.indexOf(":"));
                SessionState kfmtTrigger = new SessionState();
                kfmtTrigger.pageName = event_id;
                kfmtTrigger.appKey = line;
                entries.put(event_id, kfmtTrigger);
            } else {
                Logger.error("kfmt.dat \u6587\u4ef6\u53ef\u80fd\u88ab\u7be1\u6539\uff0c\u8bf7\u68c0\u67e5");
            }
        }
    }
}
