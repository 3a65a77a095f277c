/*
 * Shows the signed-in user's name and a change-password row. Tapping the row opens GaiMiMaAty and
 * then sends a control event through SyncManager with the user's id, name, this class name and a
 * resource event id. The back button is handled by UserSetUpBackListener.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.base.BaseSwipeBackActivity;
import com.callalio.xueyi.sdcard.online.R;

public class UserCenter_SetUpAty extends BaseSwipeBackActivity implements
		View.OnClickListener {

	public RelativeLayout changePwdLayout;
	public TextView userNameView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aty_usercenter);
		initTitleBar();

		titleText.setText(getResources().getText(R.string.user_info));
		rightLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new UserSetUpBackListener(this));

		userNameView = (TextView) findViewById(R.id.tv_user_center_userName);
		// The name comes from SettingsStore each time the screen is created, so it is not
		// refreshed while the screen stays open.
		userNameView.setText(SettingsStore.getUsername(this));

		changePwdLayout = (RelativeLayout) findViewById(R.id.RL_user_center_GaiMiMa);
		changePwdLayout.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// Only the change-password row registers this listener; any other id does nothing.
		switch (v.getId()) {
		case R.id.RL_user_center_GaiMiMa:
			Intent intent = new Intent(UserCenter_SetUpAty.this,
					GaiMiMaAty.class);
			startActivity(intent);
			// The event is sent after startActivity returns, so it is recorded whether or not the
			// password is later changed.
			SyncManager.uploadControlEvent(this,
					SettingsStore.getUserId(this),
					SettingsStore.getUsername(this), getClass().getName(),
					getString(R.string.USER_CENTER_GAIMIMA_EVENT_ID), "修改密码");
			break;

		default:
			break;
		}

	}

}
