/*
 * Writes each Serializable value to a file named by its key under the cache's "tycache" directory,
 * preceded by its expiry time in epoch milliseconds.
 */
package cache;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * A file cache: each value is written with the time it expires.
 */
public class CacheHelper {
    private final File dir;

    private CacheHelper(File dir) {
        this.dir = dir;
    }

    public static CacheHelper get(Context context) {
        File dir = new File(context.getCacheDir(), "tycache");
        dir.mkdirs();
        return new CacheHelper(dir);
    }

    public void put(String key, Serializable value, int saveTimeSeconds) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            // The 1000L makes the product a long, so 86400 seconds gives 86,400,000 ms without int
            // overflow.
            out.writeLong(System.currentTimeMillis() + saveTimeSeconds * 1000L);
            out.writeObject(value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
