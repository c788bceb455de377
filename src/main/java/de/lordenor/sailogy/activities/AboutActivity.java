package de.lordenor.sailogy.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.ServiceHostActivity;
import app.handlers.ShopLinkListener;
import app.handlers.BooklinkListener;
import app.handlers.BookstoreLinkListener;
import app.handlers.BookMarketLinkListener;
import app.handlers.EbayServiceLinkListener;
import app.handlers.OpenMapsListener;
import app.handlers.BookProductLinkListener;
import app.handlers.CompanyWebsiteLinkListener;

import androidx.appcompat.app.AppCompatActivity;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import de.lordenor.sailogy.R;

/**
 * Shows information about the app and displays the libraries using Gms' OssActivity.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * TAG is never read in this class.
     */
    private static final String TAG = AboutActivity.class.getSimpleName();
    public ServiceHostActivity serviceHelper;

    public TextView addressView;
    public TextView websiteView;
    public TextView whbookView;
    public TextView buchfreundView;
    public TextView achtungView;
    public TextView booklinkView;
    public TextView ebayServiceView;
    public TextView buchhaiView;

    /**
     * Init the activity and sets the content view and toolbar.
     *
     * @param savedInstanceState Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // serviceHelper is set here, before onStart runs, so onStart and onStop can use it without
        // a null check.
        serviceHelper = new ServiceHostActivity();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.about_sailogy);

        ((TextView) findViewById(R.id.version)).setText("1.0.1");

        addressView = (TextView) findViewById(R.id.address_wh_gmbh);
        websiteView = (TextView) findViewById(R.id.website);
        whbookView = (TextView) findViewById(R.id.whbook);
        buchfreundView = (TextView) findViewById(R.id.buchfreund);
        achtungView = (TextView) findViewById(R.id.achtungBuecher);
        booklinkView = (TextView) findViewById(R.id.booklink);
        ebayServiceView = (TextView) findViewById(R.id.ebayService);
        buchhaiView = (TextView) findViewById(R.id.buchhai);

        // Each listener is given this activity; no link target is passed from here.
        addressView.setOnClickListener(new OpenMapsListener(this));
        websiteView.setOnClickListener(new CompanyWebsiteLinkListener(this));
        whbookView.setOnClickListener(new BookProductLinkListener(this));
        buchfreundView.setOnClickListener(new BookstoreLinkListener(this));
        achtungView.setOnClickListener(new ShopLinkListener(this));
        booklinkView.setOnClickListener(new BooklinkListener(this));
        ebayServiceView.setOnClickListener(new EbayServiceLinkListener(this));
        buchhaiView.setOnClickListener(new BookMarketLinkListener(this));
    }

    /**
     * Inflate the menu; this adds items to the action bar if it is present.
     *
     * @param menu Menu.
     * @return Boolean.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_about, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * A menu item was selected.
     *
     * @param item Selected item.
     * @return Boolean.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_oss) {
            // The licence list is shown by the Play Services OSS licenses activity, not by a
            // layout of this app.
            startActivity(new Intent(this, OssLicensesMenuActivity.class));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds the service connection.
     */
    @Override
    public void onStart() {
        super.onStart();
        // This is paired with onStop: each start binds once and each stop unbinds at most once.
        serviceHelper.bind(this);
    }

    /**
     * Unbinds the service connection.
     */
    @Override
    public void onStop() {
        super.onStop();
        CustomTabsServiceConnection connection = serviceHelper.connection;
        // When no connection is held there is nothing to unbind. Unbinding a connection that is
        // not registered throws IllegalArgumentException, so this check and the nulling below must
        // stay together.
        if (connection != null) {
            unbindService(connection);
            // Clearing both fields marks the helper as unbound, so a later onStop without a new
            // bind skips the unbind.
            serviceHelper.client = null;
            serviceHelper.connection = null;
        }
    }

}
