/*
 * Decrypts a block-encrypted video file into a playable copy and derives AES key text from an MD5
 * digest. decryptVideoFile reads the source in fixed-size blocks, decrypts each with a key built
 * from the video and child ids, and appends the results; a failure removes the partial output and
 * returns false.
 */
package com.callalio.xueyi.sdcard.video;

import android.util.Log;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.tools.CipherUtil;
import com.callalio.xueyi.sdcard.tools.FileUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class VideoFileUtil
{
    /**
     * Length of each encrypted block in the source; every block except the last is exactly this
     * long and is decrypted on its own.
     */
    public static int blockSize = 1000016;

    /**
     * 解密
     */
    public static boolean decryptVideoFile(String encryptedFile, String decryptedFile, int videoId, int childId)
    {
        Logger.logDebug("测试","videoID:   "+videoId+"   id:  "+childId+"  file   "+decryptedFile);
        boolean success = true;
        RandomAccessFile randomAccessFile = null;
        FileOutputStream decryptedFileStream = null;

           try
            {
                // An existing decrypted file counts as done, so the method returns true without
                // reading the source.
                if (!FileUtil.fileExists(decryptedFile))
                {
                    randomAccessFile = new RandomAccessFile(encryptedFile,"r");

                    // Ceiling division: a 2,500,000-byte file gives 2,499,999 / 1,000,016 = 2,
                    // plus 1, so 3 blocks, the last holding 499,968 bytes.
                    int total = (int)(randomAccessFile.length() - 1) / blockSize + 1;
                    File file = new File(decryptedFile);
                    if (file.exists())
                    {
                        file.delete();
                    }
                    decryptedFileStream = new FileOutputStream(file, true);
                    for (int i = 0; i < total; i++)
                    {
                        byte[] bufInput;
                        int inputBlockSize = blockSize;
                        if (i == total - 1)
                        {
                            inputBlockSize = (int) (randomAccessFile.length() - blockSize * i);
                        }
                        bufInput = new byte[inputBlockSize];
                        randomAccessFile.read(bufInput, 0, inputBlockSize);

                        // The key text depends only on videoId and childId, so each child video
                        // has its own key.
                        String key = "<KEY_PREFIX>" + videoId + "_" + childId;
                        byte[] dycryptBuf = CipherUtil.decryptAes(bufInput, md5Upper16(key));
                        // A null result means a block could not be decrypted; the partial output
                        // is deleted so the existence check at the start cannot later accept it.
                        if (dycryptBuf == null){
                            decryptedFileStream.flush();
                            decryptedFileStream.close();
                            FileUtil.deleteFile(decryptedFile);
                            return  false;
                        }
                        decryptedFileStream.write(dycryptBuf);
                    }
                    decryptedFileStream.flush();
                    decryptedFileStream.close();
                }
            }
            catch (Exception e)
            {
                // Any exception, such as a missing source, also deletes the partial output and
                // reports false.
                FileUtil.deleteFile(decryptedFile);
                e.printStackTrace();
                success = false;
            }
            finally
            {
                // Closing again after the explicit close has no effect under the Closeable
                // contract.
                closeQuietly(decryptedFileStream);
                closeQuietly(randomAccessFile);
            }

        return success;
    }

    private static void closeQuietly(Closeable closeable)
    {
        if (closeable == null)
        {
            return;
        }
        try
        {
            closeable.close();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first 16 hex digits of the MD5 digest, upper-cased.
     */
    public static String md5Upper16(String origin)
    {
        MessageDigest md = null;
        try
        {
            md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(origin.getBytes("UTF-8"));
        }
        catch (NoSuchAlgorithmException e)
        {
            Log.i("dev", "NoSuchAlgorithmException caught!");
            System.exit(-1);
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        byte[] src = md.digest();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < src.length; i++)
        {
            // Bytes below 0x10 give one hex digit, so a leading zero keeps every byte at two
            // characters; 0x0A becomes 0a.
            if (Integer.toHexString(0xFF & src[i]).length() == 1)
            {
                sb.append("0").append(Integer.toHexString(0xFF & src[i]));
            }
            else
            {
                sb.append(Integer.toHexString(0xFF & src[i]));
            }
        }
        // The first 16 hex characters cover the first 8 digest bytes.
        return sb.toString().substring(0, 16).toUpperCase();
    }
}
