/*
 * Checks that RecordAdapter inflates a record row and fills its title and summary. A finished bean
 * gets a summary with its time, counts and the accuracy string followed by "%". An unfinished one
 * gets its time, total and 还未完成. A convertView passed in is reused instead of inflating a new row.
 */
package com.callalio.xueyi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.callalio.xueyi.IdResources;
import com.callalio.xueyi.beans.SubjectRecordBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The record row is inflated from res and its views are found through the pinned ids. */
@RunWith(RobolectricTestRunner.class)
public class RecordAdapterTest {

    private static SubjectRecordBean record(String title, int finished) {
        SubjectRecordBean bean = new SubjectRecordBean();
        bean.setTitle(title);
        bean.setIsFinish(finished);
        bean.setRecordTime("2026-12-14");
        bean.setTotalCount(20);
        bean.setRightCount(15);
        // The accuracy is set as the string "75" and shown as "75%", so the row prints this field
        // rather than working it out from 15 of 20, which would give the same 75.
        bean.setAverageAccuracy("75");
        return bean;
    }

    @Test
    public void rowsShowTitleAndFinishedOrUnfinishedSummary() {
        RecordAdapter adapter = new RecordAdapter(Arrays.asList(record("数学", 1), record("物理", 0)),
                RuntimeEnvironment.getApplication());
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, parent);
        assertEquals("数学", ((TextView) row.findViewById(IdResources.exeRecordItemTitleTV)).getText().toString());
        assertEquals("2026-12-14，共20道题，作对15道题，正确率75%。",
                ((TextView) row.findViewById(IdResources.exeRecordItemContentTV)).getText().toString());

        // Passing the first row back as convertView must return that same view, with its summary
        // refilled for the unfinished record.
        View reused = adapter.getView(1, row, parent);
        assertSame(row, reused);
        assertEquals("2026-12-14，共20道题，还未完成。",
                ((TextView) reused.findViewById(IdResources.exeRecordItemContentTV)).getText().toString());
    }
}
