/*
 * Shows a line chart of saved scores and, under it, the answer sheet and knowledge points of the
 * selected paper. onCreate loads score records from XueYiAssetsDbHelper: by paper when the intent
 * carries a non-zero paperID, otherwise by the subject id saved in "SETTINGInfos". It turns each
 * record's description into a chart point and opens the last record with showQuestion.
 * showQuestion splits the record's link and image-url strings into answer labels and the
 * SessionCache fields nameMap, regionIdMap, gradeNames and areaNames, then builds and caches the
 * record's knowledge list. finish clears those SessionCache fields.
 */
package com.callalio.xueyi.sdcard.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.adapter.KnowledgeAdapter;
import com.callalio.xueyi.sdcard.base.BasicAty;
import com.callalio.xueyi.sdcard.bean.ItemBean;
import com.callalio.xueyi.sdcard.bean.SectionBean;
import com.callalio.xueyi.sdcard.customize.GradeTableView;
import com.callalio.xueyi.sdcard.customize.MyGridView;
import com.callalio.xueyi.sdcard.customize.MyListview;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.state.SessionCache;
import com.callalio.xueyi.sdcard.tools.SplitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 
 * 这是成绩折线图显示的界面
 * 
 */
@SuppressLint("HandlerLeak")
public class GradeTableAty extends BasicAty {
	List<SectionBean> gradeItems = new ArrayList<SectionBean>();// 成绩折线图中数据的具体值
	
	int[] location = new int[2];//存放x，y坐标值
	int currentIndex;// 当前的试卷的index
	GradeTableView gradeTableView;// 绘制的成绩折线图
	private TextView titleView; //折线图的标题
	private TextView timeView; //折线图的显示时间
	private MyGridView answerGrid;//答题卡的网格
	private AnswerMenuAdapter answerAdapter;//答题卡网格的adapter
	private LinearLayout paperInfoLayout;//试卷的布局
	private MyListview knowledgeList;//试卷答案的知识点区域
	private KnowledgeAdapter knowledgeAdapter;//知识点区域的adapter
	private ScrollView scrollView;//整个页面的滚动视图
	private XueYiAssetsDbHelper gradeDb;//数据库的辅助类
	private String[] knowledgePointIds;//知识点的id
	/**
	 * Starts empty rather than null; showQuestion replaces it with split results.
	 */
	private String[] answerLabels = new String[0];//答题卡的标签
	
	/**
	 * 绑定视图
	 */
	protected void bindViews() {
		titleView = (TextView) findViewById(R.id.grade_tabal_title_tv);
		timeView = (TextView) findViewById(R.id.grade_tabal_time_tv);
		paperInfoLayout = (LinearLayout) this.findViewById(R.id.layout_paper_info);
		answerGrid = (MyGridView) findViewById(R.id.grade_tabal_answerGridView);

		// 绘制折线图用的
		gradeTableView = (GradeTableView) findViewById(R.id.gradetableview);
		gradeTableView.setCanClick(true);
		knowledgeList = (MyListview) findViewById(R.id.list_knowledge_name);
		scrollView = (ScrollView) findViewById(R.id.gradetabal_scrollview);
	}
	
	/**
	 * 成绩折线图显示，读取成绩并绘制折线图
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grade_table_aty);
		
		initTitleBar();
		bindViews();
		titleText.setText(getResources().getString(R.string.main_chengji));
		titleText.setVisibility(View.VISIBLE);
		rightLayout.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new GradeTableBackClickListener(this));
		ZhiShiGongGuListAty.knowledgeMode = 0;//重置ZhiShiGongGuListAty的状态值

		gradeDb = XueYiAssetsDbHelper.getInstance(this);

		// Must run before showQuestion, whose knowledge filter queries
		// XueYiAssetsDbHelper.subjectTable.
		gradeDb.initSubjectTable(this);//对数据库进行初始化
		List<Float> values = new ArrayList<Float>();//折线图的数据

		SharedPreferences settings = this.getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);
		// A missing or zero paperID means scores are read for the whole subject, using the
		// "subjec_id" key as spelled, default 0.
		if (getIntent().getIntExtra("paperID",0)==0) {
			gradeItems = gradeDb.getScoresByBank(settings.getInt("subjec_id", 0));//按科目读取成绩
		} else {
			gradeItems = gradeDb.getScoresByPaper(getIntent().getIntExtra("paperID",0));	
		}
		// 把每条成绩的description转为数值，设置到List<Float>的value中，并绘制在自定义view上
		
		if (gradeItems != null && gradeItems.size() > 0) {
			for (int i = 0; i < gradeItems.size(); i++) {//对value进行逐一的读取
				if (gradeItems.get(i).getDescription() != null) {
					// Each description must be a plain integer once trimmed, e.g. " 85" becomes
					// 85.0; records with a null description add no point.
					values.add(Float.valueOf(Integer.parseInt(gradeItems.get(i).getDescription().trim())));//设置value的点
					Logger.logDebug("12>>>>>>>", gradeItems.get(i).getDescription() + ">>>" + Integer.parseInt(gradeItems.get(i).getDescription().trim()));
				}
			}
		} else {//没有成绩的情况下
			// Hides the paper details; the chart still receives the empty list below.
			paperInfoLayout.setVisibility(View.GONE);
		}

		if (gradeItems != null && values.size() != 0) {

		} else {
			Toast.makeText(GradeTableAty.this, "还没有成绩，赶紧去完成试卷吧! ", Toast.LENGTH_SHORT).show();
		}

		gradeTableView.values = values;//传递value，由values绘制出折线图效果的主要要素
		gradeTableView.setOnTouchListener(new GradeTableTouchListener(this));
		gradeTableView.setOnClickPointListener(new DeleteScratchPaperListener(this));
		// Opens the newest record, the last in the list; with no records this passes -1 and
		// showQuestion only stores it.
		showQuestion(gradeItems.size() - 1);
		// Scrolls back to the top after the content below the chart has been filled in.
		scrollView.smoothScrollTo(0, 0);
	}

	//重写的onResume方法
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume posts a message carrying index 2 in its data to GradeTableHandler; the
		// handler field already exists because it is set when the activity is constructed.
		Message msg = new Message();
		msg.getData().putInt("index", 2);

		handler.sendMessage(msg);

	}

	//重写的onPause方法
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		// The two maps are emptied but kept, while the two arrays are set to null.
		if (SessionCache.regionIdMap != null) {
			SessionCache.regionIdMap.clear();
		}
		if (SessionCache.nameMap != null) {
			SessionCache.nameMap.clear();
		}
		if (SessionCache.gradeNames != null) {
			SessionCache.gradeNames = null;
		}
		if (SessionCache.areaNames != null) {
			SessionCache.areaNames = null;
		}
		super.finish();
	}

	
	Handler handler = new GradeTableHandler(this); //Handler处理类

	private static int initialIndex = 1;

	
	/**
	 * 显示图表中选中的试卷的成绩信息
	 * @param index
	 */
	final void showQuestion(int index) {
		// currentIndex is stored even when the index is out of range, e.g. -1 for an empty list,
		// and then nothing else changes.
		currentIndex = index;//设置当前试卷的索引
		if (index >= 0 && index < gradeItems.size())
		{
			// The time line below shows the cover field only when it is longer than eight
			// characters, otherwise （无）.
			titleView.setText(gradeItems.get(index).getTitle());
			
			// 显示做题时间
			timeView.setText((gradeItems.get(index).getCover() != null && gradeItems.get(index).getCover().length() > 8) ? gradeItems.get(index).getCover() : "（无）");
			// 显示答案区域。
			if (gradeItems.get(index).getLink() != null) {//设置answerLabels中的link
				// Link is a "$"-separated list. A segment holding "#" lists "key|value" parts
				// joined by "#", and each part before the last goes into nameMap with commas in
				// the key turned into "$". The segment itself becomes its last part, or "0" when
				// it ends with "#". For "a,b|x#3$5", nameMap gets "a$b" to "x" and the labels are
				// "3" and "5".
				if (gradeItems.get(index).getLink().contains("#"))//含有“#”时需要拆分
				{
					// Fresh maps are created only on this path, so a record without "#" leaves
					// whatever maps an earlier call made.
					SessionCache.nameMap = new HashMap<String, String>();
					SessionCache.regionIdMap = new HashMap<String, String>();
					String[] subTagArray = null;
					String[] subImageUrlArray = null;
					subTagArray = gradeItems.get(index).getLink().split("\\$");
					// The image-url string must be non-null whenever link is. It is split the same
					// way into regionIdMap, with "" instead of "0" for segments ending in "#".
					subImageUrlArray = gradeItems.get(index).getImageUrl().split("\\$");
					for (int i = 0; i < subTagArray.length; i++) {
						if (subTagArray[i].contains("#")) {
							String[] finishedTagArray = subTagArray[i].split("#");
							for (int j = 0; j < finishedTagArray.length - 1; j++) {
								String[] finishedTagArrayIndex = finishedTagArray[j].split("\\|");//按“|”分割
								SessionCache.nameMap.put(
										finishedTagArrayIndex[0].replace(",", "$"),
										finishedTagArrayIndex[1].split("#")[0]);//“|”前面的字符串为key，后面的为value
							}
							if (subTagArray[i].endsWith("#"))//以“#”结尾时取0
							{
								subTagArray[i] = "0";
							} else {
								subTagArray[i] = subTagArray[i]
										.split("#")[subTagArray[i].split("#").length - 1];//否则取以“#”分割的最后一段
							}
						}
					}
					for (int i = 0; i < subImageUrlArray.length; i++) {
						if (subImageUrlArray[i].contains("#")) {
							String[] finishedTagArray = subImageUrlArray[i]
									.split("#");
							for (int j = 0; j < finishedTagArray.length - 1; j++) {
								String[] finishedTagArrayIndex = finishedTagArray[j]
										.split("\\|");
								SessionCache.regionIdMap.put(
										finishedTagArrayIndex[0].replace(",",
												"$"),
										finishedTagArrayIndex[1].split("#")[0]);
							}
							if (subImageUrlArray[i].endsWith("#")) {
								subImageUrlArray[i] = "";
							} else {
								subImageUrlArray[i] = subImageUrlArray[i]
										.split("#")[subImageUrlArray[i]
												.split("#").length - 1];
							}
						}
					}
					// gradeNames gets the image-url segments and answerLabels the link segments.
					SessionCache.gradeNames = subImageUrlArray;
					answerLabels = subTagArray;
				} else {
					// Without "#" the segments are used as they are, e.g. "A$B$C" gives three
					// labels.
					answerLabels = gradeItems.get(index).getLink().split("\\$");
					SessionCache.gradeNames = gradeItems.get(index).getImageUrl().split("\\$");
				}
				// areaNames refers to the same array as answerLabels.
				SessionCache.areaNames = answerLabels;
				if (answerLabels != null && answerLabels.length > 0) {
					answerAdapter = new AnswerMenuAdapter(this ,this, answerLabels);//答题卡的adapter
					answerGrid.setAdapter(answerAdapter);
					answerGrid.setVisibility(View.VISIBLE);
				} else {
					answerGrid.setVisibility(View.INVISIBLE);
				}
				if (answerAdapter != null) {
					answerAdapter.notifyDataSetChanged();
				}
				// 显示知识点区域。
				String[] adviceArray = gradeItems.get(index).getAuthor().split("\\$");//知识点的id
				// 显示知识点列表
				if (gradeItems.get(index).getItems() == null) {
					// The knowledge list is built only when the record has none yet and is then
					// cached with setItems, so reopening the same record skips the database work.
					knowledgePointIds =SplitUtils.toIdArray(adviceArray);
					MainDatabaseHelper helper =MainDatabaseHelper.getInstance(this);
					List<ItemBean> adviceItems = helper.getQuesCategoriesByIds(knowledgePointIds);
					// 去掉三级知识点字段下都没有试题的知识点
					for (int i = 0; i < adviceItems.size(); i++) {
						// A category is kept when any of the columns KnowledgePointID03, 02 or 01
						// has at least one question with its id; getName is parsed as that id, so
						// it must hold an integer. After remove, i-- makes the next pass look at
						// the item that slid into the freed slot.
						if (gradeDb.queryQuestionsByField(Integer.parseInt(adviceItems.get(i).getName()),
								XueYiAssetsDbHelper.subjectTable,
								"KnowledgePointID03",
								false).size() <= 0
								&& gradeDb.queryQuestionsByField(Integer.parseInt(adviceItems.get(i).getName()),
										XueYiAssetsDbHelper.subjectTable,
										"KnowledgePointID02",
										false).size() <= 0
								&& gradeDb.queryQuestionsByField(Integer.parseInt(adviceItems.get(i).getName()),
										XueYiAssetsDbHelper.subjectTable,
										"KnowledgePointID01",
										false).size() <= 0) {
							adviceItems.remove(i);
							i--;
						}
					}
					gradeItems.get(index).setItems(adviceItems);
				}
				if (gradeItems.get(index).getItems() != null && gradeItems.get(index).getItems().size() >= 0) {
					knowledgeAdapter = new KnowledgeAdapter(this, gradeItems.get(index).getItems());
					knowledgeList.setAdapter(knowledgeAdapter);
					knowledgeList.setVisibility(View.VISIBLE);
				} else {
					knowledgeList.setVisibility(View.INVISIBLE);
				}
			} else {
				// Records with a null link hide both the answer grid and the knowledge list.
				answerGrid.setVisibility(View.INVISIBLE);
				knowledgeList.setVisibility(View.INVISIBLE);
			}
		}
	}

	

}
