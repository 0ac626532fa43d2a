/*
 * Checks MemberActivityAdapter as a plain ListView adapter: Gson parses two beans straight into
 * its model list, the ListView is measured and laid out so both rows are built, and the row texts
 * are read in order.
 */
package app.zalletix.a16010.view.found;

import android.app.Activity;
import android.widget.ListView;

import app.zalletix.a16010.ViewTexts;
import app.zalletix.a16010.model.javabean.found.FoundActivityBean;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

/**
 * Member activities in a list, each row its picture, title and dates (the separator between the
 * dates is blank in the code).
 */
@RunWith(RobolectricTestRunner.class)
public class MemberActivityAdapterTest {
    @Test
    public void rowsShowTitleAndDates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MemberActivityAdapter adapter = new MemberActivityAdapter(activity);
        // The first bean has an empty picture URL and the second has none, and both still produce
        // a row.
        adapter.getModels().addAll(Arrays.asList(new Gson().fromJson("[{itemWikipediaUrl:'',itemWikipediaTitle:'会员日双倍积分',"
                + "startTime:'2024-03-01 10:00:00',endTime:'2024-03-31 23:59:59'},{itemWikipediaTitle:'新会员礼',"
                + "startTime:'2024-04-01 00:00:00',endTime:'2024-04-07 00:00:00'}]", FoundActivityBean[].class)));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        activity.setContentView(list);
        list.measure(0, 0);
        // A 720 by 2000 pixel layout is tall enough for both rows to be created.
        list.layout(0, 0, 720, 2000);
        // Each timestamp is cut to its date with dots for dashes and no time, and start and end
        // run together with nothing between them.
        assertEquals(Arrays.asList("会员日双倍积分", "2024.03.012024.03.31", "新会员礼", "2024.04.012024.04.07"), ViewTexts.of(list));
    }
}
