package de.lordenor.sailogy.activities;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.AppUtils;
import app.ServiceHostActivity;
import app.ApiClient;
import app.handlers.AccountCallback;
import app.handlers.ForgotPasswordListener;
import app.handlers.LoginButtonListener;
import app.handlers.LoginFormTokenCallback;
import app.handlers.LoginEditorActionListener;
import app.handlers.LoginTokenCallback;
import app.handlers.RegisterListener;
import app.handlers.SubmitEditorActionListener;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.main.MainActivity;
import de.lordenor.sailogy.model.Account;
import de.lordenor.sailogy.model.api.Login;

import io.realm.Realm;

import java.util.Date;

/**
 * First view of the app when not logged in. Asks for email and password, requests an access token
 * and account information from the API and contains Buttons for forgot password and registration.
 */
public class LoginActivity extends AppCompatActivity {

    public static final String TAG = LoginActivity.class.getSimpleName();
    public ServiceHostActivity serviceHelper;

    public Button loginButton;
    public Button forgotPasswordButton;
    public Button registerButton;

    public EditText emailField;
    public EditText passwordField;

    public int errorCount;
    public SharedPreferences prefs;

    /**
     * Init the activity and checks for a login token. If a token is found the MainActivity is
     * launched. If not, the activity shows the login form; the error count is reset when the
     * last failed login was at least 5 minutes ago.
     *
     * @param savedInstanceState Saved instance state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate so the theme is in place before any view is
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        prefs = getSharedPreferences(
                getString(R.string.preference_login_data), Context.MODE_PRIVATE);
        int accountId = prefs.getInt("accountId", 0);
        String token = prefs.getString("token", null);
        // Skipping the login form needs both a stored token and a non-zero accountId.
        if (token != null && accountId != 0) {
            long tokenDate = prefs.getLong("tokenDate", 0);
            // 86400000 ms is one day. The L keeps 86400000 * 30 = 2,592,000,000 in long range,
            // past the int maximum of 2,147,483,647. A tokenDate of 0 means no stored date and
            // never triggers a refresh.
            if (tokenDate != 0 && new Date().getTime() - tokenDate >= 86400000L * 30) {
                // Refresh the token after 30 days
                ProgressDialog dialog = ProgressDialog.show(LoginActivity.this,
                        getString(R.string.login), getString(R.string.please_wait), true);
                // No return follows, so the login form below is still set up while the refresh
                // runs.
                ApiClient.getService().extendToken(new Login(null, null,
                                "CLIENT_SECRET_PLACEHOLDER"))
                        .enqueue(new LoginTokenCallback(this, dialog));
            } else {
                //Check if account exists in local DB
                Realm realm = Realm.getDefaultInstance();
                Account account = realm.where(Account.class).equalTo("id", accountId).findFirst();
                // The realm is closed right after the lookup; the account is only tested for null
                // afterward.
                realm.close();

                // When the account is missing locally, the login form is shown even though a token
                // exists.
                if (account != null) {
                    openMainActivity();
                    return;
                }
            }
        }

        setContentView(R.layout.activity_login);
        // serviceHelper is only created on paths that reach the login form, which is why onStart
        // and onStop check it for null.
        serviceHelper = new ServiceHostActivity();

        errorCount = prefs.getInt("errorCount", 0);
        long errorDate = prefs.getLong("errorTime", 0);

        // If the last login was at least 5 min ago,
        // we reset the error count to give it a try again
        if (errorCount >= 3 && System.currentTimeMillis() / 1000 - errorDate >= 300) {
            errorCount = 0;
            prefs.edit()
                    .putInt("errorCount", errorCount)
                    .putLong("errorTime", 0)
                    .apply();
        }

        // Get the TextField objects
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);
        loginButton = (Button) findViewById(R.id.button_login);
        forgotPasswordButton = (Button) findViewById(R.id.button_forgot_password);
        registerButton = (Button) findViewById(R.id.button_register);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        loginButton.setOnClickListener(new LoginButtonListener(this));
        forgotPasswordButton.setOnClickListener(new ForgotPasswordListener(this));
        registerButton.setOnClickListener(new RegisterListener(this));
        emailField.setOnEditorActionListener(new SubmitEditorActionListener(this));
        passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        // Show explanation for login with password
        if (!prefs.getBoolean("didShowLoginInfo", false)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.welcome)
                    .setMessage(R.string.login_info)
                    // OK
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            // The flag is stored right after showing, so the welcome dialog appears only on the
            // first launch of this screen.
            prefs.edit().putBoolean("didShowLoginInfo", true).apply();
        }

    }

    /**
     * Requests the account information from the API.
     */
    public void fetchAccount() {
        ProgressDialog dialog = ProgressDialog.show(LoginActivity.this,
                getString(R.string.login), getString(R.string.please_wait));
        ApiClient.getService().getAccount()
                .enqueue(new AccountCallback(this, dialog));
    }

    /**
     * Tries to log in using the API if the input is valid and links to
     * the MainActivity if successful.
     */
    public final void attemptLogin() {
        // If 3 failed login attempts have been made during the last 5 min,
        // we require the user to wait before making another attempt
        if (errorCount >= 3) {
            long errorDate = prefs.getLong("errorTime", 0);
            if (System.currentTimeMillis() / 1000 - errorDate >= 300) {
                errorCount = 0;
                prefs.edit()
                        .putInt("errorCount", errorCount)
                        .putLong("errorTime", 0)
                        .apply();
                // errorCount is 0 now, so this call passes the lockout check and recurses only
                // once.
                attemptLogin();
            } else {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.too_many_login_attempts),
                        Toast.LENGTH_LONG).show();
            }
            return;
        }

        // Both fields are required
        if (emailField.getText().toString().isEmpty()
                || passwordField.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.please_fill_in_all_fields),
                    Toast.LENGTH_LONG).show();
            return;
        }

        if (AppUtils.isConnected(this)) {
            ProgressDialog dialog = ProgressDialog.show(LoginActivity.this,
                    getString(R.string.login), getString(R.string.please_wait));
            Login login = new Login(emailField.getText().toString(),
                    passwordField.getText().toString(), "CLIENT_SECRET_PLACEHOLDER");
            ApiClient.getService().login(login)
                    .enqueue(new LoginFormTokenCallback(this, dialog));
        } else {
            Toast.makeText(this, R.string.no_connection, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Launches the MainActivity and passes the Uuid from the Workplace-intent if launched
     * for a notification.
     */
    public final void openMainActivity() {
        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        String wpuuid = getIntent().getStringExtra("wp-uuid");
        // wp-uuid is forwarded only when the starting intent carried it.
        if (wpuuid != null) {
            intent.putExtra("wp-uuid", wpuuid);
        }
        startActivity(intent);
        // finish removes the login screen, so going back from MainActivity does not return here.
        finish();
    }

    /**
     * Asks for the permissions the logbook needs, then opens the MainActivity; without anything
     * left to ask it opens it right away.
     */
    public static void askRequiredPermissions(LoginActivity activity) {
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, 1);
                return;
            }
        }
        activity.openMainActivity();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        openMainActivity();
    }

    /**
     * Binds the service connection.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (serviceHelper != null) {
            serviceHelper.bind(this);
        }
    }

    /**
     * Unbinds the service connection.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (serviceHelper != null) {
            CustomTabsServiceConnection connection = serviceHelper.connection;
            if (connection != null) {
                unbindService(connection);
                serviceHelper.client = null;
                serviceHelper.connection = null;
            }
        }
    }

}
