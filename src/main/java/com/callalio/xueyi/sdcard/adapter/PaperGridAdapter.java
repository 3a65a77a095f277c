/*
 * Fills a grid of numbered answer cells, one per CourseBean, and marks each cell as answered or
 * not answered. Each cell gets a PageNavigateListener built with the ViewPager, container, subject
 * name and type, which jumps to that cell's page. Cells are recycled through AnswerMenuHolder.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.CourseBean;
import com.callalio.xueyi.sdcard.bean.QuestionInfoBean;
import com.callalio.xueyi.sdcard.exercise.PageNavigateListener;
import com.callalio.xueyi.sdcard.online.R;

import java.util.List;

/**
 * ClassName: PaperGridAdapter
 */
public class PaperGridAdapter extends BaseAdapter {
    private List<CourseBean> papers;
    private LayoutInflater inflater;
    private Context context;
    private String subjectName;
    private int type;
    private RelativeLayout container;
    private ViewPager viewPager;

    public PaperGridAdapter(Context context, List<CourseBean> papers, ViewPager viewPager, RelativeLayout container,
                            String subjectName, int type) {
        this.context = context;
        this.papers = papers;
        this.viewPager = viewPager;
        this.container = container;
        this.subjectName = subjectName;
        this.type = type;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return papers.size();
    }

    @Override
    public Object getItem(int position) {
        return papers.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Only replaces the list reference; the grid draws from the new list after
     * notifyDataSetChanged or another getView pass.
     */
    public void setPapers(List<CourseBean> papers) {
        this.papers = papers;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AnswerMenuHolder holder;
        if (convertView == null) {

            holder = new AnswerMenuHolder(this);

            // Inflated with a null parent, so the inflater doesn't apply the layout parameters of
            // the XML root.
            convertView = inflater.inflate(R.layout.hand_paper_item, null);
            holder.layout = (RelativeLayout) convertView.findViewById(R.id.layout_answer_menu);
            holder.background = (ImageView) convertView.findViewById(R.id.imv_answer_menu_bg);
            holder.numberView = (TextView) convertView.findViewById(R.id.tv_answer_num);
            convertView.setTag(holder);
        } else {
            holder = (AnswerMenuHolder) convertView.getTag();
        }
        // 查看报告跳转过来时，根据是否有对应答案设置背景图片
        if (TextUtils.isEmpty(papers.get(position).getGrade())) {

            // With no grade, a cell counts as answered only when every item has a non-null
            // getVersionName. The loop sets the answered background until the first null, which
            // sets the not-answered background and stops. Items x, null, y end not answered; x, y
            // end answered. A null or empty item list gives the not-answered background.
            if (papers.get(position).getItems() != null && papers.get(position).getItems().size() > 0) {
                for (int i = 0; i < papers.get(position).getItems().size(); i++) {
                    // Every item is cast to QuestionInfoBean; any other element type throws
                    // ClassCastException.
                    if (((QuestionInfoBean) papers.get(position).getItems().get(i)).getVersionName() == null) {
                        holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_not_answer_selector));
                        break;
                    } else {
                        holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.answer_btn_answeredselector));
                    }
                }
            } else {
                holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_not_answer_selector));
            }

        } else {
            // 根据答案字符串是否为空设置背景
            String gradeString = papers.get(position).getGrade();
            // A non-empty grade string marks the cell answered.
            if (gradeString != null && !gradeString.equals("")) {
                holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.answer_btn_answeredselector));
            } else {
                holder.background.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.result_not_answer_selector));
            }
        }
        // 设置答案序号
        holder.numberView.setText((position + 1) + "");
        // 设置Item的OnClickListener（页面跳转）
        holder.layout.setOnClickListener(new PageNavigateListener(context, position, viewPager, container, subjectName,
                type));

        // The number label, position + 1 (so position 0 shows 1), and a new click listener are set
        // on every bind, so a recycled cell reflects its current position.
        return convertView;
    }
}
