/*
 * Imports bundled databases on a background thread, guarding each of the three imports with its
 * own preference flag. A flag is written only when its import returns true, so a completed import
 * is skipped on later runs and a failed one is tried again. localInitNeeded stays true throughout,
 * so handler messages leave the progress dialog open until this task posts 1000.
 */
package com.callalio.xueyi.sdcard.activity;

import com.callalio.xueyi.sdcard.database.SdCardDbImporter;

class MainDbMigrateTask implements Runnable {
    private final MainActivity activity;

    MainDbMigrateTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.localInitNeeded = true;
        SdCardDbImporter importer = new SdCardDbImporter(activity);
        if (!MainActivity.settings.getBoolean("local_database", false)) {
            if (importer.importDatabase("xueyitf_video", "tf_local_database.db", "VideoList",
                    "local_database")) {
                MainActivity.settings.edit().putBoolean("local_database", true).apply();
            }
        }
        if (!MainActivity.settings.getBoolean("local_database_gaoyi", false)) {
            if (importer.importDatabase("xueyitf_video", "gaoyidb.db", "GaoYi",
                    "local_database_gaoyi")) {
                MainActivity.settings.edit().putBoolean("local_database_gaoyi", true).apply();
            }
        }
        if (!MainActivity.settings.getBoolean("local_database_xy_1_2", false)) {
            if (importer.importQuestions()) {
                MainActivity.settings.edit().putBoolean("local_database_xy_1_2", true).apply();
            }
        }
        // Cleared before 1000 is posted; otherwise the handler could run first, still see the flag
        // set and keep the dialog open.
        activity.localInitNeeded = false;

        activity.handler.sendEmptyMessage(1000);
    }
}
