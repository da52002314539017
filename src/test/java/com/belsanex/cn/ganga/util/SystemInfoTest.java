/*
 * Checks that SystemInfo reads a cached user id from kb_idle.ini in the app's mmnwgame directory
 * only when the record's leading magic number matches.
 */
package com.belsanex.cn.ganga.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {
    private static void writeRecord(File file, int magic, long userId) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Twelve bytes: a big-endian int magic followed by a big-endian long user id, which is
            // ByteBuffer's default order.
            out.write(ByteBuffer.allocate(12).putInt(magic).putLong(userId).array());
        }
    }

    @Test
    public void userIdComesFromAKbIdleRecordWithTheRightMagicOnly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SystemInfo.init(app);
        File record = new File(app.getDir("mmnwgame", 0), "kb_idle.ini");

        writeRecord(record, 131472, 5L);
        assertEquals(0L, SystemInfo.getCachedUserId());
        // A record with the other magic yields 0, and the file is removed rather than kept.
        assertFalse(record.exists());

        writeRecord(record, 131473, 987654321L);
        assertEquals(987654321L, SystemInfo.getCachedUserId());
    }
}
