/*
 * Builds an ImageListAdapter with one label and one drawable, and checks that its row shows the
 * label with the drawable as the start compound drawable.
 */
package app.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;


import de.lordenor.sailogy.AppTestRunner;
import de.lordenor.sailogy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

@RunWith(AppTestRunner.class)
public class ImageListAdapterTest {
    @Test
    public void rowShowsTextWithItsIconUnderTheAppTheme() {
        // Wrapped in AppTheme so the row inflates with the app's theme attributes rather than the
        // bare application context.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        ImageListAdapter adapter = new ImageListAdapter(context,
                new String[] {context.getString(R.string.app_name)}, new int[] {R.drawable.status_sailing});
        // A null convertView makes the adapter inflate a new row.
        TextView row = (TextView) adapter.getView(0, null, new FrameLayout(context));
        assertEquals("Sailogy", row.getText().toString());
        // Index 0 of the relative compound drawables is the start side.
        assertNotNull(row.getCompoundDrawablesRelative()[0]);
    }
}
