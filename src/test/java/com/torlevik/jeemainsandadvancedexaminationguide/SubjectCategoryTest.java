/*
 * Checks the category screen: categories.json fills its grid, and a cell launches TopicsList with
 * the category's id and name as extras. The retry path is shared with the other list screens
 * through retryPastAFailureAndAMissingField.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.Test;

public class SubjectCategoryTest extends BackendTestBase {

    @Test
    public void categoriesFillTheGridAndACellOpensItsTopics() throws Exception {
        SubjectCategory activity = start(SubjectCategory.class);
        GridView grid = filledGrid(activity);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Physics", text(cell, R.id.txtCategory));
        assertEquals(View.GONE, activity.findViewById(R.id.downloadBtn).getVisibility());

        cell.performClick();
        Intent intent = nextStarted();
        assertEquals(TopicsList.class.getName(), intent.getComponent().getClassName());
        // The -1 default is returned only when the extra is missing, so this proves that id 7 was
        // passed as an int.
        assertEquals(7, intent.getIntExtra("Category_Id", -1));
        assertEquals("Physics", intent.getStringExtra("Category_Name"));
    }

    @Test
    public void aFailedFetchOffersRetryAndAFieldMissingLeavesTheGridUnset() throws Exception {
        unserve("categories.json");
        SubjectCategory activity = start(SubjectCategory.class);
        // A string category_id ("seven") is what makes parsing fail here.
        GridView grid = retryPastAFailureAndAMissingField(activity, "categories.json",
                "[{\"category_id\": \"seven\", \"subject_category\": \"Physics\"}]", "[{\"category_id\": 8, \"subject_category\": \"Chemistry\"}]");
        assertEquals("Chemistry", text(grid.getAdapter().getView(0, null, grid), R.id.txtCategory));
    }
}
