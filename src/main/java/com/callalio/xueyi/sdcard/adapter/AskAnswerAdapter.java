/*
 * List adapter for question-and-answer rows: each row shows an ask time, ask text, answer time and
 * answer text from a PaperBean, with both times passed through formatDate. Rows recycle an
 * AskAnswerViewHolder stored as the view's tag, and each of the four views is hidden when its
 * value is null or empty. Read or parse failures show a server-error dialog whose OK button
 * finishes the hosting activity, so the context must be an Activity.
 */
package com.callalio.xueyi.sdcard.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.callalio.xueyi.sdcard.bean.PaperBean;
import com.callalio.xueyi.sdcard.online.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class AskAnswerAdapter extends BaseAdapter{
	Context context;
	LayoutInflater inflater;
	private List<PaperBean> items;
/**
 * Leaves context, items and inflater null, so getCount and getView only work on instances built
 * with the other constructor.
 */
public AskAnswerAdapter(){}
 public AskAnswerAdapter(Context context,List<PaperBean> items){
	  this.context=context;
	  this.items=items;
	  inflater=LayoutInflater.from(context);
 }
	public int getCount() {
		return items.size();
	}

		public Object getItem(int arg0) {
			return items.get(arg0);
	}
		
		/**
		 * Every row reports id 0.
		 */
		public long getItemId(int arg0) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			AskAnswerViewHolder holder;
			// Inflation and view lookup happen only for a new row; a recycled row reuses the
			// holder from its tag.
			if(convertView==null){
				holder=new AskAnswerViewHolder();
				convertView=inflater.inflate(R.layout.topic_answer_info_ask_and_answer_item, null);
				holder.askTime=(TextView)convertView.findViewById(R.id.topic_answer_of_my_ask_time);
				holder.askContent=(TextView)convertView.findViewById(R.id.topic_answer_of_my_ask_content);
				holder.answerTime=(TextView)convertView.findViewById(R.id.topic_answer_of_my_answer_time);
				holder.answerContent=(TextView)convertView.findViewById(R.id.topic_answer_of_my_answer_content);
				convertView.setTag(holder);
			}else{
				holder=(AskAnswerViewHolder)convertView.getTag();
			}
			// These defaults stay empty if the reads below throw, so the fields not yet read hide
			// their views, while values read before the exception are still shown.
			String askTime="";
			String askContent="";
			String answerTime="";
			String answerContent="";
			try
			{
				askTime=formatDate(items.get(position).getAskTime());
				askContent=items.get(position).getAskContent();
				answerTime=formatDate(items.get(position).getAnswerTime());
				answerContent=items.get(position).getAnswerContent();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				new AlertDialog.Builder((Activity)context)
				.setIcon(R.drawable.icon_dialog)
				.setTitle("服务器出错")
				.setMessage(ex.toString())
				.setPositiveButton("确定", new ErrorDialogOkListener(this)).show();
			}
			//设置提问时间
			if(askTime!=null && !askTime.equals(""))
			{
			   holder.askTime.setVisibility(View.VISIBLE);
			   // The time is wrapped in a backspace character on each side.
			   holder.askTime.setText("\b"+askTime+"\b");
			}
			else
				holder.askTime.setVisibility(View.GONE);
			//设置提问内容
			if(askContent!=null && !askContent.equals(""))
			{
				holder.askContent.setVisibility(View.VISIBLE);
				holder.askContent.setText("我 ： "+askContent);
			}
			else
				holder.askContent.setVisibility(View.GONE);
			//设置回答时间
			if(answerTime!=null && !answerTime.equals(""))
			{
				holder.answerTime.setVisibility(View.VISIBLE);
				holder.answerTime.setText("\b"+answerTime+"\b");
			}
			else
				holder.answerTime.setVisibility(View.GONE);
			//设置回答内容
			if(answerContent!=null && !answerContent.equals(""))
			{
				holder.answerContent.setVisibility(View.VISIBLE);
				holder.answerContent.setText(answerContent);
			}
			else
				holder.answerContent.setVisibility(View.GONE);
			return convertView;
		}
		/**
		 * Parses a yyyy/MM/dd HH:mm:ss string and writes it back without seconds, then turns
		 * slashes into dashes, so a time of 12:30:45 comes out as yyyy-MM-dd 12:30. An empty input
		 * returns empty at once. On a parse error the dialog is shown and the result stays empty,
		 * which hides the time view.
		 */
		private String formatDate(String dateString)
		{
			String resultDate="";
			if(dateString.equals(""))
				resultDate="";
			else
			{
				SimpleDateFormat format=new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
				Date date=null;
				try {
					date = format.parse(dateString);
					format=new SimpleDateFormat("yyyy/MM/dd HH:mm");
				    resultDate=format.format(date);
				} catch (ParseException e) {
					e.printStackTrace();
					new AlertDialog.Builder((Activity)context)
					.setIcon(R.drawable.icon_dialog)
					.setTitle("服务器出错")
					.setMessage(e.toString())
					.setPositiveButton("确定", new ParseErrorDialogOkListener(this)).show();
				}
				resultDate=resultDate.replace('/', '-');
			}
			
			return resultDate;
		}
}
