/*
 * Handles the server reply to a GradeAreaLoader request. A fetch reply carrying Grade is turned
 * into local grade and province values and stored in SettingsStore, unless a pending update is
 * first sent back to the server; the result then goes to the loader's callback. An update reply
 * only records the success flag.
 */
package com.callalio.xueyi.sdcard.school;

import com.a.a.y;
import com.callalio.kg.toollibrary.log.Logger;
import com.callalio.xueyi.sdcard.activation.SettingsStore;
import com.callalio.xueyi.sdcard.constant.XyApplication;

import org.json.JSONObject;

class GradeAreaListener implements y<JSONObject>
{

	final GradeAreaLoader loader;
	final boolean isUpdate;

	GradeAreaListener(GradeAreaLoader loader , boolean isUpdate)
	{
		this.loader = loader;
		this.isUpdate = isUpdate;
	}

	@Override
	public void a(JSONObject response)
	{
		Logger.logWarn("GETPG", response.toString());
		if (response.has("success_response"))
		{
			JSONObject successRes;

			successRes = response.optJSONObject("success_response");
			if (!isUpdate && successRes.has("Grade"))
			{
				// Server grades are 6 above local ids, so a server Grade of 10 becomes local 4;
				// GradeAreaLoader adds the 6 back when sending.
				int gradeId = successRes.optInt("Grade") - 6;

				int areaId = successRes.optInt("AreaID");

				// Only local grades 4 to 6 with an AreaID of at least 2 are accepted; anything
				// else reports failure and stores nothing.
				if (gradeId < 4 || gradeId > 6 || areaId < 2)
				{
					loader.callback.onResult(false);
					return;
				}

				// Stored values replace nothing here unless both a grade other than -1 and a
				// province other than -2 exist and the fetched ones differ; otherwise the else
				// branch stores the fetched values outright.
				if (SettingsStore.getGradeId(XyApplication.getInstance()) != -1
						&& SettingsStore.getProvinceId(XyApplication.getInstance()) != -2)
				{
					if (gradeId != SettingsStore.getGradeId(XyApplication.getInstance()) || areaId != SettingsStore
							.getProvinceId(XyApplication.getInstance()))
					{
						// If the last update was not recorded as successful, the stored values are
						// sent to the server again instead of being overwritten.
						if (!SettingsStore.isProvinceAndGradeSuccess())
						{
							loader.fetchGradeAndArea(true);
						}
						else
						{
							// 年级格式 4高一 5高二 6高三

							SettingsStore.setGradeId(XyApplication.getInstance(), gradeId);
							SettingsStore.setGradeName(XyApplication.getInstance(), GradeAreaLoader.getGradeName(gradeId));

							// AreaID 从 2 开始

							int provinceID = loader.provinceIds[(areaId - 2) % loader.provinceIds.length];
							SettingsStore.setProvinceId(XyApplication.getInstance(), provinceID);
							SettingsStore.setProvinceName(XyApplication.getInstance(),
									loader.provinceNames[(areaId - 2) % loader.provinceIds.length]);
							SettingsStore.setInitData(XyApplication.getInstance(), true);
						}
					}
				}
				else
				{

					// 年级格式 4高一 5高二 6高三

					SettingsStore.setGradeId(XyApplication.getInstance(), gradeId);
					SettingsStore.setGradeName(XyApplication.getInstance(), GradeAreaLoader.getGradeName(gradeId));

					// AreaID 从 2 开始

					int provinceID = loader.provinceIds[(areaId - 2) % loader.provinceIds.length];
					SettingsStore.setProvinceId(XyApplication.getInstance(), provinceID);
					SettingsStore.setProvinceName(XyApplication.getInstance(),
							loader.provinceNames[(areaId - 2) % loader.provinceIds.length]);
					SettingsStore.setInitData(XyApplication.getInstance(), true);
				}
				loader.callback.onResult(true);
			}
			else if (successRes.has("success"))
			{
				if (successRes.optBoolean("success"))
				{
					SettingsStore.setProvinceAndGradeSuccess(true);
				}
				else
				{
					SettingsStore.setProvinceAndGradeSuccess(false);
				}
			}
			if (!isUpdate && !successRes.has("Grade"))
			{
				loader.callback.onResult(true);
			}

		}

		else
		{
			// Without success_response, an update is marked failed but a fetch caller still gets
			// success, as it does for a fetch reply lacking Grade.
			if (isUpdate)
			{
				SettingsStore.setProvinceAndGradeSuccess(false);
			}
			else
			{
				loader.callback.onResult(true);
			}
		}
	}
}
