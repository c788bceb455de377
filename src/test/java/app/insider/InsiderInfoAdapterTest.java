/*
 * Checks that a recycled row clears its category label. The same view holder is bound first to a
 * tip that has a subject and then to one without, so a label left over from the first bind would
 * fail the second assertion. The tips come from the test server after a login.
 */
package app.insider;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;

import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.Login;
import de.lordenor.sailogy.model.territory.InsiderInfo;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import server.SailogyServer;

@RunWith(AppTestRunner.class)
public class InsiderInfoAdapterTest {

    @Test
    public void aRowReusedForATipWithoutSubjectShowsNoCategory() throws Exception {
        SailogyServer.shared().reset();
        // The auth token must be set before getInsiderInfos is called.
        ApiClient.setAuthToken(ApiClient.getService()
                .login(new Login("anna@example.com", "segeln123", "CLIENT_SECRET_PLACEHOLDER")).execute().body().getToken());
        // newest first: the first tip has no subject, the second one has
        List<InsiderInfo> tips = ApiClient.getService().getInsiderInfos(2, null, 1, "-created_at").execute().body().getData();
        Activity activity = Robolectric.setupActivity(Activity.class);
        InsiderInfoAdapter adapter = new InsiderInfoAdapter(activity, tips);
        // The FrameLayout serves only as the inflation parent. View type 0 is the only type used
        // here.
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        TextView category = row.itemView.findViewById(R.id.insider_info_type);

        adapter.onBindViewHolder(row, 1);
        assertEquals(activity.getResources().getStringArray(R.array.highlight_array)[5], category.getText().toString());
        // Binding position 0 into the same holder copies how the RecyclerView reuses a row.
        adapter.onBindViewHolder(row, 0);
        // Must be the empty string, not the label left from position 1.
        assertEquals("", category.getText().toString());
    }
}
