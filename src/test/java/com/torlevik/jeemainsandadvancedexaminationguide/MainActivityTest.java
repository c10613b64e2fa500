package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends BackendTestBase {

    @Test
    public void homeTopicsFillTheGrid() throws Exception {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final GridView grid = activity.findViewById(R.id.myGridView);
        waitFor(() -> grid.getAdapter() != null);
        assertEquals(2, grid.getAdapter().getCount());
        View row = grid.getAdapter().getView(0, null, grid);
        assertEquals("Syllabus", ((TextView) row.findViewById(R.id.txtTopicTitle)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.downloadBtn).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnSubjectCategory).getVisibility());
        grid.getAdapter().getView(1, null, grid);
        assertEquals("Empty Image URL", ShadowToast.getTextOfLatestToast());
    }
}
