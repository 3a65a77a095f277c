/*
 * Binds a list of QuestionItem entries to ListView rows. Each item's string fields become a
 * subject label, reply count, new-message count, image, status text and answer count. Rows are
 * recycled through ViewHolder tags, so getView rebinds a reused row's views from the current item.
 * A row with zero answers shows a delete button. Its chain (DeleteClickListener, then
 * ConfirmDeleteListener) ends in deleteQuestion, which passes the dialog and position to
 * DeleteResponseListener and DeleteErrorListener. Those helpers reach questions and context
 * through package access.
 */
package com.callalio.xueyi.sdcard.askmodule.answer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.a.a.u;
import com.a.a.a.n;
import com.callalio.xueyi.sdcard.askmodule.bean.QuestionItem;
import com.callalio.xueyi.sdcard.askmodule.listener.ImageLoadListener;
import com.callalio.xueyi.sdcard.tools.NetworkUtils;
import com.callalio.kg.toollibrary.http.ApiClient;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.customize.TopicAnswerFragmentItem;
import com.callalio.xueyi.sdcard.online.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * 我的提问、我的问答列表适配器
 * 
 */
public class MyQuestionAdapter extends BaseAdapter {

	/**
	 * Backing list; its size is the row count. ConfirmDeleteListener reads it directly to find the
	 * question id at a row position.
	 */
	List<QuestionItem> questions;
	LayoutInflater inflater = null; // 布局文件装载类
	/**
	 * Also used by the delete listeners to build the dialog and send the success broadcast.
	 */
	Context context;
	String defaultText = "";
	/**
	 * Adapter-level field reassigned on every getView call to the holder of the row being bound.
	 */
	ViewHolder holder = null; // ViewHolder引用
	private int pendingPosition = 0;
	/** 加载图片监听器 */
	private ImageLoadingListener imageListener = new ImageLoadListener();
	private Handler okHandler = new OkMessageHandler(this);
	private Handler indexHandler = new IndexMessageHandler(this);
	private Thread worker = null;
	/** 请求队列 */
	private u requestQueue = XyApplication.requestQueue;
	/** 图片加载配置 */
	private DisplayImageOptions displayOptions;
	/** 列表控件 */
	private ListView listView;
	/** 科目名数组 */
	private String[] subjectNames;
	/** 科目对应id */
	private int subjectIds[];

	public MyQuestionAdapter(Context context, List<QuestionItem> questions, ListView listView) {
		this.questions = questions;
		this.context = context;
		if (context != null)
			inflater = LayoutInflater.from(context);// 获取布局
		this.listView = listView;
		// 加载图片设置
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.ic_stub) // 设置图片在下载期间显示的图片
				.showImageOnFail(R.drawable.ic_error) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.bitmapConfig(Bitmap.Config.RGB_565).build();// 构建完成

		// subjectIds maps a question's bank id to an index into subjectNames, so the two arrays
		// are not read in parallel; see getView.
		subjectNames = context.getResources().getStringArray(R.array.arraySubject);
		subjectIds = context.getResources().getIntArray(R.array.arraySubjectId);

	}

	/**
	 * 总数
	 */
	@Override
	public int getCount() {
		return questions.size();
	}

	/**
	 * 数据项
	 */
	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	/**
	 * 数据项id
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * 获取帖子Item
	 */
	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means a new row: its children are looked up once and cached in the
		// tag. Otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_quastion_list_item, null);
			holder.gradeView = (TextView) convertView.findViewById(R.id.tv_grade);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.replyCountView = (TextView) convertView.findViewById(R.id.tv_xs);
			holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
			holder.usernameView = (TextView) convertView.findViewById(R.id.tv_username);
			holder.answerCountView = (TextView) convertView.findViewById(R.id.tv_answercount);
			holder.imageView = (ImageView) convertView.findViewById(R.id.iv_qusimg_1);
			holder.replyLayout = (LinearLayout) convertView.findViewById(R.id.rl_xs);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.rl_delete);
			holder.audioView = (ImageView) convertView.findViewById(R.id.iv_audio);
			holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.RelativeLayout1);
			holder.msgCountView = (TextView) convertView.findViewById(R.id.topic_answer_fragment_item_msgCount);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// bankId must be a decimal integer within subjectIds' range, and the mapped value must be
		// within subjectNames. Example: bank id "2" gives subjectIds[2]; if that is 5, the label
		// is subjectNames[5].
		int bankId = Integer.parseInt(questions.get(position).getBankId());
		int realId = subjectIds[bankId];
		holder.gradeView.setText(subjectNames[realId]);
		// 显示时间
		holder.timeView.setText(questions.get(position).getTime());
		// 显示回复数
		if (questions.get(position).getScore() != null && !questions.get(position).getScore().equals("")) {
			String replayNumber = questions.get(position).getScore();
			// The score must contain a "." or substring throws. Example: "3.0" becomes "3", which
			// is shown and makes the reply layout visible; "0.0" becomes "0" and hides it.
			replayNumber = replayNumber.substring(0, replayNumber.indexOf("."));
			holder.replyCountView.setText(replayNumber);
			if (Integer.parseInt(replayNumber) <= 0) {
				holder.replyLayout.setVisibility(View.INVISIBLE);
			} else {
				holder.replyLayout.setVisibility(View.VISIBLE);
			}
		} else {
			// Hiding on this branch too matters because a recycled row may still show the previous
			// item's reply layout.
			holder.replyLayout.setVisibility(View.INVISIBLE);
		}
		if (questions.get(position).getAudio() == null || questions.get(position).getAudio().equals("")) {
			holder.audioView.setVisibility(View.GONE);
		} else {
			holder.audioView.setVisibility(View.VISIBLE);
		}
		// 显示新消息个数
		String msgNos = questions.get(position).getMsgNos();
		if (msgNos == null || msgNos.equals("")) {
			holder.msgCountView.setVisibility(View.GONE);
			holder.contentLayout.setBackgroundResource(R.drawable.ques_general_background);
		} else {
			holder.msgCountView.setVisibility(View.VISIBLE);
			// The badge counts comma-separated entries. Example: "12,15,20" shows 3. String.split
			// drops trailing empty parts, so "12,15," shows 2.
			String[] itemText = msgNos.split(",");
			int arrayLenght = itemText.length;
			holder.msgCountView.setText(arrayLenght + "");
			holder.contentLayout.setBackgroundResource(R.drawable.have_new_msg);
		}
		holder.contentView.setText(Html.fromHtml(questions.get(position).getContent()));
		// 显示图片
		if (questions.get(position).getImage() == null || questions.get(position).getImage().equals("")) {
			// With no image string, the item's local picture path is used; that path must be
			// non-null, and an empty one hides the image view.
			if (questions.get(position).getPicPath().equals("")) {
				holder.imageView.setVisibility(View.GONE);
			} else {
				holder.imageView.setVisibility(View.VISIBLE);
				ImageLoader.getInstance().displayImage(questions.get(position).getPicPath(), holder.imageView, displayOptions, imageListener);
			}
		} else {
			holder.imageView.setVisibility(View.VISIBLE);
			String imgUrl = questions.get(position).getImage();
			// For several "^"-separated addresses only the first is shown. Example: "a.jpg^b.jpg"
			// displays "a.jpg".
			if (questions.get(position).getImage().contains("^")) {
				// 分割
				String[] imgUrls = splitImageUrls(imgUrl);
				// 默认采用第1个链接地址
				imgUrl = imgUrls[0];
				ImageLoader.getInstance().displayImage(imgUrl, holder.imageView, displayOptions, imageListener);
			} else {
				ImageLoader.getInstance().displayImage(imgUrl, holder.imageView, displayOptions, imageListener);
			}
		}
		// 显示问题状态
		holder.usernameView.setText("");
		if (!questions.get(position).getUnread().equals("")) {
			if (questions.get(position).getUnread().equals("true")) {
				holder.usernameView.setTextColor(context.getResources().getColor(R.color.yjj));
				holder.usernameView.setText("被回答");
			} else {
				if (!questions.get(position).getState().equals("")) {
					if (questions.get(position).getState().equals("1")) {
						holder.usernameView.setTextColor(context.getResources().getColor(R.color.wjj));
						holder.usernameView.setText("待解决");
					} else if (questions.get(position).getState().equals("2")) {
						holder.usernameView.setTextColor(context.getResources().getColor(R.color.dcn));
						holder.usernameView.setText("待解决");
					} else if (questions.get(position).getState().equals("3")) {
						holder.usernameView.setTextColor(context.getResources().getColor(R.color.yjj));
						holder.usernameView.setText("已解决");
					}
				}
			}
		}

		// 显示回答数目
		if (questions.get(position).getTitle() == null || questions.get(position).getTitle().equals("")) {
			holder.answerCountView.setText("0");
		} else {
			holder.answerCountView.setText(questions.get(position).getTitle());
			// The title field holds the answer count and must parse as an integer. Only a count of
			// 0 shows the delete layout, so questions with answers cannot be deleted from here.
			int answerCount = Integer.parseInt(questions.get(position).getTitle());
			if (answerCount == 0) {
				holder.deleteLayout.setVisibility(View.VISIBLE);
			} else {
				holder.deleteLayout.setVisibility(View.GONE);
			}
		}
		// Runs after the answer-count step so a question already marked deleted overrides the
		// status text and always hides the delete layout.
		if (!questions.get(position).getStatus().equals("")) {
			if (questions.get(position).getStatus().equals("true")) {
				holder.usernameView.setTextColor(context.getResources().getColor(R.color.wjj));
				holder.usernameView.setText("已删除");
				holder.deleteLayout.setVisibility(View.GONE);
			}
		}
		// A new listener on each bind ties the button to the position currently shown in this
		// possibly recycled row.
		holder.deleteLayout.setOnClickListener(new DeleteClickListener(this, position));

		String contentNum = questions.get(position).getMsgNos();
		// The RelativeLayout1 view must be a TopicAnswerFragmentItem in the layout or this cast
		// fails. The msgNos string lets the listener choose the pressed background.
		TopicAnswerFragmentItem item = (TopicAnswerFragmentItem) convertView.findViewById(R.id.RelativeLayout1);
		item.setTopicAnswerFragmentItemInterface(new TopicAnswerFragmentItemListener(this, contentNum, item));
		return convertView;
	}

	/**
	 * 按"^"分割图片地址
	 * 
	 * @param img_url_str
	 *            ：需要分割的原字符串
	 * @return 分割后的图片地址数组
	 */
	public static String[] splitImageUrls(String img_url_str) {
		// StringTokenizer skips empty tokens, so "a^^b" gives ["a", "b"] and leading or trailing
		// "^" are ignored. The array is sized by countTokens before the loop fills it.
		StringTokenizer splitProp = new StringTokenizer(img_url_str, "^");
		String urls[] = new String[splitProp.countTokens()];
		int j = 0;

		while (splitProp.hasMoreTokens()) {
			urls[j] = splitProp.nextToken();
			j++;
		}

		return urls;

	}

	/**
	 * Called by ConfirmDeleteListener while the dialog shows its waiting state. The same dialog
	 * and position go to both response listeners so either outcome can update it.
	 */
	final void deleteQuestion(String questionID, SweetAlertDialog sDialog, int postion) {
		if (NetworkUtils.isNetworkAvailable(context)) {
			String questionUrl = "http://qa.example/QA/QuestionDel.aspx";
			Map<String, String> map = new HashMap<String, String>();
			map.put("questionid", questionID + "");
			// The question id is placed under "questionid" and combined with the endpoint by
			// ApiClient.buildJsonUrl.
			String url = new ApiClient(context).buildJsonUrl(questionUrl, map);
			// 发送删除问题的请求
			n request = new n(0, url, new DeleteResponseListener(this, sDialog, postion),
					new DeleteErrorListener(this, sDialog));
			requestQueue.a(request);
		} else {
			// No request goes out, so nothing would update the waiting dialog: it is closed here.
			sDialog.dismiss();
			Toast.makeText(context, "请连接网络！！！", Toast.LENGTH_SHORT).show();
		}
	}

}
