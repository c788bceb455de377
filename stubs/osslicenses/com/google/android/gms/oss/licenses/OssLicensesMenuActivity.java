// Stand-in for OssLicensesMenuActivity (com.google.android.gms:play-services-oss-licenses, the list of open-source licences), which no registry serves: a plain list of the libraries and their licences.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class OssLicensesMenuActivity extends Activity {

    /**
     * A fixed list of names that cannot be tapped, unlike the library's activity, which lists the
     * licences its Gradle plugin gathered and opens each one's text.
     */
    private static final String[] LICENSES = {
            "AndroidX libraries — Apache License 2.0",
            "Material Components for Android — Apache License 2.0",
            "Google Play services and Firebase — Android Software Development Kit License",
            "Glide — BSD, part MIT and Apache License 2.0",
            "Retrofit — Apache License 2.0",
            "OkHttp — Apache License 2.0",
            "Gson — Apache License 2.0",
            "Realm — Apache License 2.0",
            "Kotlin standard library — Apache License 2.0",
            "Dots Indicator — Apache License 2.0",
            "WeatherIconView — Apache License 2.0",
            "PhotoView — Apache License 2.0",
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Open source licenses");
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, LICENSES));
        setContentView(list);
    }
}
