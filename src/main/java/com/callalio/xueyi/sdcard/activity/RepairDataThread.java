/*
 * Applies each video grade repair listed by RepairVideoGradeDatabaseHelper to XueYiAssetsDbHelper,
 * on a background thread. It makes one resetVideoGradeIfChanged call per record and logs the
 * records whose call returns 1.
 */
package com.callalio.xueyi.sdcard.activity;

import java.util.List;

import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.bean.RepairRecord;
import com.callalio.xueyi.sdcard.database.RepairVideoGradeDatabaseHelper;
import com.callalio.xueyi.sdcard.database.XueYiAssetsDbHelper;

class RepairDataThread extends Thread {

	private final MainActivity activity;

	RepairDataThread(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		super.run();
		try {
			List<RepairRecord> videoRepairGrades = RepairVideoGradeDatabaseHelper.getInstance(activity).getVideoRepairGrades();
			XueYiAssetsDbHelper xueYiAssetsDbHelper = XueYiAssetsDbHelper.getInstance(activity);
			int count = videoRepairGrades.size();
			for (int i = 0; i < count; i++) {
				if (1 == xueYiAssetsDbHelper.resetVideoGradeIfChanged(videoRepairGrades.get(i).getVideoId(), (videoRepairGrades.get(i).getGrade()))) {
					Logger.logDebug("repairData", "update：" + videoRepairGrades.get(i).toString());
				}
			}
			// Reached only if every record was processed without an exception; an exception skips
			// this line and is swallowed. repairingVideoGrade is cleared in both cases.
			activity.setRepairVideoGrade(true);
		} catch (Exception e) {
		}
		activity.repairingVideoGrade = false;
	}
}
