/*
 * Runs the repair-grade helper's asset copy on a background thread and stores the outcome in that
 * helper's ready flag, false on I/O failure.
 */
package com.callalio.xueyi.sdcard.database;

import java.io.IOException;

final class DatabaseCopyThread extends Thread{
    @Override
    public void run()
    {
        super.run();
        try
        {
            RepairVideoGradeDatabaseHelper.ready = RepairVideoGradeDatabaseHelper.copyDatabaseFromAssets();
        }
        catch (IOException e)
        {
            RepairVideoGradeDatabaseHelper.ready = false;
            e.printStackTrace();
        }
    }
}
