/*
 * Reacts to the keyboard's search action on the school screen's search box: an empty box shows a
 * toast, otherwise the keyboard is hidden, the text is passed to the activity's
 * requestPasswordChange with 1, and a search control event is uploaded.
 */
package com.callalio.xueyi.sdcard.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.callalio.analytics.SyncManager;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.online.R;
import com.callalio.xueyi.sdcard.tools.ToastUtils;

class ChoiceSchoolSearchEditorListener implements TextView.OnEditorActionListener{
        final ChoiceSchoolAty choiceSchoolActivity;
        ChoiceSchoolSearchEditorListener(ChoiceSchoolAty act){
            this.choiceSchoolActivity = act;
        }
        @Override
        public boolean onEditorAction(TextView arg0, int arg1, KeyEvent arg2) {
            // Other editor actions fall through to return false and are left to default handling.
            if (arg1 == EditorInfo.IME_ACTION_SEARCH) {
                // Only zero length counts as empty, so text made of spaces still goes on to the
                // request.
                if (choiceSchoolActivity.searchBox.getText() == null
                        || choiceSchoolActivity.searchBox.getText().length() <= 0) {
                    ToastUtils.showToast(choiceSchoolActivity, choiceSchoolActivity.getResources()
                            .getText(R.string.choice_school_search_not_null), Toast.LENGTH_SHORT);
                    // Returning true consumes the action, so no default handling follows.
                    return true;
                }
                InputMethodManager imm = (InputMethodManager) choiceSchoolActivity.searchBox
                        .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(choiceSchoolActivity.searchBox.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

                choiceSchoolActivity.requestPasswordChange(choiceSchoolActivity.searchBox.getText().toString(), 1);

                // 点击后事件点
                SyncManager.uploadControlEvent(choiceSchoolActivity, SettingsStore.getUserId(choiceSchoolActivity),
                        SettingsStore.getUsername(choiceSchoolActivity), getClass().getName(),
                        choiceSchoolActivity.getString(R.string.EDIT_ENTER_SCHOOL_EVENT_ID),
                        "输入学校地区进行搜索");
            }
            // The search path also returns false, so the action is reported as not consumed.
            return false;
        }
    }
