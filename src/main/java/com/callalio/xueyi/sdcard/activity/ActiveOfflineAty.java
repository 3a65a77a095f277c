/*
 * Completes offline activation with a 20-character activation code, using the serial passed in the
 * "serialNumber" extra and the machine code stored under "apk_machine_code". On a click,
 * XueYiCardActiveKey.compareKey checks the code against the serial and machine code.
 * ActiveGuideAty.isSerialValid then checks the serial's period with the date taken from the code.
 * Success stores the serial and code and opens the next screen. It also finishes both this screen
 * and the online guide. Any failure swaps the help text for an error panel, which a tap hides
 * again.
 */
package com.callalio.xueyi.sdcard.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.analytics2.AnalyticsHelper;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.XueYiCardActiveKey;

/**
  * Class description：离线激活
  */
public class ActiveOfflineAty extends Activity implements View.OnClickListener{

	private CheckBox     															installCheckBox;
	private TextView 		 															serialNumberView,machineCodeView;
	private Button         													activeButton;
	EditText																						activeCodeInput;
	private LinearLayout 	 														errorInfoLayout;
	private TextView																		errorTextView;
	LinearLayout																				introLayout;


	private SharedPreferences                 					prefs;


	private String 			 														machineCode;
	private String 			 														serialNumber;
	private String 			 														activeCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);   
		setContentView(R.layout.active_offline);   
		XyApplication.getInstance().addActivity(this);
		// initViews must run first, because loadSavedInfo writes into the text views it finds.
		initViews(); 
		loadSavedInfo();
	}	
	
	private void loadSavedInfo()
	{
		
		prefs = getSharedPreferences("SETTINGInfos", Context.MODE_PRIVATE);  
		machineCode = prefs.getString("apk_machine_code", null);
		// The regex adds a space after every four word characters except at the end, so "ABCDEFGH"
		// shows as "ABCD EFGH"; the stored value stays unspaced.
		if(machineCode.replaceAll("\\w{4}(?!$)", "$0 ")!=null){
			machineCodeView.setText( machineCode.replaceAll("\\w{4}(?!$)", "$0 ") );
		}
		// Without this extra, serialNumber stays null.
		if(getIntent().getStringExtra("serialNumber")!=null){
			serialNumber = getIntent().getStringExtra("serialNumber");
			serialNumberView.setText( serialNumber.replaceAll("\\w{4}(?!$)", "$0 ") );
		}
	}
	
	private void initViews(){
		installCheckBox=(CheckBox)findViewById(R.id.cb_offline_install);

		serialNumberView = (TextView)findViewById(R.id.txtSerialNumber);
    machineCodeView = (TextView)findViewById(R.id.txt_MachineCode);
		activeButton    = (Button)findViewById(R.id.btn_Active);
		activeCodeInput = (EditText)findViewById(R.id.editActiveCode);
		errorInfoLayout  = (LinearLayout)findViewById(R.id.image_errorinfo);
		errorTextView   = (TextView)findViewById(R.id.txtError);
		introLayout     = (LinearLayout)findViewById(R.id.layout_intro);
		
		activeButton.setOnClickListener(this);
		errorInfoLayout.setOnClickListener(this);
		activeCodeInput.addTextChangedListener(new InputChangeWatcher(this));
		activeCodeInput.setOnFocusChangeListener(new InputFocusListener(this));
	}

	private void showErrorInfo(){
		introLayout.setVisibility(View.GONE);
		errorInfoLayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * 展示帮助说明
	 */
	final void showIntroLayout(){
		errorInfoLayout.setVisibility(View.GONE);
		introLayout.setVisibility(View.VISIBLE);
	}

	private void showToast(String msg){
		Toast.makeText(ActiveOfflineAty.this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onClick(View current) {
		if ( current==activeButton )
		{
			//设备的信息，序列号，机器码，激活码
			XueYiCardActiveKey asp    = new XueYiCardActiveKey(); 
			// Spaces are stripped before the length check, so a code typed in groups is accepted;
			// it is then lower-cased for comparison.
			if ( activeCodeInput.getText().toString().replace(" ", "").length()==20 )
			{
				activeCode = activeCodeInput.getText().toString().replace(" ", "").toLowerCase().trim();
				// compareKey returning 0 means the code matches this serial and machine code.
				if ( asp.compareKey(serialNumber.trim(), machineCode.trim(), activeCode)==0 )
				{
					Logger.logDebug(">>>>>>>>>>>", serialNumber.substring(2,4));
					// Characters 2 and 3 of the serial supply the count and unit letters for
					// isSerialValid, and the activation code supplies the start date.
					if(ActiveGuideAty.isSerialValid(asp.getDate(activeCode), 
							serialNumber.substring(2,4))){
						showToast("激活成功");
						//保存序列号与激活码
						prefs.edit().putString("apk_serial_number", serialNumber).commit();
						prefs.edit().putString("apk_active_code", activeCode).commit();
						prefs.edit().putBoolean("is_install_kky", installCheckBox.isChecked()).apply();
						
						// The -2 default, used when no province is stored, sends the user to
						// province and grade setup before the main screen.
						if (prefs.getInt("province_id", -2) == -2) {
							startActivity(new Intent(ActiveOfflineAty.this, ChoiceProvinceAndGrade.class));
						} else {
							startActivity(new Intent(ActiveOfflineAty.this, MainActivity.class));
						}
						// Finishes the online guide as well; the event upload below still runs,
						// because finish does not end this method.
						ActiveGuideAty.closeInstance();
						
						finish();

						// 用户理控事件上传
						SyncManager.uploadControlEvent(this, SettingsStore.getUserId(this),
								SettingsStore.getUsername(this), this.getClass().getName(),
								getString(R.string.ACTIVATION_EVENT_ID2), "激活按钮");
					}else{
						errorTextView.setText("序列号已过期，请联系客服重新激活！");
						showErrorInfo();
					}
				}
				else
				{
					errorTextView.setText("激活验证失败！");
					showErrorInfo();
				}
			}
			else
			{
				//激活码长度不合法 
				errorTextView.setText("激活码不合法，请联系客服重新获取激活码！");
				showErrorInfo();
			}
		}
		// Tapping the error panel brings the help text back.
		if (current==errorInfoLayout){
			showIntroLayout();
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.trackResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.trackPause(this);
	}
}
