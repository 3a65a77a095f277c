/*
 * Shows a tree of TreeNode2 knowledge points as a flat adapter list with three styling tiers,
 * expandable rows and a video entry on rows without children. The constructor flattens the tree
 * depth-first into allItems (every node) and visibleItems (the rows shown). toggleItem flips a
 * node's selected flag, which getView treats as its expanded state; updateRelatedChecks then
 * rebuilds visibleItems and collapses unrelated roots before notifyDataSetChanged runs. getView
 * styles each row by depth and by displayType and attaches per-position listeners, which read back
 * context, visibleItems, holder and dataStore.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.TreeNode2;
import com.callalio.xueyi.sdcard.database.MainDatabaseHelper;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.QuestionHtmlUtil;
import com.callalio.xueyi.sdcard.tools.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * allItems holds every node in depth-first order and changes only through addNode and resetItems;
 * visibleItems is always a subsequence of it, and list positions index visibleItems.
 */
public class TreeListAdapter extends BaseAdapter {

	/**
	 * Package-private so the listeners in this package can show dialogs and toasts and start
	 * activities with it.
	 */
	Context context;
	private LayoutInflater inflater;
	/**
	 * 过滤后的知识点显示
	 */
	List<TreeNode2> visibleItems = new ArrayList<TreeNode2>();

	/**
	 * 所有的知识点（拷贝一份）
	 */
	private List<TreeNode2> allItems = new ArrayList<TreeNode2>();

	/**
	 * 构造时传入的顶层知识点
	 */
	private List<TreeNode2> items;

	/**
	 * Selects the title format in getView: 7 gives truncated sized text; 8, 9 and 11 give plain
	 * text before the last "||"; 10 gives the full two-line title; any other value leaves the
	 * title untouched.
	 */
	private int displayType;
	boolean selectable;
	private TreeListAdapter selfRef = this;
	/**
	 * -1 means no icon was set; getView then leaves thumbTwo's image as it was.
	 */
	private int collapsedIconRes = -1;
	private int expandedIconRes = -1;
	/**
	 * Reassigned on every getView call, so it refers to the holder of the row bound most recently;
	 * TreeItemTouchListener reads it too.
	 */
	BannerViewHolder holder = null;
	/**
	 * When true, rows that have a parent hide iconView instead of showing it.
	 */
	boolean hideDividers = false;
	/**
	 * 缩进宽度
	 */
	private int indentLevel = 0;
	/**
	 * 填充高度
	 */
	private int bottomMargin = 0;

	private int quarterHeight = 0;

	/**
	 * Children of the last expanded root that getView bound; its last element gets the extra
	 * bottom margin.
	 */
	private List<TreeNode2> topLevelChildren;

	/**
	 * Children of that root's last child; its last element gets the bottom margin among the
	 * deepest rows.
	 */
	private List<TreeNode2> midLevelChildren;

	/**
	 * Read by VideoClickListener to turn a node's extra value into the id sent with the video
	 * request.
	 */
	MainDatabaseHelper dataStore = MainDatabaseHelper.getInstance(context);

	/**
	 * treeNodes are the top-level nodes; each is flattened with its descendants, so every node
	 * starts visible whatever its selected flag.
	 */
	public TreeListAdapter(Context context, List<TreeNode2> treeNodes, int type) {
		this.context = context;
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		items = treeNodes;
		this.displayType = type;
		for (int i = 0; i < treeNodes.size(); i++)
			addNode(treeNodes.get(i));
	}

	/**
	 * Rebuilds both lists from new top-level nodes but keeps the constructor's items list, which
	 * getView uses for top-row padding; the caller must call notifyDataSetChanged.
	 */
	public void resetItems(List<TreeNode2> treeNodes) {
		visibleItems.clear();
		allItems.clear();
		for (int i = 0; i < treeNodes.size(); i++)
			addNode(treeNodes.get(i));
	}

	/**
	 * Adds the node and then, recursively, its children in order. For root A with children B and
	 * C, where B has child D, both lists become A, B, D, C. There is no duplicate check, so adding
	 * a node twice lists it twice.
	 */
	public void addNode(TreeNode2 node) {
		visibleItems.add(node);
		allItems.add(node);
		// A node that is not a leaf must return a non-null children list.
		if (!node.isLeaf())
			for (int i = 0; i < node.getChildren().size(); i++)
				addNode(node.getChildren().get(i));
	}

	/**
	 * The expanded icon comes first and the collapsed one second.
	 */
	public void setIconResources(int resIdExpand, int resIdCollapsed) {
		collapsedIconRes = resIdCollapsed;
		expandedIconRes = resIdExpand;
	}

	/**
	 * Collects every node in allItems whose isExpanded() is true, in tree order, including rows
	 * that are not visible.
	 */
	public List<TreeNode2> getCheckedItems() {
		List<TreeNode2> treenodes = new ArrayList<TreeNode2>();
		for (int i = 0; i < allItems.size(); i++) {
			TreeNode2 treenode = allItems.get(i);
			if (treenode.isExpanded())
				treenodes.add(treenode);
		}
		return treenodes;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	/**
	 * position indexes visibleItems, while updateRelatedChecks needs the allItems index, so the
	 * node is looked up again there.
	 */
	public void toggleItem(int position) {
		TreeNode2 treenode = visibleItems.get(position);
		int index = allItems.indexOf(treenode);
		// Leaves change nothing and trigger no refresh; any other node flips its selected
		// (expanded) flag before the visible list is rebuilt.
		if (treenode != null && !treenode.isLeaf()) {
			treenode.setSelected(!treenode.isSelected());
			updateRelatedChecks(index);
			notifyDataSetChanged();
		}
	}

	/**
	 * Shows only nodes with getLevel() at or below curLevel, marking lower levels expanded and
	 * curLevel collapsed. With curLevel 2, level-1 nodes are shown selected, level-2 nodes are
	 * shown unselected and level-3 nodes are hidden. It does not call notifyDataSetChanged.
	 */
	public void filterByLevel(int curLevel) {
		visibleItems.clear();
		for (int i = 0; i < allItems.size(); i++) {
			TreeNode2 treenode = allItems.get(i);
			if (treenode.getLevel() <= curLevel) {
				if (treenode.getLevel() < curLevel) {
					treenode.setSelected(true);
				} else {
					treenode.setSelected(false);
				}

				visibleItems.add(treenode);
			}
		}
	}

	/**
	 * Rebuilds visibleItems from allItems in tree order, keeping roots plus any node whose
	 * isInheritedChecked() is false. Each root other than the clicked entry stays expanded only if
	 * its curId equals that of the clicked node, its parent or its grandparent, and is collapsed
	 * otherwise, so opening a node in one branch closes the other root branches.
	 */
	public void updateRelatedChecks(int index) {
		visibleItems.clear();
		TreeNode2 clickedTreeNode = allItems.get(index);
		String clickedNodeCurId = allItems.get(index).getCurId();
		for (int i = 0; i < allItems.size(); i++) {
			TreeNode2 treenode = allItems.get(i);
			if (!treenode.isInheritedChecked() || treenode.isRoot()) {
				// i != index leaves the clicked root's freshly toggled flag alone.
				if (i != index && treenode.isRoot()) {
					if (clickedNodeCurId.equals(treenode.getCurId())) {
						treenode.setSelected(true);
					} else if (clickedTreeNode.getParent() != null
							&& clickedTreeNode.getParent().getCurId().equals(treenode.getCurId())) {
						treenode.setSelected(true);
					} else if (clickedTreeNode.getParent() != null
							&& clickedTreeNode.getParent().getParent() != null
							&& clickedTreeNode.getParent().getParent().getCurId().equals(
									treenode.getCurId())) {
						treenode.setSelected(true);
					} else {
						treenode.setSelected(false);
					}
				}

				visibleItems.add(treenode);
			}
		}
	}

	@Override
	public int getCount() {
		// Only visible rows are counted; hidden descendants stay in allItems.
		return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id changes whenever visibleItems is rebuilt.
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View viewItem = convertView;
		// A fresh row is inflated and its views are cached in the tag; a recycled row reuses the
		// tagged holder.
		if (viewItem == null) {
			viewItem = inflater.inflate(R.layout.tree_list_video_item, null);
			holder = new BannerViewHolder(this);
			holder.thumbOne = (ImageView) viewItem.findViewById(R.id.ivicon);
			holder.thumbTwo = (ImageView) viewItem.findViewById(R.id.ivec);
			holder.titleView = (TextView) viewItem.findViewById(R.id.itemvalue);
			holder.iconView = (ImageView) viewItem.findViewById(R.id.devider_line);
			holder.closeButton = (ImageButton) viewItem.findViewById(R.id.unfold_btn);
			holder.layoutOne = (RelativeLayout) viewItem.findViewById(R.id.answer_layout);
			holder.layoutTwo = (RelativeLayout) viewItem.findViewById(R.id.node_content_layout);
			viewItem.setTag(holder);
		} else {
			holder = (BannerViewHolder) viewItem.getTag();
			if (holder == null) {
				Logger.logDebug(Logger.version, "viewItem == null");
			}
		}

		// 播放视频的点击事件
		VideoClickListener videoClickListener = new VideoClickListener(this, position);
		// Listeners are replaced on every bind because a recycled row view would otherwise keep
		// listeners bound to its old position.
		holder.layoutOne.setOnClickListener(videoClickListener);

		holder.closeButton.setOnClickListener(new ToggleClickListener2(this, position));

		int lev1LeftPadding = ScreenUtils.dpToPx(context, 27f);
		int lev2LeftPadding = ScreenUtils.dpToPx(context, 8f);
		int lev2TopPadding = ScreenUtils.dpToPx(context, 29f);
		int lev3TopPadding = ScreenUtils.dpToPx(context, 30f);
		int lev2LeftMargin = ScreenUtils.dpToPx(context, 2f);
		int lev1RightPadding = ScreenUtils.dpToPx(context, 16f);
		int lev1LeftMargin = ScreenUtils.dpToPx(context, 40f);
		int lev2RightPadding = ScreenUtils.dpToPx(context, 34f);
		int topMargin = ScreenUtils.dpToPx(context, 6f);
		int lev1Padding = ScreenUtils.dpToPx(context, 16f);
		int big = ScreenUtils.spToPx(context, 10f);
		int medium = ScreenUtils.spToPx(context, 12f);
		int small = ScreenUtils.spToPx(context, 10f);

		TreeNode2 treenode = visibleItems.get(position);

		// Rows whose node id matches a top-level node get topMargin as top padding; non-root rows
		// reset it to 0 further down, because recycled views keep their padding.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).getCurId().equals(treenode.getCurId())) {
				viewItem.setPadding(0, topMargin, 0, 0);
			}
		}

		/*
		 * 计算填充的高度
		 */
		if (bottomMargin == 0) {
			// Computed once and cached. Before the first layout pass the heights are 0, so the
			// result is 0 and later binds retry. With layoutTwo 120 px high, a button bottom of 80
			// and a button height of 40, the result is 60 + 80 − 40 = 100.
			bottomMargin = holder.layoutTwo.getHeight() / 2
					+ holder.closeButton.getBottom() - holder.closeButton.getHeight();
		}

		if (quarterHeight == 0)
			quarterHeight = holder.layoutTwo.getHeight() / 4;

		// 有子节点时隐藏该区域
		if (treenode != null) {
			// Rows with children hide layoutOne, so only rows without children show the video
			// entry; getChildren() must be non-null here.
			if (treenode.getChildren().size() > 0) {
				holder.layoutOne.setVisibility(View.GONE);
			} else {
				holder.layoutOne.setVisibility(View.VISIBLE);
			}
		}
		if (treenode != null) {
			// Root row: the selected flag picks the collapse or the expand button drawable.
			if (treenode.getParent() == null) {
				if (treenode.isSelected()) {
					holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.contract_btn_lev1));
					// indentLevel is measured once as the button's left padding plus half its
					// width, e.g. 10 + 40 / 2 = 30 px. It stays 0 until the button has been laid
					// out, and every tier reuses it.
					if (indentLevel == 0) {
						indentLevel = holder.closeButton.getPaddingLeft() + holder.closeButton.getWidth() / 2;
					}

					holder.thumbOne.setVisibility(View.VISIBLE);
					holder.thumbOne.setLayoutParams(createMargins(indentLevel, lev1Padding, 0, 0));

					// An expanded root records its children and its last child's children so
					// deeper rows can find the last row of each tier; this assumes the root has at
					// least one child.
					topLevelChildren = treenode.getChildren();
					midLevelChildren = topLevelChildren.get(topLevelChildren.size() - 1).getChildren();
				} else {
					holder.iconView.setVisibility(View.GONE);
					holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.unfold_btn_lev1));
					holder.thumbOne.setVisibility(View.GONE);
					if (indentLevel == 0) {
						indentLevel = holder.closeButton.getPaddingLeft() + holder.closeButton.getWidth() / 2;
					}

					holder.thumbOne.setLayoutParams(createMargins(indentLevel, lev1Padding, 0, 0));

				}

				// 没有子节点时
				if (treenode.getChildren() == null || treenode.getChildren().size() <= 0) {
					// A root without children gets the plain button drawable, overriding the
					// choice above.
					holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.btn_lev1));
				}

				// Places the root's button 27 dp below the top edge with no left margin.
				holder.closeButton.setLayoutParams(createMargins(0, lev1LeftPadding, 0, 0));
			}

			// 控制显示分割线
			if (treenode.getParent() != null) {
				// The divider shows on rows with a parent unless hideDividers is set;
				// child-of-root rows hide it again just below.
				if (hideDividers)
					holder.iconView.setVisibility(View.GONE);
				else
					holder.iconView.setVisibility(View.VISIBLE);
			}

			// 中间层级
			if (treenode.getParent() != null && treenode.getParent().getParent() == null) {
				holder.iconView.setVisibility(View.GONE);
				// Second tier: same button choice as roots, placed 2 dp from the left and 29 dp
				// down; thumbOne is indented by indentLevel with no top margin.
				if (treenode.isSelected()) {
					holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.contract_btn_lev2));
					holder.closeButton.setLayoutParams(createMargins(lev2LeftMargin, lev2TopPadding,
							0, 0));

					if (indentLevel == 0) {
						indentLevel = holder.closeButton.getPaddingLeft() + holder.closeButton.getWidth() / 2;
					}

					holder.thumbOne.setVisibility(View.VISIBLE);
					holder.thumbOne.setLayoutParams(createMargins(indentLevel, 0, 0, 0));
				} else {
					holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.unfold_btn_lev2));
					holder.closeButton.setLayoutParams(createMargins(lev2LeftMargin, lev2TopPadding,
							0, 0));

					holder.thumbOne.setVisibility(View.VISIBLE);

					if (indentLevel == 0) {
						indentLevel = holder.closeButton.getPaddingLeft() + holder.closeButton.getWidth() / 2;
					}

					if (bottomMargin == 0) {
						bottomMargin = holder.layoutTwo.getHeight() / 2
								+ holder.closeButton.getBottom() - holder.closeButton.getHeight();
					}

					holder.thumbOne.setLayoutParams(createMargins(indentLevel, 0, 0, 0));

					// A collapsed row that is the last child of the last expanded root gets
					// bottomMargin below thumbOne; this relies on topLevelChildren having been set
					// by a bind of that root.
					if (topLevelChildren != null && topLevelChildren.size() > 0) {
						if (treenode.getCurId().equals(
								topLevelChildren.get(topLevelChildren.size() - 1).getCurId())) {
							holder.thumbOne.setLayoutParams(createMargins(indentLevel, 0, 0, bottomMargin));
						}
					}
				}

				// 没有子节点时
				if (treenode.getChildren() == null || treenode.getChildren().size() <= 0) {
					holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.btn_lev2));
				}

			} else if (treenode.getParent() != null) { // 底层

				// Deeper rows replace the toggle listener set above with one that does nothing, so
				// their button never expands anything.
				holder.closeButton.setOnClickListener(new NoOpClickListener(this));
				holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
						R.drawable.btn_lev3));
				if (indentLevel == 0) {
					indentLevel = holder.closeButton.getPaddingLeft() + holder.closeButton.getWidth() / 2;
				}
				holder.thumbOne.setVisibility(View.VISIBLE);
				holder.thumbOne.setLayoutParams(createMargins(indentLevel, 0, 0, 0));

				// Centres the button on the indent. With indentLevel at 30 px and 8 dp at 16 px,
				// the left margin is 30 − 8 = 22 px; the top margin is 30 dp.
				int left2 = indentLevel - lev2LeftPadding / 2;
				holder.closeButton.setLayoutParams(createMargins(left2, lev3TopPadding, 0, 0));

				// The last element of midLevelChildren gets bottomMargin, like the last
				// second-tier row.
				if (midLevelChildren != null && midLevelChildren.size() > 0) {
					if (treenode.getCurId().equals(
							midLevelChildren.get(midLevelChildren.size() - 1).getCurId())) {
						holder.thumbOne.setLayoutParams(createMargins(indentLevel, 0, 0, bottomMargin));
					}
				}

				// 没有子节点时
				if (treenode.getChildren() == null || treenode.getChildren().size() <= 0) {
					holder.closeButton.setBackgroundDrawable(context.getResources().getDrawable(
							R.drawable.btn_lev3));
				}
			}

			// 让非顶级View不显示topMargin
			if (treenode.getParent() != null) {
				viewItem.setPadding(0, 0, 0, 0);
			}

			// thumbTwo ends hidden either way; for rows that are not leaves, its image still
			// follows the selected flag when an icon was set.
			if (treenode.isLeaf()) {
				holder.thumbTwo.setVisibility(View.GONE);
			} else {
				holder.thumbTwo.setVisibility(View.GONE);
				if (treenode.isSelected()) {
					if (expandedIconRes != -1)
						holder.thumbTwo.setImageResource(expandedIconRes);
				} else {
					if (collapsedIconRes != -1)
						holder.thumbTwo.setImageResource(collapsedIconRes);
				}
			}

			String title = treenode.getTitle();
			// Type 7 titles take the form "text||suffix": only the text before the last "||" is
			// shown, and the suffix only shortens it. The title must contain "||", otherwise
			// substring throws on index -1.
			if (displayType == 7) {
				String title22 = title.substring(0, title.lastIndexOf("||"));
				String cvt = title.substring(title.lastIndexOf("||") + 2, title.length());
				int limit;
				// The titleView tag must be set in the layout; "layout-xlarge" allows 26
				// characters and any other tag allows 14.
				if (holder.titleView.getTag().toString().equals("layout-xlarge")) {
					limit = 26;
				} else {
					limit = 14;
				}

				// Truncation happens only when the whole title reaches the limit and the suffix is
				// shorter than the limit. Title "ABCDEFGHIJKLMNOP||12" has length 20 ≥ 14 and
				// suffix length 2, so the text keeps 14 − 2 = 12 characters: "ABCDEFGHIJKL...".
				if (title.length() >= limit) {
					if (cvt.length() < limit) {
						int len = limit - cvt.length();
						if (len < title22.length()) {
							title22 = title22.substring(0, len) + "...";
						}
					}
				}
				SpannableString spannableString = QuestionHtmlUtil.buildSizedText(title22,
						title22.length(), title22.length(), big, context.getResources().getColor(
								R.color.zhishidian_title_text));

				// Two spaces are appended after the styled text.
				holder.titleView.setText(TextUtils.concat(spannableString, "  "));
			} else if (displayType == 8 || displayType == 9 || displayType == 11) {
				String title22 = title.substring(0, title.lastIndexOf("||"));
				// Types 8, 9 and 11 show the part before the last "||" unstyled, so they also need
				// "||" in the title.
				holder.titleView.setText(title22);
			} else if (displayType == 10) {
				// Type 10 shows the full title on up to two lines and hides the video entry when
				// the node code is "-1", overriding the child-based visibility above.
				if (treenode.getCode().equals("-1")) {
					holder.layoutOne.setVisibility(View.GONE);
				} else {
					holder.layoutOne.setVisibility(View.VISIBLE);
				}
				holder.titleView.setMaxLines(2);
				holder.titleView.setText(title);
				holder.layoutOne.setOnClickListener(videoClickListener);
			}
		}

		// The touch listener drives the press highlight and expand/collapse for the whole content
		// area.
		holder.layoutTwo.setOnTouchListener(new TreeItemTouchListener(this, position, treenode));

		return viewItem;
	}

	/**
	 * Each call builds new WRAP_CONTENT params with only these margins, so any RelativeLayout
	 * rules the view had from its layout are replaced.
	 */
	private RelativeLayout.LayoutParams createMargins(int left, int top, int right, int bottom) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(left, top, right, bottom);
		return params;
	}
}
