/*
 * Checks one category's topic list: the title comes from Category_Name, the topics come from
 * topics-<id>.json, and a cell launches TopicsDetails with Topic_Link and Topic_Title.
 */
package com.torlevik.jeemainsandadvancedexaminationguide;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class TopicsListTest extends BackendTestBase {

    /**
     * Category_Id selects the data file, so 7 gets the default topics-7.json, and any other id
     * finds no file until a test serves one.
     */
    static TopicsList open(int categoryId) {
        return start(TopicsList.class, new Intent(RuntimeEnvironment.getApplication(), TopicsList.class)
                .putExtra("Category_Id", categoryId).putExtra("Category_Name", "Physics"));
    }

    @Test
    public void theCategorysTopicsFillTheGridAndACellOpensItsPage() throws Exception {
        TopicsList activity = open(7);
        assertEquals("Physics", activity.getTitle().toString());
        GridView grid = filledGrid(activity);
        assertEquals(1, grid.getAdapter().getCount());
        View cell = grid.getAdapter().getView(0, null, grid);
        assertEquals("Optics", text(cell, R.id.txtTopicTitle));
        // Optics has an empty image URL, so binding its cell raises this toast.
        assertEquals("Empty Image URL", toast());
        final ImageView image = cell.findViewById(R.id.imgTopicImage);
        waitFor(() -> image.getDrawable() != null);

        cell.performClick();
        Intent intent = nextStarted();
        assertEquals(TopicsDetails.class.getName(), intent.getComponent().getClassName());
        assertEquals(PAGES + "Optics.html", intent.getStringExtra("Topic_Link"));
        assertEquals("Optics", intent.getStringExtra("Topic_Title"));
    }

    @Test
    public void anUnknownCategoryOffersRetryAndAFieldMissingLeavesTheGridUnset() throws Exception {
        // No topics-9.json exists at first, so the first fetch fails.
        TopicsList activity = open(9);
        // The bad entry lacks topic_image_url, which is enough to make parsing fail.
        GridView grid = retryPastAFailureAndAMissingField(activity, "topics-9.json",
                "[{\"topic_title\": \"No image\", \"topic_link\": \"" + PAGES + "x.html\"}]", "[" + topic("Waves", "") + "]");
        assertEquals("Waves", text(grid.getAdapter().getView(0, null, grid), R.id.txtTopicTitle));
    }
}
