/*
 * Static helpers that copy streams, files and Android asset entries, read whole files or assets
 * into byte arrays, empty directories, unzip an archive into a directory and write byte arrays to
 * files. copyFile(InputStream, OutputStream) is the shared copy loop used by copyAssets and the
 * file-to-file copy. releaseResFile relies on deleteFiles to empty its target and on isInsideDir
 * to keep each entry inside it. Several methods catch and print exceptions, reporting failure
 * through false, null or no effect, while the stream copy and writeFile let IOException reach the
 * caller. No state is shared between calls.
 */
package com.telnovo.warrior.mxtc;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUtil {

    /**
     * 将assets中的资源拷贝到目标文件
     * @param pathName assets资源名称
     * @param targetFile 要存放的目标文件
     * @return true成功
     */
    public static boolean copyAssets(Context context, String pathName, File targetFile) {
        // Set to true only after the try-with-resources has closed both streams, so a failure
        // while closing still reports false.
        boolean isSuccess=false;
        if(targetFile == null)  return isSuccess;
        try {
            if(!targetFile.exists()){
                // createNewFile throws IOException if the parent directory is missing; the catch
                // turns that into a false result.
                targetFile.createNewFile();
            }

            // Opening a FileOutputStream truncates an existing target, so old contents are
            // replaced rather than appended to.
            try (InputStream is = context.getAssets().open(pathName);
                 FileOutputStream fos = new FileOutputStream(targetFile.getAbsolutePath())) {
                copyFile(is, fos);
            }
            isSuccess=true;
        } catch (IOException e) {
            e.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }

        return isSuccess;
    }

    /**
     * 文件拷贝(源文件不存在时不做任何操作)
     * @param f1 要复制的文件
     * @param f2 要复制到目标路径f2文件的对象
     */
    public static void copyFile(File f1, File f2){
        // f1 and f2 must be non-null: a NullPointerException is not one of the caught types and
        // reaches the caller.
        try {
            //先判断源文件是否存在
            if(f1.exists()){
                // 如果目标文件不存在
                if(!f2.exists()){
                    // 在目标路径上创建这个文件
                    f2.createNewFile();
                }
                // Errors are only printed, so the caller cannot tell a finished copy from a failed
                // or skipped one.
                try (InputStream is = new FileInputStream(f1);
                     OutputStream  os = new FileOutputStream(f2)) {
                    copyFile(is, os);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 文件拷贝
     * @param ipt 输入流
     * @param opt 输出流
     */
    public static void copyFile(InputStream ipt, OutputStream opt) throws IOException {
        // Each pass moves at most 1024 bytes and writes only readNum of them, because the last
        // read is usually short: a 2500-byte stream is written as 1024, 1024 and 452 bytes.
        // Neither stream is closed here; the caller owns both.
        byte[] buffer = new byte[1024];
        int readNum;
        while( (readNum = ipt.read(buffer)) != -1 ) {
            opt.write(buffer,0,readNum);
        }
    }



    /**
     * 删除目录下的所有文件(出错时停止)
     */
    public static void deleteFiles(File file) {
        try {
            // A null or a plain file returns at once, so nothing is deleted; the given directory
            // itself is never removed, only what it holds.
            if (null == file || !file.isDirectory()) {
                return;
            }
            // listFiles returns null on an I/O error, which the check below treats like an empty
            // directory.
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isDirectory()) {
                        // Subdirectories are emptied first because File.delete removes a directory
                        // only when it is empty.
                        deleteFiles(f);
                    }
                    // A false return from delete is ignored and the loop moves on; only a thrown
                    // exception ends the walk, through the catch below.
                    f.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断存储卡是否存在并可写入:MOUNTED-存在, UNMOUNTED-不存在
     */
    public static boolean isSdcardAvailable() {
        // Only MEDIA_MOUNTED counts; a read-only mount reports a different state and gives false.
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    /**
     * 读取File文件中的内容
     */
    public static byte[] readFile(File file) {
        // null means a null file, a missing file or a read error; an empty file gives a
        // zero-length array instead.
        byte[] buffer = null;
        if (file == null) {
            return buffer;
        }
        FileInputStream fis = null;
        ByteArrayOutputStream baos = null;
        try {
            if (!file.exists()) {
                return buffer;
            }
            fis = new FileInputStream(file.getAbsolutePath());
            baos = new ByteArrayOutputStream();
            int i = -1;
            int max = 512;
            byte[] bb = new byte[max];
            while ((i = fis.read(bb)) > -1) {
                baos.write(bb, 0, i);
            }
            buffer = baos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on every path; on the early return for a
            // missing file fis is still null and is skipped.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }

    /**
     * 读取assets目录文件,返回字节数组
     * @return 返回字节数组
     */
    public static byte[] readFileFromAssets(Context context,String resName){
        // A missing asset raises FileNotFoundException, which is swallowed without a trace and
        // yields null; other I/O errors are printed and also yield null.
        byte[] buffer = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        try {
            is = context.getAssets().open(resName);
            baos = new ByteArrayOutputStream();
            int i = -1;
            int max = 512;
            byte[] bb = new byte[max];
            while ((i = is.read(bb)) > -1) {
                baos.write(bb, 0, i);
            }
            buffer = baos.toByteArray();

        } catch (FileNotFoundException e){
        }catch (IOException e) {
            e.printStackTrace();
        }finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(baos != null){
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return buffer;
    }




    /**
     * 从assets目录中读取String
     * @return 返回String
     */
    public static String readFromAssets(Context context, String resName){
        byte[] data = readFileFromAssets(context,resName);
        if (data == null) {
            return null;
        }else{
            // Decodes with the platform default charset.
            return new String(data);
        }

    }



    /**
     * 解压zip资源到指定目录(目录已存在时先清空)
     * @param path 解压目标目录
     * @param zippath zip文件
     */
    public static void releaseResFile(String path, File zippath) {
        FileOutputStream fileOutputStream = null;
        InputStream in = null;
        ZipFile zipFile = null;
        File fileDir = new File(path);
        // An existing directory is emptied but kept; otherwise mkdir creates only its last path
        // level.
        if (fileDir.exists()) {
            deleteFiles(fileDir);
        } else {
            fileDir.mkdir();
        }
        try {
            zipFile = new ZipFile(zippath);
            // baseDir is the root every entry must resolve inside.
            File baseDir = new File(String.valueOf(path) + File.separator);
            int size = zipFile.size();
            Enumeration<? extends ZipEntry> enumeration = zipFile.entries();

            // The loop runs size() times, taking the next entry from the enumeration on each pass.
            for (int i = 0; i < size; i++) {
                ZipEntry zipEntry = enumeration.nextElement();
                // Directory entries are skipped; their folders are made below from each file's
                // parent path.
                if (zipEntry.isDirectory()) {
                    continue;
                }
                File file = new File(
                        new StringBuilder(String.valueOf(path)).append(
                                File.separator).append(zipEntry.getName())
                                .toString());
                // An entry such as "../x" resolves outside path, fails the check and is not
                // written.
                if (!isInsideDir(baseDir, file)) {
                    continue;
                }
                in = zipFile.getInputStream(zipEntry);
                // Reuses fileDir for the entry's parent, so nested entries like "a/b/c.png" get a
                // and a/b created first.
                fileDir = new File(file.getParent());
                if (fileDir != null && !fileDir.exists()) {
                    fileDir.mkdirs();
                }

                fileOutputStream = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int len = -1;
                while ((len = in.read(buffer, 0, buffer.length)) > 0) {
                    fileOutputStream.write(buffer, 0, len);
                }
                // Each output is closed before the next entry so its timestamp can be set and
                // handles don't pile up.
                fileOutputStream.close();
                file.setLastModified(new Date(zipEntry.getTime()).getTime());
            }
            zipFile.close();
            Thread.sleep(100L);
        } catch (Exception e) {
            // Any exception ends extraction at that entry; files already written stay on disk, and
            // the open handles are closed here with close errors discarded.
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e1) {
                    e1.toString();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e1) {
                    e1.toString();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e1) {
                    e1.toString();
                }
            }
        }
    }

    private static boolean isInsideDir(File dir, File file) throws IOException {
        // Canonical paths resolve ".." and symbolic links, so the comparison is between real
        // locations.
        String dirPath = dir.getCanonicalPath();
        // The trailing separator stops "/data/res" from matching "/data/resX/a": only "/data/res/"
        // is accepted as a prefix.
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 向文件中写入数据(已存在的文件会先被删除)
     * @param file 将要写入的文件对象
     * @param data 字节数组
     */
    public static void writeFile(File file, byte[] data) throws IOException{
        // After the delete the new file has length 0, so the seek below lands at 0 and data is
        // written from the start; if the delete fails, data is appended after the old bytes.
        if(file.exists()){
            file.delete();
        }
        // Mode "rw" creates the file when absent; a missing parent directory gives
        // FileNotFoundException.
        RandomAccessFile raf = new RandomAccessFile(file,"rw");
        long len = file.length();
        raf.seek(len); //跳到文件末尾
        raf.write(data);
        raf.close();
    }

}
