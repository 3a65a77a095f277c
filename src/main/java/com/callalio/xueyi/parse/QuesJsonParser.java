/*
 * Turns a paper JSON into QuesInfo objects and caches the images their HTML refers to. parsePaper
 * sets LayoutConfig sizes, reads the array success_response.paper.ques and hands it to
 * parseQuestions. That method wraps each body in a styled HTML page and passes every HTML field
 * through resolveImages, where QuesImageGetter records each remote image URL in imageUrls and
 * swaps it for a local file path numbered by imageIndex. cacheImages must be called afterwards: it
 * takes those URLs in order and downloads each missing file under the same numbers. All working
 * state is static, so calls must not overlap.
 */
package com.callalio.xueyi.parse;

import android.os.Environment;
import android.text.Html;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.activity.ExamQuesAty;
import com.callalio.xueyi.app.ExamModule;
import com.callalio.xueyi.beans.QuesInfo;
import com.callalio.xueyi.config.LayoutConfig;
import com.callalio.xueyi.global.ExamQuesHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuesJsonParser {

	/**
	 * Root for cached images, computed once when the class initializes. Files live at
	 * IMG_DIR/bankId/quesId/N.png.
	 */
	private static final String IMG_DIR = Environment.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + "xueyitifen" + File.separator
			+ "img_home";
	/**
	 * Screen width divided by density, minus 50, fixed at class initialization. For example, width
	 * 1080 and density 3 give 360 - 50 = 310.
	 */
	private static final int IMG_MAX_WIDTH = (int) (ExamModule.getScreenWidth() /
            ExamModule.getDensity()) - 50;

    /**
     * parsePaper creates a folder named xueduanCode plus _imgs under this directory.
     */
    private static final String jsonImgDir = Environment.getExternalStorageDirectory().getPath()
            + File.separator + "xueyi"
            + File.separator + "jsonImgs";

	/**
	 * Per-question image counter. It is reset to 0 for each question in both parseQuestions and
	 * cacheImages and post-incremented per image, so the same img order yields the same N.png
	 * names in both passes.
	 */
	private static int imageIndex = 0;
	/**
	 * Working copy of the HTML being rewritten. QuesImageGetter edits it during Html.fromHtml, and
	 * parseQuestions sets it to null when it finishes.
	 */
	static String currentHtml = "";
	/**
	 * Remote image URLs in the order QuesImageGetter met them. parsePaper clears the list at its
	 * start, and cacheImages copies and clears it.
	 */
	static ArrayList<String> imageUrls = new ArrayList<String>();
	/**
	 * Index of the next URL to use in the copy held by cacheImages. It runs on across all
	 * questions and is reset to 0 when cacheImages ends.
	 */
	private static int downloadCursor = 0;

    /**
     * The density argument serves as the base text size; parseQuestions writes it into the HTML as
     * a px font size. Returns null if the paper JSON or any question fails to parse.
     */
    public static List<QuesInfo> parsePaper(String paperJSON, String xueduanCode, int bankId,
                                              float density) {
        applyTextLayout(density);
        imageUrls.clear();

        List<QuesInfo> quesList = null;

        //建立文件夹

        File file = new File(jsonImgDir + File.separator + xueduanCode+"_imgs");

        // For example, code 02 gives .../xueyi/jsonImgs/02_imgs. mkdirs also creates missing
        // parents.
        if (!file.exists()) {
            file.mkdirs();
        }
        try {
            // A JSONException on this path is logged and leaves quesList null.
            JSONObject object = new JSONObject(paperJSON);
            JSONObject object1 = object.optJSONObject("success_response");
            JSONObject object2 = object1.optJSONObject("paper");
            JSONArray quesArray = object2.optJSONArray("ques");
            quesList = parseQuestions(quesArray, bankId, density, xueduanCode);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.logWarn("ParseJSONUtils", "出错了");

        }

        return quesList;
    }

    /**
     * Truncates derived sizes to int. For example, 16 gives pageIndex 26, normal 16, large 20 and
     * small 12. lineCount, used as letter-spacing in px, is 2, or 1 when ExamModule reports a
     * density of 2 or more.
     */
    public static void applyTextLayout(float density) {
        float screenDensity = ExamModule.getDensity();
        LayoutConfig.pageIndex = (int) (10 + density);
        LayoutConfig.normalTextSize = (int) density;
        LayoutConfig.largeTextSize = (int) (density + 4);
        LayoutConfig.smallTextSize = (int) (density - 4);
        LayoutConfig.lineCount = 2;
        if (screenDensity >= 2) {
            LayoutConfig.lineCount = 1;
        }
    }


    /**
     * Builds one QuesInfo per array entry, in order. A JSONException returns null at once,
     * dropping questions already built and skipping the resets at the end. xuecun and each id must
     * be numeric strings, because Integer.valueOf throws NumberFormatException otherwise, and this
     * handler does not catch that.
     */
    public static List<QuesInfo> parseQuestions(JSONArray quesArray, int bankId, float textSize,
                                                String xuecun) {
        List<QuesInfo> quesList = new ArrayList<QuesInfo>();
        int count = quesArray.length();
        for (int i = 0; i < count; i++) {
            QuesInfo quesInfo = new QuesInfo();
            JSONObject quesObj;
            try {
                quesObj = (JSONObject) quesArray.get(i);
                JSONArray categoryjsonAry = quesObj.optJSONObject("categories").optJSONArray("item");
                int size2 = categoryjsonAry.length();
                // Collects unique category ids from every item, joined by '$'. For example, items
                // [5,7] and [7,9] give '5$7$' after the first item; 7 is then found and skipped,
                // and 9 is appended, giving '5$7$9'.
                StringBuilder categorysb = new StringBuilder();

                for (int k = 0; k < size2; k++) {
                    JSONArray categoryjsonarylist = categoryjsonAry.getJSONObject(k).optJSONArray("category");
                    if (categoryjsonarylist != null) {
                        int categoryjsonarylistcount = categoryjsonarylist.length();
                        for (int k1 = 0; k1 < categoryjsonarylistcount; k1++) {
                            // Wrapping both sides in '$' matches whole ids only: '$12$3$' does not
                            // contain '$1$', so id 1 is still added.
                            if (("$" + categorysb + "$").indexOf("$" + categoryjsonarylist.optJSONObject(k1).getString("id") + "$") == -1) {
                                categorysb.append(categoryjsonarylist.optJSONObject(k1).getString("id"));
                                if (k1 < categoryjsonarylistcount - 1 && categorysb.lastIndexOf(",") != categorysb.length() - 1)
                                    categorysb.append("$");
                            }
                        }
                        // Adds a separator between items unless one already ends the builder.
                        if (k < size2 - 1 && categorysb.lastIndexOf("$") != categorysb.length() - 1) {
                            categorysb.append("$");

                        }

                    }
                }
                // Removes a trailing '$', which remains when the last ids met were duplicates.
                if (categorysb.length() > 0 && categorysb.lastIndexOf("$") == categorysb.length() - 1) {
                    categorysb.delete(categorysb.length() - 1, categorysb.length());
                }

                String quesBody = quesObj.optString("quesBody");
                String quesTypeStr = quesObj.optJSONObject("quesType").optString("value");
                int quesTypeId = quesObj.optJSONObject("quesType").optInt("id");
                String quesId = quesObj.optString("id");
                Logger.logWarn("ParseJSONUtils", "quesId=" + quesId);
                // Numbering restarts so this question's images become 0.png, 1.png and so on, in
                // the order body, answer, parse, options are resolved below. cacheImages walks the
                // same order.
                imageIndex = 0;
                String quesAnswer = quesObj.optString("quesAnswer");

                String quesParse = quesObj.optString("quesParse");
                Date d1 = new Date(System.currentTimeMillis());
                SimpleDateFormat format1 = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                format1.format(d1);
                String time = quesObj.optString("time");
                String options = quesObj.optString("options");
                String Title = quesObj.optString("title");
                String knowledge = quesObj.optString("knowledge");
                // For example, size 16 with pageIndex 26 gives font-size:16.0px and
                // line-height:26px, since textSize is a float.
                String html = "<html><head><style>table td{font-size:" + textSize + "px;}</style></head><body style='line-height:" + LayoutConfig.pageIndex + "px;font-size:" + textSize + "px;letter-spacing:" + LayoutConfig.lineCount + "px; ';><div style='padding:10px'>";
                // Inline font-size and line-height values are stripped from the body only, so the
                // wrapper's body style sets them. The other fields are neither stripped nor
                // wrapped.
                Pattern p1 = Pattern.compile("font-size:(.*?)px");
                Matcher m1 = p1.matcher(quesBody);
                quesBody = m1.replaceAll("");
                p1 = Pattern.compile("line-height:(.*?)px");
                m1 = p1.matcher(quesBody);
                quesBody = html + m1.replaceAll("");
                quesBody = quesBody.replace("【题文】", "<font color='black'>" + "[题文]" + "</font>");
                String diffValue = quesObj.optJSONObject("quesDiff").optString("value");
                // imageIndex is not reset between these four calls, so image numbers continue
                // across fields.
                quesBody = resolveImages(quesBody, quesId, bankId);
                quesAnswer = resolveImages(quesAnswer, quesId, bankId);
                quesParse = resolveImages(quesParse, quesId, bankId);
                options = resolveImages(options, quesId, bankId);
                quesInfo = QuesParseUtils.parseQuesInfo(3, Integer.valueOf(xuecun), 3, quesTypeStr,
                        quesTypeId, Title, diffValue, null, quesBody, options, quesAnswer,
                        Integer.valueOf(quesId), time, quesParse, bankId, categorysb.toString());

                quesList.add(quesInfo);


            } catch (JSONException e) {
                e.printStackTrace();
                quesList = null;
                Logger.logError("ParseJSONUtils", "解析失败");
                return quesList;
            }
        }

        // Reached only when every question parsed. The list is then passed to
        // ExamQuesHelper.clearRecords.
        QuesParseUtils.position = 0;

        currentHtml = null;
        System.gc();

        ExamQuesHelper.clearRecords(quesList);
        return quesList;

    }

	/**
	 * Returns "" for null or empty text. Otherwise it caps image widths into currentHtml, then
	 * lets Html.fromHtml call QuesImageGetter once per img, and returns the rewritten currentHtml.
	 * The Spanned result of fromHtml is discarded.
	 */
	private static String resolveImages(String htmlText, String quesId, int bankId) {
		if (htmlText == null || htmlText.length() == 0) {
			return "";
		}
		currentHtml = htmlText;
		currentHtml = resizeImages(htmlText);
		// fromHtml reads the unresized text, but the getter edits currentHtml by src string.
		// Resizing changes only width, height and style attributes.
		Html.fromHtml(htmlText, new QuesImageGetter(quesId, bankId), null);
		return currentHtml;
	}

	/**
	 * Each img tag whose width is at least IMG_MAX_WIDTH gets width set to the cap, height set to
	 * auto and its style attributes removed. With a cap of 310, width="600" becomes width="310".
	 * String.replace rewrites every identical copy of the tag, and narrower images stay as they
	 * are.
	 */
	private static String resizeImages(String htmlText) {
		String regex = "<img.*?>";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(htmlText);

		while (matcher.find()) {
			String imgUrl = matcher.group();

			String regex1 = "width=\"(.*?)\"";
			Pattern pattern1 = Pattern.compile(regex1);
			Matcher matcher1 = pattern1.matcher(imgUrl);

			while (matcher1.find()) {
				// Width values must be plain integers; a value such as 80% makes Integer.valueOf
				// throw.
				if (Integer.valueOf(matcher1.group(1)) >= IMG_MAX_WIDTH) {
					htmlText = htmlText.replace(imgUrl, imgUrl.replaceAll(
							"width=\"(.*?)\"", "width=\""
									+ ( IMG_MAX_WIDTH) + "\"")
							.replaceAll("height=\"(.*?)\"", "height=\"auto\"")
							.replaceAll("style=\"(.*?)\"", ""));
				}
			}
		}
		return htmlText;
	}

	static String buildImagePath(String quesId, int bankId) {
		return "file://" + IMG_DIR + File.separator + bankId + File.separator
				+ quesId + File.separator + imageIndex++ + ".png";

	}

	/**
	 * 缓存图片
	 * 
	 * @param paperJSON
	 */
	public static void cacheImages(String paperJSON) {
		// Must follow parsePaper on the same JSON. It revisits each question's four HTML fields in
		// the parse order and downloads each img to the file name parsing assigned it.
		try {
			ArrayList<String> cacheList = new ArrayList<String>();
			// Copying first lets imageUrls be cleared at once, while this method keeps its own
			// list.
			cacheList.addAll(imageUrls);
			imageUrls.clear();
			JSONObject object = new JSONObject(paperJSON);
			JSONObject object1 = object.optJSONObject("success_response");
			JSONObject object2 = object1.optJSONObject("paper");
			JSONArray quesArray = object2.optJSONArray("ques");
			int count = quesArray.length();
			for (int i = 0; i < count; i++) {
				JSONObject quesObj = quesArray.getJSONObject(i);
				String quesId = quesObj.optString("id");

				// Uses ExamQuesAty.bankId, so these files match the parsed paths only when it
				// equals the bankId given to parsePaper.
				File file = new File(IMG_DIR + File.separator
						+ ExamQuesAty.bankId + File.separator + quesId);
				// The folder is made only when its canonical path lies inside IMG_DIR, so a quesId
				// such as ../x creates nothing elsewhere.
				if (isInImageDir(file)) {
					file.mkdirs();
				}

				// Restarts numbering per question, as parseQuestions does.
				imageIndex = 0;

				String quesBody = quesObj.optString("quesBody");
				if (quesBody != null) {
					saveImage(quesObj.optString("quesBody"), quesId, cacheList);
				}
				String quesAnswer = quesObj.optString("quesAnswer");
				if (quesAnswer != null) {
					saveImage(quesObj.optString("quesAnswer"), quesId,
							cacheList);
				}
				String quesPar = quesObj.optString("quesParse");
				if (quesPar != null) {
					saveImage(quesObj.optString("quesParse"), quesId, cacheList);
				}
				String ops = quesObj.optString("options");
				if (ops != null) {
					saveImage(quesObj.optString("options"), quesId, cacheList);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();

		}
		// Reset even after a JSONException, so the next call pairs from the first URL.
		downloadCursor = 0;
	}

	/**
	 * Pairs the Nth img tag with the Nth collected URL by order alone; the tag's own src is not
	 * read. Both counters advance before any skip, so a skipped tag still uses up its number and
	 * its URL.
	 */
	private static void saveImage(String htmlText, String quesId,
			List<String> cacheList) {
		String regex = "<img.*?>";
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(htmlText);

		while (matcher.find()) {
			String imgPath = IMG_DIR + File.separator + ExamQuesAty.bankId
					+ File.separator + quesId + File.separator + imageIndex++
					+ ".png";
			String path = null;
			// Once URLs run out, the last one is reused. For example, three tags with two URLs
			// write the second URL into both 1.png and 2.png.
			if (downloadCursor < cacheList.size()) {
				path = cacheList.get(downloadCursor);
				downloadCursor++;
			} else {
				path = cacheList.get(cacheList.size() - 1);
			}
			Logger.logWarn("ParseJSONUtils", "matcher.group=" + matcher.group());
			Logger.logWarn("ParseJSONUtils", "imgPath=" + imgPath);
			Logger.logWarn("ParseJSONUtils", "path=" + path);
			File outImg = new File(imgPath);
			if (!isInImageDir(outImg)) {
				continue;
			}
			if (!outImg.exists()) {
				InputStream is = null;
				FileOutputStream fos = null;
				try {
					is = openImageStream(path);
					if (is == null) {
						continue;
					}
					fos = new FileOutputStream(outImg);
					byte[] buffer = new byte[1024];
					int len = 0;
					while ((len = is.read(buffer)) != -1) {
						fos.write(buffer, 0, len);
						fos.flush();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Logger.logWarn("ParseJSONUtils", imgPath + "下载失败");
					// Deleting the partial file lets a later call retry, since existing files are
					// skipped.
					outImg.delete();
					Logger.logWarn("ParseJSONUtils", e.toString());
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					if (is != null) {
						try {
							is.close();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}

	/**
	 * True only when the canonical path lies strictly under IMG_DIR. The separator appended to the
	 * base keeps a sibling such as img_home2, and IMG_DIR itself, from matching. An IOException
	 * yields false.
	 */
	private static boolean isInImageDir(File file) {
		try {
			String base = new File(IMG_DIR).getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 获取该图片的链接的输入流
	 * 
	 * @param path
	 * @return 该图片的链接的输入流
	 */
	public static InputStream openImageStream(String path) {
		InputStream is = null;
		try {
			// Any failure, including an error status that makes getInputStream throw, is logged
			// and returns null, which saveImage skips.
			URL url = new URL(path);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.connect();
			is = conn.getInputStream();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logError("WTF", "获取图片流失败");
		}

		return is;

	}

}
