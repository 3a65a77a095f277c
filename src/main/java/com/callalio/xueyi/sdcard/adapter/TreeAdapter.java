/*
 * Shows a tree of TreeNode2 nodes as a flat ListView and styles each row by depth: root, child of
 * a root, or deeper. The tree is flattened depth-first into allNodes, and visibleNodes holds the
 * rows currently shown. toggleNode, filterByLevel and updateSelection rebuild that subset from
 * allNodes. getView picks button drawables and connector-line margins from a node's depth and
 * selected flag, then fills the title and statistics according to listType. Row listeners call
 * back into the adapter: the download button toggles a branch, the checkbox marks a subtree, and
 * the content area opens an exercise or, for listType 10, a paper.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.exercise.KnowledgeExerciseLauncher;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;
import com.callalio.xueyi.sdcard.tools.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class TreeAdapter extends BaseAdapter {
	/**
	 * Rows currently shown, indexed by ListView position; this list is rebuilt from allNodes
	 * whenever the shown set changes.
	 */
	private List<TreeNode2> visibleNodes = new ArrayList<TreeNode2>();
	/**
	 * Every node in depth-first order, with each parent before its descendants; toggleNode maps a
	 * visible row to its index here.
	 */
	private List<TreeNode2> allNodes = new ArrayList<TreeNode2>();
	/**
	 * Self-reference that CheckBoxClickListener reads as adapter.adapter to redraw the list.
	 */
	TreeAdapter adapter = this;
	/**
	 * Used only by getView to recognise root rows by curId; setData does not replace it.
	 */
	private List<TreeNode2> rootNodes;
	private LayoutInflater inflater;
	/**
	 * A value of -1 means no icon was set, and getView then leaves the right icon's image as it
	 * is.
	 */
	private int expandIconRes = -1;
	private int collapseIconRes = -1;
	Context context;
	/**
	 * Holder of the row being bound; getView reassigns it on every call, so it only means
	 * something during that call.
	 */
	KnowledgeItemHolder viewHolder = null;
	/**
	 * Selects title parsing and click handling in getView: 7, 8, 9, 10 and 11 each have a branch,
	 * and 10 also skips the exercise launcher.
	 */
	private int listType;
	private String where;
	boolean checkable;

	boolean hideDividers = false;
	/**
	 * Children of the most recently bound expanded root, and the children of that root's last
	 * child; getView compares rows against their last entries to end the connector line early.
	 */
	private List<TreeNode2> lastLev1Children;
	private List<TreeNode2> lastLev2Children;
	/**
	 * Pixel sizes measured from a laid-out row and kept once they are non-zero; 0 means not yet
	 * measured, so getView recomputes them on each bind until the views have a size.
	 */
	private int lineMargin = 0;
	private int lineMarginBottom = 0;
	private int lineMarginTop = 0;

	public TreeAdapter(Context context, List<TreeNode2> rootNodes,
			int listType, ListView view, String where) {
		// Flattens rootNodes into both lists, so every node starts visible until a toggle or
		// filter rebuilds visibleNodes.
		this.context = context;
		this.rootNodes = rootNodes;
		this.listType = listType;
		this.where = where;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		for (int i = 0; i < rootNodes.size(); i++) {
			addNode(rootNodes.get(i));
		}
		Logger.logWarn("WDF", "whichView = " + listType);
	}

	public void setData(List<TreeNode2> listshidian) {
		// Replaces the whole tree: both lists are cleared and refilled from the new roots, and
		// nothing is redrawn until notifyDataSetChanged is called.
		visibleNodes.clear();
		allNodes.clear();

		for (int i = 0; i < listshidian.size(); i++) {
			addNode(listshidian.get(i));
		}
	}

	public void addNode(TreeNode2 node) {
		// Appends the node and then, recursively, its children, giving pre-order: for root R with
		// children A (which has A1) and B, the order is R, A, A1, B. Children are read only when
		// isLeaf() is false.
		visibleNodes.add(node);
		allNodes.add(node);
		if (!node.isLeaf()) {
			for (int i = 0; i < node.getChildren().size(); i++) {
				addNode(node.getChildren().get(i));
			}
		}
	}

	public void setIconResIds(int expand, int collapse) {
		collapseIconRes = collapse;
		expandIconRes = expand;
	}

	public void setNodeChecked(TreeNode2 node, boolean check) {
		// The check state is stored in each node's expanded flag, which getCheckedNodes and the
		// row checkbox read back. It recurses through the whole subtree, so getChildren() must be
		// non-null for every node in it.
		node.setExpanded(check);
		for (int i = 0; i < node.getChildren().size(); i++) {
			setNodeChecked(node.getChildren().get(i), check);
		}
	}

	public List<TreeNode2> getCheckedNodes() {
		// Returns nodes whose expanded flag is set, in allNodes order, hidden ones included;
		// returns an empty list when none are set.
		List<TreeNode2> checkedList = new ArrayList<TreeNode2>();
		for (int i = 0; i < allNodes.size(); i++) {
			TreeNode2 node = allNodes.get(i);
			if (node.isExpanded()) {
				checkedList.add(node);
			}
		}

		return checkedList;
	}

	public void setCheckable(boolean checkable) {
		this.checkable = checkable;
	}

	public void toggleNode(int position) {
		// position indexes visibleNodes as captured by ToggleClickListener, and indexOf takes the
		// first equal node in allNodes. Leaves are ignored; otherwise the selected flag flips, the
		// visible list is rebuilt and the list redraws.
		TreeNode2 node = visibleNodes.get(position);
		int alPosition = allNodes.indexOf(node);
		if (node != null && !node.isLeaf()) {
			node.setSelected(!node.isSelected());
			updateSelection(alPosition);
			adapter.notifyDataSetChanged();
		}
	}

	public void filterByLevel(int level) {

		// Shows every node whose level is at most the given one and marks lower levels as
		// expanded. With level 2, level-1 nodes become selected, level-2 nodes unselected, and
		// deeper nodes are left out. This method does not notify the list.
		visibleNodes.clear();
		for (int i = 0; i < allNodes.size(); i++) {
			TreeNode2 node = allNodes.get(i);
			if (node.getLevel() <= level) {
				if (node.getLevel() < level) {
					node.setSelected(true);
				} else {
					node.setSelected(false);
				}
				visibleNodes.add(node);
			}
		}
	}

	// 重新生成可见列表，并只展开与该节点同一分支的根节点
	public void updateSelection(int position) {
		// Non-root nodes whose isInheritedChecked() is true are skipped. Every other non-root
		// node, and the toggled node itself, is added with its selected flag untouched.
		visibleNodes.clear();
		TreeNode2 node = allNodes.get(position);
		String stId = allNodes.get(position).getCurId();
		for (int i = 0; i < allNodes.size(); i++) {
			TreeNode2 treeNode = allNodes.get(i);
			if ((treeNode.isInheritedChecked() && !treeNode.isRoot())) {
				continue;
			}
			// Only roots other than the toggled row reach the branches below. Such a root stays
			// selected if its curId matches the toggled node, its parent or its grandparent, and
			// is deselected otherwise. Toggling a level-3 node under root R1 therefore keeps R1
			// expanded and collapses R2.
			if (!(i != position && treeNode.isRoot())) {
			} else if (stId.equals(treeNode.getCurId())) {
				treeNode.setSelected(true);
			} else if (node.getParent() != null
					&& node.getParent().getCurId().equals(treeNode.getCurId())) {
				treeNode.setSelected(true);
			} else if (node.getParent() != null
					&& node.getParent().getParent() != null
					&& node.getParent().getParent().getCurId()
							.equals(treeNode.getCurId())) {
				treeNode.setSelected(true);
			} else {
				treeNode.setSelected(false);
			}
			visibleNodes.add(treeNode);
		}
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change whenever visibleNodes is rebuilt.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A new row gets its holder and its checkbox listener once; recycled rows take both back
		// from the view's tag.
		if (view == null) {
			view = inflater.inflate(R.layout.tree_list_item, null);
			viewHolder = new KnowledgeItemHolder(this);
			viewHolder.leftIcon = (ImageView) view.findViewById(R.id.ivicon);
			viewHolder.rightIcon = (ImageView) view.findViewById(R.id.ivec);
			viewHolder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
			viewHolder.titleView = (TextView) view
					.findViewById(R.id.itemvalue);
			viewHolder.divider =(ImageView) view.findViewById(R.id.devider_line);
			viewHolder.downloadButton = (ImageButton) view
					.findViewById(R.id.unfold_btn);
			viewHolder.statusIcon = (ImageView) view
					.findViewById(R.id.begin_answer_btn);

			viewHolder.contentLayout = (RelativeLayout) view
					.findViewById(R.id.answer_layout);
			viewHolder.subtitleView = (TextView) view
					.findViewById(R.id.paper_list_item_speed_text);

			viewHolder.countView = (TextView) view
					.findViewById(R.id.paper_list_item_accuracy_text);
			viewHolder.actionLayout = (RelativeLayout) view
					.findViewById(R.id.node_content_layout);
			viewHolder.progressBar = (ProgressBar) view
					.findViewById(R.id.paper_list_item_accuracy_progress);
			viewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(
					this));
			view.setTag(viewHolder);
		} else {
			viewHolder = (KnowledgeItemHolder) view.getTag();
			if (viewHolder == null) {
				Logger.logDebug(Logger.version,"viewItem == null");
			}
		}

		OnClickListener launcher;
		// For every list type except 10, the content area launches an exercise for this row's
		// node; type 10 sets a paper listener further down.
		if (listType != 10) {
			launcher = new KnowledgeExerciseLauncher(context,
					visibleNodes.get(position), listType, where);

			viewHolder.contentLayout.setOnClickListener(launcher);
		}
		// The listener is rebound on every call so that a recycled row toggles its current
		// position; deeper rows replace it below with a listener that does nothing.
		viewHolder.downloadButton.setOnClickListener(new ToggleClickListener(
				this, position));

		// Fixed spacings in pixels: a 10dp button top margin, 8dp whose half offsets deeper
		// buttons, a 2dp level-2 left margin, 6dp of root top padding and a 16dp top margin for a
		// root's line.
		int verticalMargin = ScreenUtils.dpToPx(context, 10f);
		int space_space = ScreenUtils.dpToPx(context, 8f);
		ScreenUtils.dpToPx(context, 14f);
		ScreenUtils.dpToPx(context, 3f);
		int horizontalMargin = ScreenUtils.dpToPx(context, 2f);
		ScreenUtils.dpToPx(context, 16f);
		ScreenUtils.dpToPx(context, 40f);
		ScreenUtils.dpToPx(context, 34f);
		int rootPaddingTop = ScreenUtils.dpToPx(context, 6f);
		int lineLeftMargin = ScreenUtils.dpToPx(context, 16f);

		// Sizes given in sp and converted to pixels; last_title_size is the one passed on, in the
		// listType 7 title.
		int last_title_size = 10;
        int summary_title_size = 12;
        int second_title_size = 10;
		last_title_size = ScreenUtils.spToPx(context, last_title_size);
		summary_title_size = ScreenUtils.spToPx(context, summary_title_size);
        second_title_size=ScreenUtils.spToPx(context,second_title_size);
		TreeNode2 node = visibleNodes.get(position);

		// Root rows, matched by curId against rootNodes, get 6dp of top padding; child rows reset
		// it to 0 further down because views are recycled.
		for (int i = 0; i < rootNodes.size(); i++) {
			if (rootNodes.get(i).getCurId().equals(node.getCurId())) {
				view.setPadding(0, rootPaddingTop, 0, 0);
            }
        }
		// getBottom() - getHeight() is the button's top, so the value is half the row height plus
		// that offset: a row 80px high with the button's top at 20 gives 60. Before the first
		// layout both terms are 0, and the next bind tries again.
		if(lineMarginBottom==0){
			 lineMarginBottom = viewHolder.actionLayout.getHeight()/2+viewHolder.downloadButton.getBottom()-viewHolder.downloadButton.getHeight();
		}
		
		if(lineMarginTop==0){
			 // A quarter of the row height, for example 20 for an 80px row; deeper rows use it as
			 // their button's top margin.
			 lineMarginTop = viewHolder.actionLayout.getHeight()/4;
		}
	
		
		Logger.logError("TreeAdapter", "lineMargin:"+lineMargin);
		 Logger.logError("TreeAdapter", "lineMargin2");
        if (node != null) {
			// Root row: an expanded root shows its line below the button, while a collapsed root
			// hides both the line and its divider.
			if (node.getParent() == null) {
				if (node.isSelected()) {

					viewHolder.downloadButton
							.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.contract_btn_lev1));	
					// lineMargin centres the line under the button: a left padding of 4 plus half
					// of a 40px width gives 24.
					if(lineMargin==0){
						 lineMargin = viewHolder.downloadButton.getPaddingLeft()
									+ viewHolder.downloadButton
											.getWidth() / 2;
					}

					viewHolder.leftIcon.setVisibility(View.VISIBLE);
					viewHolder.leftIcon.setLayoutParams(buildLayoutParams(
							lineMargin, lineLeftMargin, 0, 0));
					Logger.logError("TreeAdapter", "lineMargin:"+lineMargin);
					// Remembers this root's children for the level-2 and level-3 last-row checks.
					// A root without children leaves no level-3 children to remember.
					lastLev1Children = node
							.getChildren();
					lastLev2Children = (lastLev1Children != null && lastLev1Children.size() > 0)
							? lastLev1Children.get(lastLev1Children.size() - 1).getChildren()
							: null;

				} else {
					viewHolder.divider.setVisibility(View.GONE);
					viewHolder.downloadButton
							.setBackgroundDrawable(context
									.getResources()
									.getDrawable(
											R.drawable.unfold_btn_lev1));
					viewHolder.leftIcon.setVisibility(View.GONE);
					if(lineMargin==0){
						 lineMargin = viewHolder.downloadButton.getPaddingLeft()
									+ viewHolder.downloadButton
											.getWidth() / 2;
					}
					viewHolder.leftIcon.setLayoutParams(buildLayoutParams(lineMargin,
							lineLeftMargin, 0, 0));
				}
				// A root without children gets the plain button, which overrides the expand or
				// collapse drawable set above.
				if (node.getChildren() == null
						|| node.getChildren().size() <= 0) {
					viewHolder.downloadButton
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.btn_lev1));
				}

				// Root buttons sit 10dp from the top with no left margin.
				viewHolder.downloadButton.setLayoutParams(buildLayoutParams(0,
						verticalMargin, 0, 0));
			}
			
            if (node.getParent() != null) {
                // Child rows: the divider follows hideDividers.
                if (hideDividers) {
                    viewHolder.divider.setVisibility(View.GONE);
                } else {
                    viewHolder.divider.setVisibility(View.VISIBLE);
                }
                // Level-2 row, whose parent is a root. In both states the button sits 2dp from the
                // left and 10dp from the top, and the line is shown.
                if (node.getParent().getParent() == null) {
					if (node.isSelected()) {
						viewHolder.downloadButton.setBackgroundDrawable(context
								.getResources().getDrawable(R.drawable.contract_btn_lev2));
						viewHolder.downloadButton
								.setLayoutParams(buildLayoutParams(
										horizontalMargin, verticalMargin, 0, 0));
						if(lineMargin==0){
							 lineMargin = viewHolder.downloadButton.getPaddingLeft()
										+ viewHolder.downloadButton
												.getWidth() / 2;
						}
						viewHolder.leftIcon.setVisibility(View.VISIBLE);
						viewHolder.leftIcon.setLayoutParams(buildLayoutParams(lineMargin, 0, 0, 0));

					} else {

						viewHolder.downloadButton.setBackgroundDrawable(context
								.getResources().getDrawable(R.drawable.unfold_btn_lev2));
						viewHolder.downloadButton
								.setLayoutParams(buildLayoutParams(
										horizontalMargin, verticalMargin, 0, 0));
						viewHolder.leftIcon.setVisibility(View.VISIBLE);
						if(lineMargin==0){
							 lineMargin = viewHolder.downloadButton.getPaddingLeft()
										+ viewHolder.downloadButton
												.getWidth() / 2;
						}
						if(lineMarginBottom==0){
							 lineMarginBottom = viewHolder.actionLayout.getHeight()/2+viewHolder.downloadButton.getBottom()-viewHolder.downloadButton.getHeight();
						}
						Logger.logError("verticalMargin568:",lineMarginBottom+"");
						viewHolder.leftIcon.setLayoutParams(buildLayoutParams(lineMargin, 0, 0, 0));

						// Only a collapsed level-2 row is checked here. If it is the last child of
						// the remembered root, its line ends lineMarginBottom above the bottom.
						// The comparison uses the expanded root bound most recently, whichever
						// root that is.
						if(lastLev1Children!=null&&lastLev1Children.size()>0){
							if(node.getCurId().equals(lastLev1Children.get(lastLev1Children.size()-1).getCurId())){
								viewHolder.leftIcon.setLayoutParams(buildLayoutParams(lineMargin, 0, 0, lineMarginBottom));
							}
						}
						

					}

					if (node.getChildren() == null
							|| node.getChildren().size() <= 0) {
						viewHolder.downloadButton
								.setBackgroundDrawable(context.getResources()
										.getDrawable(R.drawable.btn_lev2));
					}

				} else {
					// Level-3 and deeper rows: the button no longer toggles, because this replaces
					// the listener set above, and it always uses the level-3 drawable.
					viewHolder.downloadButton.setOnClickListener(new EmptyClickListener(this));
					viewHolder.downloadButton
							.setBackgroundDrawable(context.getResources()
									.getDrawable(R.drawable.btn_lev3));
					
					
					if(lineMargin==0){
						 lineMargin = viewHolder.downloadButton.getPaddingLeft()
									+ viewHolder.downloadButton
											.getWidth() / 2;
					}
					viewHolder.leftIcon.setVisibility(View.VISIBLE);
					viewHolder.leftIcon.setLayoutParams(buildLayoutParams(lineMargin, 0, 0, 0));
					
					// The button is moved left of the line by half of 8dp: with lineMargin 24 and
					// 8dp at 16px, the left margin is 16. Its top margin is lineMarginTop.
					FrameLayout.LayoutParams verticalLp = buildLayoutParams(lineMargin-space_space/2, lineMarginTop,0, 0);
					viewHolder.downloadButton.setLayoutParams(verticalLp);
					Logger.logError("nodesLev3OfLastLev2", "lastnode:"+lastLev2Children);
					if (lastLev2Children != null) {
						Logger.logError("nodesLev3OfLastLev2", "lastnode:"+lastLev2Children.size());
					}

					// The last child of the remembered root's last child ends its line
					// lineMarginBottom above the bottom.
					if(lastLev2Children!=null&&lastLev2Children.size()>0){
						if(node.getCurId().equals(lastLev2Children.get(lastLev2Children.size()-1).getCurId())){
							Logger.logError("TreeAdapter602", "lastnode:");
							viewHolder.leftIcon.setLayoutParams(buildLayoutParams(lineMargin, 0, 0, lineMarginBottom));
						}
					}
					
					if (node.getChildren() == null
							|| node.getChildren().size() <= 0) {
						viewHolder.downloadButton
								.setBackgroundDrawable(context.getResources()
										.getDrawable(R.drawable.btn_lev3));
					}

				}
            }
			
          
			
            if (viewHolder == null || viewHolder.checkBox == null) {
				Logger.logDebug(Logger.version,"viewItem.checkBox == null");
            }
			// CheckBoxClickListener reads the node from this tag; the checked state mirrors the
			// node's expanded flag.
			viewHolder.checkBox.setTag(node);
			viewHolder.checkBox.setChecked(node.isExpanded());
			if (node.getParent() != null) {

				view.setPadding(0, 0, 0, 0);
			}
			// Icon resources from setIconResIds are applied only when they are not -1; the right
			// icon is set to GONE in both branches.
			if (node.isLeaf()) {
				viewHolder.rightIcon.setVisibility(View.GONE);
			} else {
				viewHolder.rightIcon.setVisibility(View.GONE);
				if (node.isSelected()) {
					if (expandIconRes != -1) {
						viewHolder.rightIcon.setImageResource(expandIconRes);
					}
				} else {
					if (collapseIconRes != -1) {
						viewHolder.rightIcon.setImageResource(collapseIconRes);
					}
				}
			}
			// The checkbox shows only for nodes whose isChecked() is true.
			if (node.isChecked() && node.isChecked()) {
				viewHolder.checkBox.setVisibility(View.VISIBLE);
			} else {
				viewHolder.checkBox.setVisibility(View.GONE);
			}

			// Titles hold text and counts separated by the last "||", and each listType branch
			// below splits them its own way.
			String leftText = node.getTitle();

			// 设置布局
			if (listType == 7) {

				// The title has the form name||done/all. For example, "Sets||3/20" gives firstPart
				// "Sets", doneNum "3" and allNum "/20", keeping the slash. A title without "||" or
				// "/" makes substring throw StringIndexOutOfBoundsException.
				String firstPart = leftText.substring(0,
						leftText.lastIndexOf("||"));
				String allQuestionNum = leftText.substring(
						leftText.lastIndexOf("||") + 2, leftText.length());
				String doneNum = allQuestionNum.substring(0,
						allQuestionNum.lastIndexOf("/")); // 已做题数目
				String allNum = allQuestionNum.substring(
						allQuestionNum.lastIndexOf("/"),
						allQuestionNum.length()); // 所有题数
				int titleLength = 0;
				int lastTitleSize;
				// The title view's tag picks the limits: "layout-xlarge" allows 26 characters at
				// size 24, and any other tag allows 14 at 18. The tag must be non-null.
				if (viewHolder.titleView.getTag().toString()
						.equals("layout-xlarge")) {
					titleLength = 26;
					lastTitleSize = 24;

				} else {
					titleLength = 14;
					lastTitleSize = 18;
				}

				// When the whole title reaches the limit, the name is cut so that name plus count
				// fits. A limit of 14 and a count of "3/20" leave 10 characters, so "Quadratic
				// equations" becomes "Quadratic ...".
				if (leftText.length() >= titleLength
						&& allQuestionNum.length() < titleLength) {

					int fistpartsubLength = titleLength
							- allQuestionNum.length();
					if (firstPart.length() > fistpartsubLength) {
						String subfirstPart = firstPart.substring(0,
								fistpartsubLength);
						firstPart = subfirstPart + "...";
					}
				}

				// The name is built with last_title_size and the title colour, and two spaces
				// follow it in the view.
				SpannableString titleSString = QuestionHtmlUtil.buildSizedText(
						firstPart, firstPart.length(), firstPart.length(),
						last_title_size,
						context.getResources().getColor(
								R.color.zhishidian_title_text));
				viewHolder.titleView.setText(titleSString + "  ");
				if (!doneNum.equals("0")) { // 若已做题数不为0
					QuestionHtmlUtil.buildSizedText(
							doneNum, doneNum.length(),
							doneNum.length(), lastTitleSize, context
									.getResources().getColor(
											R.color.knowledge_list_item_done_num));
					QuestionHtmlUtil.buildSizedText(
							allNum, allNum.length(),
							allNum.length(), lastTitleSize,
							context.getResources().getColor(
									R.color.zhishidian_master_text));
				} else { // 已做题数为0
					SpannableString difZeroString = QuestionHtmlUtil
							.buildSizedText(allQuestionNum,
									allQuestionNum.length(), allQuestionNum.length(),
									lastTitleSize, context
											.getResources().getColor(
													R.color.zhishidian_master_text));
				}

				if (listType != 7) {
					bindStatsSimple(context, viewHolder, visibleNodes.get(
							position).getTotal(), visibleNodes.get(position)
							.getIndex());
				} else {
					// The row's statistics come from bindStats, with the row's total and index as
					// its last two arguments.
					bindStats(visibleNodes.get(position), viewHolder,
							visibleNodes.get(position).getTotal(),
							visibleNodes.get(position).getIndex());

				}

			} else if (listType == 8) {
                // "Limits||12" shows the title "Limits" and the count 12 with a fixed suffix; the
                // progress bar and subtitle are hidden.
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.subtitleView.setVisibility(View.GONE);
				viewHolder.countView.setText(leftText.substring(
						leftText.lastIndexOf("||") + 2, leftText.length())
						+ "道");

				viewHolder.titleView.setText(leftText.substring(0,
						leftText.lastIndexOf("||")));
			} else if (listType == 11) {
				// Same layout and split as type 8.
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.subtitleView.setVisibility(View.GONE);
				viewHolder.countView.setText(leftText.substring(
						leftText.lastIndexOf("||") + 2, leftText.length())
						+ "道");
				viewHolder.titleView.setText(leftText.substring(0,
						leftText.lastIndexOf("||")));
			} else if (listType == 9) {
                // Same split as type 8, written in separate steps.
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.subtitleView.setVisibility(View.GONE);
				String countTitle = leftText.substring(
						leftText.lastIndexOf("||") + 2, leftText.length());
				viewHolder.countView.setText(countTitle + "道");
				String titleName = leftText
						.substring(0, leftText.lastIndexOf("||"));

				viewHolder.titleView.setText(titleName);

			} else if (listType == 10) {
				// Type 10 hides the statistics but keeps the space of the count and subtitle
				// (INVISIBLE, not GONE). A node whose code is "-1" hides the whole content area,
				// and getCode() must be non-null.
				viewHolder.progressBar.setVisibility(View.GONE);
				viewHolder.countView.setVisibility(View.INVISIBLE);
				viewHolder.subtitleView.setVisibility(View.INVISIBLE);
				if(node.getCode().equals("-1")){
					viewHolder.contentLayout.setVisibility(View.GONE);
				}else{
					viewHolder.contentLayout.setVisibility(View.VISIBLE);
				}

				viewHolder.titleView.setMaxLines(2);
				viewHolder.titleView.setText(leftText);

				// Opens the paper view for this node in place of an exercise.
				viewHolder.contentLayout
						.setOnClickListener(new PaperClickListener(this, node));
			}
		}

		// A new touch listener carrying this position and node is attached on every bind.
		RelativeLayout rLNodeLayout = viewHolder.actionLayout;
		rLNodeLayout.setOnTouchListener(new TouchListenerStub(this,position,node));
		return view;
	}

	/**
	 * Shows the answer count and average accuracy for a row and its descendants. A root sums
	 * itself, its children and its grandchildren; any other node sums itself and its children.
	 * Totals are summed for every node, but only descendants with a positive index count toward
	 * the divisor, plus the node itself when its index is non-zero. Example: a root with index 10
	 * and total 80, whose leaves are A (5, 60) and B (0, 0), gives 15 questions and 140 / 2 = 70%.
	 */
	public void bindStats(TreeNode2 node, KnowledgeItemHolder holder,
			final int correctCount, final int fillNumber) {
		int totalQuestions = node.getIndex();

		int allAccuracyValue = node.getTotal();

		int howManyBigMinusZero = node.getIndex() == 0 ? 0 : 1;
		// 汇总子节点的作答题数和正确率
			if (node.getParent() == null) {
				if (node.getChildren() != null
						&& node.getChildren().size() > 0) {

					for (TreeNode2 node2 : node.getChildren()) {
                        if (node2.getChildren() != null && node2.getChildren().size() > 0) {
                            if (node2.getIndex() > 0) {
                                howManyBigMinusZero++;
                            }
                            totalQuestions += node2.getIndex();
                            allAccuracyValue += node2.getTotal();
                            for (TreeNode2 node3 : node2.getChildren()) {
                                if (node3.getIndex() > 0) {
                                    howManyBigMinusZero++;
                                }
                                totalQuestions += node3.getIndex();
                                allAccuracyValue += node3.getTotal();
                            }
                        } else {
                            if (node2.getIndex() > 0) {
                                howManyBigMinusZero++;
                            }
                            totalQuestions += node2.getIndex();
                            allAccuracyValue += node2.getTotal();
                        }

					}

				}

			} else {

				if (node.getChildren() != null
						&& node.getChildren().size() > 0) {

					for (TreeNode2 node2 : node.getChildren()) {
						if (node2.getIndex() > 0) {
							howManyBigMinusZero++;
						}
						totalQuestions +=   node2.getIndex();
						allAccuracyValue += node2.getTotal();
					}

				}

			}

		Logger.logWarn("WTF"," averageAccuracy = " + allAccuracyValue);
		Logger.logWarn("WTF"," count = " + howManyBigMinusZero);
		// Float division truncated to int. With no contributing node, 0 / 0f is NaN and casts to
		// 0, while a positive sum divides to Infinity and casts to Integer.MAX_VALUE.
		int averageAccuracy = (int) (allAccuracyValue / (0f + howManyBigMinusZero));

		holder.subtitleView.setText("共作答" + totalQuestions + "道题");
		holder.countView.setText("作答正确率：" + averageAccuracy + "%");

		int higherSpeed = (correctCount * fillNumber) / 100;
		// The secondary progress is the node's index capped at 200, then raised to at least 2,
		// then capped at 100: an index of 150 gives 100, and an index of 1 gives 2.
		int deviationSpeed = fillNumber > 200 ? 200 : fillNumber;
		int progress = (correctCount == 0) ? 1 : higherSpeed;

		// The bar is a third of the display width and is centred vertically.
		int width = WindowUtil.getDisplayWidth(context);
		LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(width / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLParams.gravity = Gravity.CENTER_VERTICAL;
		int progressLeftMargin = 0;
		int progressRightMargin = 0;
		lLParams.setMargins(0, progressLeftMargin, 0, progressRightMargin);

		holder.progressBar.setLayoutParams(lLParams);
		holder.progressBar.setProgressDrawable(context.getResources()
				.getDrawable(R.drawable.progressbar));

		if (deviationSpeed < 2) {
			deviationSpeed = 2;
		}
		if (progress < 1) {
			progress = 1;
		}
		if (progress == deviationSpeed && deviationSpeed >= 2) {

			progress = progress - 1;
		}
		// The primary progress is the average accuracy.
		holder.progressBar.setProgress(averageAccuracy);
		if (deviationSpeed == 0) {
			deviationSpeed = deviationSpeed + 1;
		}
		if (deviationSpeed > 100) {
			deviationSpeed = 100;
		}
		holder.progressBar.setSecondaryProgress(deviationSpeed);

	}

	/**
	 * Shows the answer rate and accuracy as passed in. The primary progress is correctCount *
	 * fillNumber / 100, at least 1, and one less when it equals the secondary. The secondary is
	 * fillNumber, at least 2. Example: 80 and 50 give 40 and 50, while 100 and 50 give 49 and 50.
	 */
	@SuppressWarnings("deprecation")
	private void bindStatsSimple(Context context, KnowledgeItemHolder holder,
			final int correctCount, final int fillNumber) {

		int higherSpeed = (correctCount * fillNumber) / 100;
		int deviationSpeed = fillNumber;
		int progress = correctCount == 0 ? 1 : higherSpeed;
		holder.subtitleView.setText("作答率：" + fillNumber + "%");
		holder.countView.setText("作答正确率：" + correctCount + "%");

		int width = WindowUtil.getDisplayWidth(context);

		LinearLayout.LayoutParams lLParams = new LinearLayout.LayoutParams(width / 3,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lLParams.gravity = Gravity.CENTER_VERTICAL;
		int progressLeftMargin = 0;
		int progressRightMargin = 0;
		lLParams.setMargins(0, progressLeftMargin, 0, progressRightMargin);

		holder.progressBar.setLayoutParams(lLParams);
		holder.progressBar.setProgressDrawable(context.getResources()
				.getDrawable(R.drawable.progressbar));

		if (deviationSpeed < 2) {
			deviationSpeed = 2;
		}
		if (progress < 1) {
			progress = 1;
		}
		if (progress == deviationSpeed && deviationSpeed >= 2) {

			progress = progress - 1;
		}
		holder.progressBar.setProgress(progress);
		if (deviationSpeed == 0) {
			deviationSpeed = deviationSpeed + 1;
		}
		holder.progressBar.setSecondaryProgress(deviationSpeed);

	}

	/**
	 * Wrap-content FrameLayout params with pixel margins in left, top, right, bottom order.
	 */
	private FrameLayout.LayoutParams buildLayoutParams(int left, int top, int right,
			int bottom) {
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

		params.setMargins(left, top, right, bottom);

		return params;
	}

}
