/*
 * Sends a user's study records to the server on the IntentService worker thread: a paper result, a
 * question answer or a collect flag, chosen by the intent's integer "type" extra, plus a plain
 * image download. Each record builder splits its values into query parameters and post parameters.
 * When the network is down, the reply's first line lacks "success", the stream is null or reading
 * fails, the builder stores both halves in RePostDbHelper under a type: 4 paper, 5 answer, 6
 * collect. uploadRecord and PostFailRecordService.postFailRecord read such rows back, rebuild the
 * query map with parseJson and mark the row done once the server answers with "success".
 */
package com.callalio.xueyi.service;

import android.app.IntentService;
import android.content.Intent;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.config.TiFenUrls;
import com.callalio.xueyi.db.RePostDbHelper;
import com.callalio.xueyi.parse.NetClient;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.xueyi.parse.SettingsPrefs;
import com.callalio.xueyi.sdcard.tools.DateFormatter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 和网络交互的异步处理
 */
public class NetInterActiveService extends IntentService {

    /**
     * Created in the constructor with the application context and used by each record upload in
     * this class; downloadImage does not use it.
     */
    private NetClient apiClient;
    /**
     * Static and reassigned in each onCreate; uploadRecord and the three record builders write to
     * it, so they rely on onCreate having run first.
     */
    private static RePostDbHelper recordDb;

    /**
     * IntentService needs a name for its worker thread. The service's own context is not attached
     * yet in the constructor, so NetClient gets the application context.
     */
    public NetInterActiveService() {
        super("quiz.example.NetInterActiveService");
        apiClient = new NetClient(ExamModule.getApplication());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing type reads as 0 and falls to the default branch, so such an intent does
        // nothing. Types 4 to 6 are the same numbers the builders store rows under, so a stored
        // row can be replayed by sending its type, id and both parameter strings.
        int type = intent.getIntExtra("type", 0);
        switch (type) {
            case 1:
                postPaperRecord(intent);
                break;
            case 2:
                postCollect(intent);
                break;
            case 3:
                postAnswer(intent);
                break;
            case 4:
            case 5:
            case 6:
                uploadRecord(type, intent.getIntExtra("id", 0), intent.getStringExtra("gParam"), intent.getStringExtra("pParam"));
                break;
            case 7:
                String savePath = intent.getStringExtra("savePath");
                String imgUrl = intent.getStringExtra("imgUrl");
                // The boolean result of the download is dropped here; only the log shows whether
                // it worked.
                downloadImage(savePath, imgUrl);
                break;
            default:
                break;
        }
    }

    /**
     *  下载图片
     * @param savePath 存储地址
     * @param imgUrl 图片地址
     */
    public static boolean downloadImage(String savePath,String imgUrl) {
        // Static, so callers can use it without a service instance. Any exception from the file or
        // the connection ends in a log entry and a false result.
        Logger.logDebug("NetInterActiveService","开始下载任务，存储地址是 "+ savePath);
        boolean res = false;
        try {
            File txt = new File(savePath);
            if (txt.exists()){
                txt.delete();
            }
            FileOutputStream fos = new FileOutputStream(txt);
            byte[] buffer = new byte[1024];
            HttpURLConnection conn = (HttpURLConnection)new URL(imgUrl).openConnection();
            // Both timeouts are 5000 ms; a stalled connect or read throws, is caught below and
            // gives false.
            conn.setReadTimeout(5000);
            conn.setConnectTimeout(5000);
            conn.connect();
            InputStream inputStream = conn.getInputStream();
            if (null != inputStream){
                // Copies in 1024-byte chunks; read returns -1 only at end of stream, and the last
                // chunk can be shorter than 1024, so exactly num bytes are written each time.
                while (true){
                    int num = inputStream.read(buffer);
                    if (num == -1){
                        break;
                    }
                    fos.write(buffer,0,num);
                }
                fos.close();
                inputStream.close();
            }else{
                Logger.logError("NetInterActiveService","获取的图片流为null");
            }
            res = true;
        } catch (Exception e) {
           Logger.logError("NetInterActiveService",e.toString());
        }
        return res;
    }
    /**
     * 上传有错误的用户答案等记录
     *
     * @param postId  记录类型: 4 试卷记录, 5 答题记录, 6 收藏状态
     * @param id      记录的id
     * @param gParam  get()或Post()中请求中的get参数中的builder字段 拼装的json形式
     * @param pParam  Post()请求 拼装的post参数
     */
    public synchronized void uploadRecord(int postId, int id, String gParam, String pParam) {
        // Synchronized on the instance, so two replays through the same service object do not
        // overlap.
        try {
            InputStream is = null;
            String url = null;
            switch (postId) {
                // Case 4 has no break: it sets the paper URL and falls into case 5, which posts to
                // that URL; a type 5 row arrives with url still null and posts to the answer URL
                // instead.
                case 4:
                    url = TiFenUrls.exerciseRecordUrl;
                case 5:
                    is = apiClient.postStream(url == null ? TiFenUrls.questionOperateRecordUrl : url, parseJson(gParam), pParam);
                    break;
                // Collect rows are sent as a GET built from gParam alone; pParam is not used,
                // matching postCollect, which stores null for it.
                case 6:
                    is = apiClient.getStream(TiFenUrls.updateCollectUrl, parseJson(gParam));
                    break;
            }
            // An unknown postId leaves is null, and the method returns with the row untouched.
            if (null == is) {
                return;
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line = br.readLine();
            // Only the first reply line is checked; a line containing "success" marks row id
            // through updatePostSuccess(id, 1), and any other outcome leaves the row for a later
            // try.
            if (line != null && line.contains("success")) {
                Logger.logWarn("WTF", "上传失败的记录成功");
                recordDb.updatePostSuccess(id, 1);
            }
            br.close();
        } catch (Exception e) {
            Logger.logError("NetInterActiveService", e.toString());
            Logger.logWarn("WTF", "上传失败的记录失败");
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        recordDb = new RePostDbHelper(ExamModule.getApplication());
    }

    private void postAnswer(Intent intent) {
        // gParams travel as query parameters and pParams as the post body, and the split is kept
        // when storing: gParams become JSON and pParams a query string, the two forms uploadRecord
        // takes back.
        HashMap<String, String> gParams = new HashMap<>();
        gParams.put("qid", intent.getStringExtra("quesId"));
        gParams.put("bankid", intent.getStringExtra("bankid"));
        // Integer extras default to 0 and are turned into strings, so a nodeIndex of 2 is sent as
        // "2".
        gParams.put("qindexitem", intent.getIntExtra("nodeIndex", 0) + "");
        gParams.put("iswrong", intent.getIntExtra("isWrong", 0) + "");
        gParams.put("userid", SettingsPrefs.getUserId(ExamModule.getApplication()));
        gParams.put("timerecords", intent.getIntExtra("usedTime", 0) + "");

        HashMap<String, String> pParams = new HashMap<>();
        pParams.put("myanwer", intent.getStringExtra("myAnswer"));
        pParams.put("recordtime", DateFormatter.formatNow("yyyy-MM-dd HH:mm:ss"));
        // Offline, the answer is stored as type 5 and no request is made.
        if (!NetworkUtils.isNetworkAvailable(ExamModule.getApplication())) {
            recordDb.insertPost(5, toJson(gParams), toQueryString(pParams));
            return;
        }
        InputStream httpIs = apiClient.postStreamWithParams(TiFenUrls.questionOperateRecordUrl, gParams, pParams);
        try {
            if (null != httpIs) {
                BufferedReader br = new BufferedReader(new InputStreamReader(httpIs));
                String line = br.readLine();
                // Together with the next branch, this stores the record whenever the first line is
                // missing or lacks "success"; only a line containing "success" skips storing.
                if (line != null && !line.contains("success")) {
                    recordDb.insertPost(5, toJson(gParams), toQueryString(pParams));
                } else if (line == null) {
                    recordDb.insertPost(5, toJson(gParams), toQueryString(pParams));
                }
                Logger.logWarn("WTF", "line = " + line);
                br.close();
                httpIs.close();
            } else {
                // A null stream from NetClient counts as a failure and is stored as well.
                recordDb.insertPost(5, toJson(gParams), toQueryString(pParams));
            }
        } catch (IOException e) {
            Logger.logWarn("NetInterActiveService", e.toString());
            recordDb.insertPost(5, toJson(gParams), toQueryString(pParams));
        }
    }

    /**
     * Builds a flat JSON object by hand: each entry becomes "key":"value", and the trailing comma
     * is cut before the closing brace. With qid 12 and bankid 3 the result is
     * {"qid":"12","bankid":"3"}, in HashMap iteration order, which parseJson turns back into the
     * same map.
     */
    private String toJson(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append("\"").append(entry.getKey()).append("\":\"").append(entry.getValue()).append("\",");
        }
        sb.delete(sb.length() - 1, sb.length());
        sb.append("}");
        return sb.toString();
    }

    /**
     * Reverses toJson: every key of the object is copied with optString, so each value comes back
     * as a string. If the text is not valid JSON, the constructor throws before any key is read,
     * the exception is printed and an empty map is returned.
     */
    public static HashMap<String, String> parseJson(String gBuilder) {
        HashMap<String, String> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(gBuilder);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                result.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        return result;
    }

    /**
     * Joins the entries as key=value pairs separated by & and removes the last &, giving for
     * example recordtime=T&title=X. The order follows HashMap iteration, not insertion, and values
     * are joined as they are; only title is URL-encoded beforehand, in postPaperRecord.
     */
    private String toQueryString(HashMap<String, String> params) {
        StringBuilder sb = new StringBuilder();
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        sb.delete(sb.length() - 1, sb.length());

        return sb.toString();
    }

    /**
     * Same flow as postAnswer, with type 4 and the paper record URL: being offline or any failed
     * reply stores the record for replay.
     */
    private void postPaperRecord(Intent intent) {
        String userOperateUrl = TiFenUrls.exerciseRecordUrl;
        HashMap<String, String> gParams = new HashMap<>();
        gParams.put("userid", intent.getStringExtra("userId"));
        gParams.put("reid", intent.getIntExtra("reId", 0) + "");
        gParams.put("subjectid", intent.getIntExtra("subjectId", 0) + "");
        // Grade and province come from ExamModule rather than from the intent.
        gParams.put("gradeid", ExamModule.getGradeId()+"");
        gParams.put("provinceid", ExamModule.getProvinceId()+"");
        gParams.put("qsource", intent.getIntExtra("source", 0) + "");
        gParams.put("questionsourceid", intent.getIntExtra("sourceId", 0) + "");
        gParams.put("isfinish", intent.getIntExtra("isFinish", 0) + "");
        gParams.put("totalnum", intent.getIntExtra("totalNum", 0) + "");
        gParams.put("rightcount", intent.getIntExtra("rightCount", 0) + "");
        gParams.put("usedtime", intent.getIntExtra("usedTime", 0) + "");

        // The record time keeps milliseconds here, while postAnswer sends seconds only.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        HashMap<String, String> pParams = new HashMap<>();
        pParams.put("recordtime", sdf.format(new Date()));
        // title is URL-encoded with the platform's default charset before it goes into the body.
        pParams.put("title", URLEncoder.encode(intent.getStringExtra("title")));
        pParams.put("scantron", intent.getStringExtra("scantron"));

        if (!NetworkUtils.isNetworkAvailable(ExamModule.getApplication())) {
            recordDb.insertPost(4, toJson(gParams), toQueryString(pParams));
            return;
        }
        InputStream httpIs = apiClient.postStreamWithParams(userOperateUrl, gParams, pParams);
        try {
            if (null != httpIs) {
                BufferedReader br = new BufferedReader(new InputStreamReader(httpIs));
                String line = br.readLine();
                if (line != null && !line.contains("success")) {
                    Logger.logDebug("NetInterActiveService","line = " + line);
                    recordDb.insertPost(4, toJson(gParams), toQueryString(pParams));
                } else if (line == null) {
                    recordDb.insertPost(4, toJson(gParams), toQueryString(pParams));
                }
                br.close();
                httpIs.close();
            } else {
                recordDb.insertPost(4, toJson(gParams), toQueryString(pParams));
            }
        } catch (IOException e) {
            Logger.logWarn("NetInterActiveService", e.toString());
            recordDb.insertPost(4, toJson(gParams), toQueryString(pParams));
        }
    }

    /**
     * Sends the collect flag as a GET with query parameters only, so a stored type 6 row has a
     * null post part; it follows the same storing rules as postAnswer.
     */
    private void postCollect(Intent intent) {
        HashMap<String, String> params = new HashMap<>();
        params.put("qid", intent.getIntExtra("quesId", 0) + "");
        params.put("qindexitem", intent.getIntExtra("nodeIndex", 0) + "");
        params.put("userid", intent.getStringExtra("userId"));
        params.put("bankid", intent.getStringExtra("bankid"));
        params.put("iscollect", intent.getIntExtra("isCollect", 0) + "");
        if (!NetworkUtils.isNetworkAvailable(ExamModule.getApplication())) {
            recordDb.insertPost(6, toJson(params), null);
            return;
        }
        InputStream httpIs = apiClient.getStream(TiFenUrls.updateCollectUrl, params);
        try {
            if (null != httpIs) {
                BufferedReader br = new BufferedReader(new InputStreamReader(httpIs));
                String line = br.readLine();
                if (line != null && !line.contains("success")) {
                    Logger.logDebug("NetInterActiveService","line = " + line);
                    recordDb.insertPost(6, toJson(params), null);
                } else if (line == null) {
                    recordDb.insertPost(6, toJson(params), null);
                }
                br.close();
                httpIs.close();
            } else {
                recordDb.insertPost(6, toJson(params), null);
            }
        } catch (IOException e) {
            Logger.logWarn("NetInterActiveService", e.toString());
            recordDb.insertPost(6, toJson(params), null);
        }
    }
}
