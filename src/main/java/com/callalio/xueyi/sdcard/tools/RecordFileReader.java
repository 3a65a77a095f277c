/*
 * Loads exercise progress records from a binary file. After skipping one leading byte, it reads up
 * to 5000 eight-byte records and decodes each as a little-endian 4-byte question number plus two
 * 2-byte counts. Only records that match an entry in PaperDownloader.pendingPapers are kept. A
 * matching record with a changed attempt count takes the pending entry's exercise id and time
 * limit, and adds its retry count to the shared PaperDownloader.totalSize.
 */
package com.callalio.xueyi.sdcard.tools;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.ExerciseBean;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public class RecordFileReader {


    public static ArrayList<ExerciseBean> loadRecords(String path) {
        ArrayList<ExerciseBean> exerciseBeans = new ArrayList<>();

        File file = new File(path);
        RandomAccessFile r = null;
        try {
            r = new RandomAccessFile(file, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (r == null) {
            return exerciseBeans;
        }
        try {
            // The record area starts at offset 1, and records are read from there in consecutive
            // 8-byte steps.
            r.seek(1l);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.logDebug("测试", "ceshi---->Start");
        for (int i = 0; i < 5000; i++) {

            try {
                // Each record gets a new zeroed buffer of exactly one record's size.
                byte[] bytes = new byte[8];
                r.read(bytes, 0, bytes.length);
                ExerciseBean exerciseBean = parseRecord(bytes);
                if (exerciseBean != null)
                    exerciseBeans.add(exerciseBean);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }
        try {
            r.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Logger.logDebug("测试", "ceshi---->end:" + exerciseBeans.size());
        return exerciseBeans;
    }



    private static ExerciseBean parseRecord(byte[] bytes) {
        byte[] record = copyRange(bytes, 0, 8);
        byte[] question = new byte[4];
        byte[] retryCountByte = new byte[2];
        byte[] attemptsByte = new byte[2];
        // Reversing the byte order turns the file's little-endian fields into the big-endian order
        // that bytesToInt expects; for example, file bytes 10 00 00 00 become question 16.
        question[0] = record[3];
        question[1] = record[2];
        question[2] = record[1];
        question[3] = record[0];

        retryCountByte[0] = record[5];
        retryCountByte[1] = record[4];

        attemptsByte[0] = record[7];
        attemptsByte[1] = record[6];

        ExerciseBean bean = new ExerciseBean();
        String questionInt = String.valueOf(bytesToInt(question));
        for (ExerciseBean exerciseBean : PaperDownloader.pendingPapers) {
            if (exerciseBean.getQuestion().equals(questionInt)) {
                bean.setQuestion(questionInt);
                bean.setRetryCount(bytesToInt(retryCountByte));
                bean.setAttempts(bytesToInt(attemptsByte));
                // An unchanged attempt count yields null, so loadRecords drops the record;
                // returning here means only the first matching pending paper is used.
                if (bean.getAttempts() == exerciseBean.getAttempts()) {
                    bean = null;
                } else {
                    bean.setExerciseId(exerciseBean.getExerciseId());
                    bean.setTimeLimit(exerciseBean.getTimeLimit());
                    PaperDownloader.totalSize+=bean.getRetryCount();

                }
                return bean;
            }

        }

        return null;
    }

    /**
     * The third argument is a length, not an end index: it copies that many bytes starting at
     * from.
     */
    public static byte[] copyRange(byte[] original, int from, int to) {
        byte[] newByte = new byte[to];
        for (int i = from; i < from + to; i++) {
            newByte[i - from] = original[i];
        }
        return newByte;
    }

    /**
     * bytes转换为int
     */
    public static int bytesToInt(byte[] data) {
        int[] temp = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            temp[i] = data[i] & 0xff;
        }
        // Bytes are combined most significant first, and any length other than 2 is read as four
        // bytes; for example, {0x01, 0x02} gives 258.
        if (data.length == 2) {
            return (temp[0] << 8) + temp[1];
        } else {
            return (temp[0] << 24) + (temp[1] << 16) + (temp[2] << 8) + temp[3];
        }
    }
}
