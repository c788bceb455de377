/*
 * Fragment that shows a WebView from its layout, enables JavaScript and pinch zoom, and saves the
 * WebView state along with the fragment. The view field is set in onViewCreated, so
 * onSaveInstanceState depends on that method having run first.
 */
package app.cruise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import de.lordenor.sailogy.R;

public class CommunityFragment extends Fragment {

    private static final String TAG = CommunityFragment.class.getSimpleName();

    public WebView webView;

    public boolean webViewReady;

    public CommunityFragment() {
    }

    /**
     * The arguments bundle is empty but set, so the framework can recreate the fragment with the
     * same arguments.
     */
    public static CommunityFragment newInstance() {
        Bundle args = new Bundle();
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sailoxx_community, container, false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the WebView's back/forward list in the bundle; webView is null if the view was
        // never created.
        webView.saveState(outState);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        webView = view.findViewById(R.id.webView_sailoxx);
        webView.getSettings().setJavaScriptEnabled(true);
        // Zoom stays available by gesture while the on-screen zoom buttons are hidden.
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setBuiltInZoomControls(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
    }



}
