/*
 * List adapter that renders a three-level knowledge tree: each row is a top-level
 * KnowledgeLevelBean whose second-level children are inflated into a nested container, and a
 * second-level entry whose name contains "--" is split into its own label plus third-level
 * children. Operation labels, icons and header layouts carry a tag "id,name", and clicks on them
 * go to onClick, which splits the tag at the first comma and calls the activity's openLevel.
 * Expansion is driven by touch listeners that toggle a container's visibility and keep its open
 * state in a Boolean tag, starting collapsed.
 */
package com.callalio.xueyi.adapter;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.DrawableRes;
import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.XueyiLayoutIds;
import com.callalio.xueyi.activity.KnowledgeListAty;
import com.callalio.xueyi.beans.KnowledgeLevelBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KnowledgeTreeAdapter extends BaseAdapter implements View.OnClickListener {
    private KnowledgeListAty activity;
    private LayoutInflater inflater;
    /**
     * Top-level rows; getCount and getItem read this list directly.
     */
    private List<KnowledgeLevelBean> levels;
    /**
     * Every operation label and icon built in createItemView is appended to these lists, one per
     * node, each time a row is built.
     */
    private List<TextView> textViews;
    private List<ImageView> iconViews;
    private String operationText;
    private String subjectName;
    private int defaultIcon;


    /**
     * @param activity      点击节点时回调的KnowledgeListAty
     * @param levels        存储知识点层级的列表
     * @param operationText 按钮显示的操作文本
     * @param subjectName   科目名称
     */
    public KnowledgeTreeAdapter(KnowledgeListAty activity, List<KnowledgeLevelBean> levels
            , String operationText, String subjectName) {
        this.inflater = LayoutInflater.from(activity);
        this.levels = levels;
        textViews = new ArrayList<>();
        this.activity = activity;
        this.subjectName = subjectName;
        this.operationText = operationText;
        this.iconViews = new ArrayList<>();
        defaultIcon = DrawableRes.iv_exe;
    }


    @Override
    public int getCount() {
        return levels.size();
    }


    @Override
    public Object getItem(int position) {
        return levels.get(position);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }


    private View createItemView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused, so all nested
        // children and listeners below are rebuilt from the bean each time.
        convertView = inflater.inflate(XueyiLayoutIds.animate_tv, parent, false);
        TextView operationTV = (TextView) convertView.findViewById(IdResources.nodeOperationTV);
        operationTV.setText(operationText);

        ImageView operationIcon = (ImageView) convertView.findViewById(IdResources.ivOperation);
        this.iconViews.add(operationIcon);
        // With the text "浏览" (browse) the icon becomes the scan image; otherwise the layout's own
        // icon stays.
        if (this.operationText.equals("浏览")) {
            operationIcon.setImageResource(DrawableRes.iv_scan);
        }
        // Tag format is "<id>,<name>"; onClick splits at the first comma, so a name may contain
        // commas but an id may not.
        operationTV.setTag(levels.get(position).getHighestLevel() + "," + levels.get(position).getHighestLevelName());
        operationIcon.setTag(levels.get(position).getHighestLevel() + "," + levels.get(position).getHighestLevelName());
        operationTV.setOnClickListener(this);
        operationIcon.setOnClickListener(this);

        LinearLayout operationLayout = (LinearLayout) convertView.findViewById(IdResources.nodeTopLayout);
        operationLayout.setTag(levels.get(position).getHighestLevel() + "," + levels.get(position).getHighestLevelName());
        this.textViews.add(operationTV);

        TextView contentTV = (TextView) convertView.findViewById(IdResources.nodeContentTV);        //第一级名称小标签
        TextView countTV = (TextView) convertView.findViewById(IdResources.nodeCountTV);            //题目数目小标签
        ImageView expandBTN = (ImageView) convertView.findViewById(IdResources.expandBTN);            //展开/关闭小开关

        final ImageView imageEx = expandBTN;

        expandBTN.setImageResource(DrawableRes.unfold_btn_normal_lev1);

        contentTV.setText(levels.get(position).getHighestLevelName());

        LinearLayout containerLayout = (LinearLayout) convertView.findViewById(IdResources.nodeContainerLayout);

        int secondLevelCounts = levels.get(position).getSecondLevelCounts();//二级的个数

        // Every container starts collapsed; this false tag is what the expand listeners read to
        // choose the next state.
        containerLayout.setTag(false);
        // A top-level entry with no children gets the plain level-1 icon and, further down, no
        // expand listeners.
        if (secondLevelCounts == 0)
            expandBTN.setImageResource(DrawableRes.kbtn_normal_lev1);

        for (int secondLevel = 0; secondLevel < secondLevelCounts; ++secondLevel) {
            // Inflated without a parent because it is added to containerLayout explicitly at the
            // end of this iteration.
            View secondView = inflater.inflate(XueyiLayoutIds.animate_tv, null);
            final LinearLayout operationLayout2 = (LinearLayout) secondView.findViewById(IdResources.nodeTopLayout);
            final TextView operationTV2 = (TextView) secondView.findViewById(IdResources.nodeOperationTV);
            // For a split entry this id string carries matching "--"-separated ids, one per part
            // of the name.
            final String knowledgeID = levels.get(position).getSecondLevelID(secondLevel);//二级目录的id
            operationTV2.setText(operationText);
            textViews.add(operationTV2);
            final ImageView operationIcon2 = (ImageView) secondView.findViewById(IdResources.ivOperation);
            iconViews.add(operationIcon2);
            if (operationText.equals("浏览")) {
                operationIcon2.setImageResource(DrawableRes.iv_scan);
            }

            final ImageView imageEx2 = (ImageView) secondView.findViewById(IdResources.expandBTN);
            imageEx2.setImageResource(DrawableRes.unfold_btn_normal_lev2);

            TextView countTV2 = (TextView) secondView.findViewById(IdResources.nodeCountTV);
            TextView contentTV2 = (TextView) secondView.findViewById(IdResources.nodeContentTV);
            String contentTVStr2 = levels.get(position).getSecondName(secondLevel);
            final LinearLayout containerLayout2 = (LinearLayout) secondView.findViewById(IdResources.nodeContainerLayout);

            containerLayout2.setTag(false);
            // A name with "--" packs the second-level node and its children: part 0 is this node,
            // parts 1..n are third-level nodes paired by index with the id parts, e.g. name
            // "A--B--C" with id "10--11--12" tags this node "10,A" and adds children "11,B" and
            // "12,C". The loop runs over the id parts, so the name needs at least as many parts as
            // the id.
            if (contentTVStr2.contains("--")) {
                //strings为拆分后的名称
                String[] strings = contentTVStr2.split("--");
                //strings1为拆分后的id
                String[] strings1 = knowledgeID.split("--");
                Logger.logWarn("KnowledgeListLVAdapter", "strings = " + Arrays.toString(strings));
                Logger.logWarn("KnowledgeListLVAdapter", "strings1 = " + Arrays.toString(strings1));

                operationTV2.setTag(strings1[0] + "," + strings[0]);
                operationIcon2.setTag(strings1[0] + "," + strings[0]);
                operationLayout2.setTag(strings1[0] + "," + strings[0]);
                operationTV2.setOnClickListener(this);
                operationIcon2.setOnClickListener(this);
                contentTVStr2 = strings[0];
                for (int thirdLv = 1; thirdLv < strings1.length; ++thirdLv) {
                    View thirdView = inflater.inflate(XueyiLayoutIds.animate_tv, null);
                    LinearLayout nodeTopLayout = (LinearLayout) thirdView.findViewById(IdResources.nodeTopLayout);
                    TextView operationTV3 = (TextView) thirdView.findViewById(IdResources.nodeOperationTV);
                    operationTV3.setText(operationText);
                    ImageView operationIcon3 = (ImageView) thirdView.findViewById(IdResources.ivOperation);
                    ImageView imageExpandButton = (ImageView) thirdView.findViewById(IdResources.expandBTN);
                    // Third-level nodes are leaves: they get the fixed level-3 icon, and touches
                    // on that icon are consumed further down.
                    imageExpandButton.setImageResource(DrawableRes.btn_normal_lev3);

                    nodeTopLayout.setTag(strings1[thirdLv] + "," + strings[thirdLv]);
                    operationTV3.setTag(strings1[thirdLv] + "," + strings[thirdLv]);
                    operationIcon3.setTag(strings1[thirdLv] + "," + strings[thirdLv]);
                    nodeTopLayout.setTag(strings1[thirdLv] + "," + strings[thirdLv]);

                    operationTV3.setOnClickListener(this);
                    // The whole header is clickable here, as well as the label and icon, since a
                    // third-level node has nothing to expand.
                    nodeTopLayout.setOnClickListener(this);
                    operationIcon3.setOnClickListener(this);

                    textViews.add(operationTV3);
                    iconViews.add(operationIcon3);
                    if (operationText.equals("浏览")) {
                        operationIcon3.setImageResource(DrawableRes.iv_scan);
                    }
                    TextView contentTV3 = (TextView) thirdView.findViewById(IdResources.nodeContentTV);
                    TextView countTV3 = (TextView) thirdView.findViewById(IdResources.nodeCountTV);
                    ImageView imageEx_lev2 = (ImageView) thirdView.findViewById(IdResources.expandBTN);
                    imageEx_lev2.setOnTouchListener(new ConsumeTouchListener(this));
                    contentTV3.setText(strings[thirdLv]);
                    // Both expand listeners are attached inside the loop, so a split with no
                    // third-level parts, e.g. "A--" which split returns as just ["A"], leaves this
                    // node with no expand listener at all.
                    imageEx2.setOnTouchListener(new ExpandToggleTouchListener(this, containerLayout2, imageEx2));
                    operationLayout2.setOnTouchListener(new ExpandToggleLev2Listener(this, containerLayout2, imageEx2));
                    containerLayout2.addView(thirdView);
                }
            } else {
                // Leaf second-level node: tags use the unsplit id and name, and the header layout
                // is clickable alongside the label and icon.
                imageEx2.setImageResource(DrawableRes.btn_normal_lev2);
                imageEx2.setOnTouchListener(new TouchConsumeListener(this));
                operationTV2.setTag(knowledgeID + "," + contentTVStr2);

                operationIcon2.setTag(knowledgeID + "," + contentTVStr2);
                operationLayout2.setTag(knowledgeID + "," + contentTVStr2);
                operationTV2.setOnClickListener(this);
                operationLayout2.setOnClickListener(this);
                operationIcon2.setOnClickListener(this);
            }

            // For split entries only the first part is shown as the label.
            contentTV2.setText(contentTVStr2);
            containerLayout.addView(secondView);
        }
        // Top-level expand listeners are attached only when there are children; leaf rows keep
        // click handling on their label and icon only.
        if (secondLevelCounts > 0) {
            expandBTN.setOnTouchListener(new ExpandToggleLev1Listener(this, containerLayout, imageEx));
        }

        if (secondLevelCounts > 0) {
            operationLayout.setOnTouchListener(new ExpandToggleLev1Listener2(this, containerLayout, imageEx));
        }
        return convertView;
    }


    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();//知识点ID +name
        // Splits at the first comma, so "12,Algebra, basics" opens id "12" with name "Algebra,
        // basics"; every tag set in createItemView contains a comma, which this relies on.
        this.activity.openLevel(tag.substring(0, tag.indexOf(",")), tag.substring(tag.indexOf(",") + 1, tag.length()));
    }
}
