/*
 * Shows a territory's insider infos as a paged list ordered by "-created_at". onCreateView reads
 * the territory id from the arguments, wires the recycler view, adapter and
 * InfiniteScrollListener, and requests the first page. The static accessors let the scroll
 * listener and InsiderInfosCallback read and change the shared paging state. Each request raises
 * the page and sets the loading flag before the call is queued. The callback appends results to
 * the list the adapter shows and clears the flag.
 */
package app.insider;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ApiClient;
import app.AppUtils;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.territory.InsiderInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Displays a list of insider infos.
 */
public class InsiderInfoListFragment extends Fragment {

    /**
     * Log tag that InsiderInfosCallback also uses.
     */
    public static final String TAG = "p";
    /**
     * Shared with the adapter in onCreateView. Each new page is added to this same list, and then
     * the adapter is notified.
     */
    public List<InsiderInfo> insiderInfos = new ArrayList<>();
    /**
     * Copied from the last page's metadata. It is false until a page arrives, so reaching the end
     * before then shows the no-more message.
     */
    public boolean hasMore = false;
    /**
     * Last page requested. It starts at 0, so the first request asks for page 1, and a failed
     * request lowers it again.
     */
    public int page = 0;
    /**
     * True while a page request is in flight. It is set in loadInsiderInfos and reset by
     * InsiderInfosCallback on every outcome.
     */
    public boolean loading = false;
    public int territoryId;
    public RecyclerView recyclerView;
    public InsiderInfoAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * These three counts are written by InfiniteScrollListener on each downward scroll and then
     * read back for its end-of-list test.
     */
    public int visibleItemCount;
    public int totalItemCount;
    public int firstVisibleItem;
    public TextView noInformationView;
    public ProgressBar progressBar;

    /**
     * Static accessors over the fields, used by the scroll listener and the list callback.
     */
    public static List getInsiderInfos(InsiderInfoListFragment fragment) {
        return fragment.insiderInfos;
    }

    public static boolean getHasMore(InsiderInfoListFragment fragment) {
        return fragment.hasMore;
    }

    public static int getFirstVisibleItem(InsiderInfoListFragment fragment) {
        return fragment.firstVisibleItem;
    }

    public static void loadMore(InsiderInfoListFragment fragment) {
        fragment.loadInsiderInfos();
    }

    public static InsiderInfoAdapter getAdapter(InsiderInfoListFragment fragment) {
        return fragment.adapter;
    }

    public static TextView getNoInformationView(InsiderInfoListFragment fragment) {
        return fragment.noInformationView;
    }

    public static boolean isLoading(InsiderInfoListFragment fragment) {
        return fragment.loading;
    }

    public static ProgressBar getProgressBar(InsiderInfoListFragment fragment) {
        return fragment.progressBar;
    }

    public static int getVisibleItemCount(InsiderInfoListFragment fragment) {
        return fragment.visibleItemCount;
    }

    public static LinearLayoutManager getLayoutManager(InsiderInfoListFragment fragment) {
        return fragment.layoutManager;
    }

    public static int getTotalItemCount(InsiderInfoListFragment fragment) {
        return fragment.totalItemCount;
    }

    /**
     * Each setter stores the value and returns it unchanged.
     */
    public static int setFirstVisibleItem(InsiderInfoListFragment fragment, int firstVisibleItem) {
        fragment.firstVisibleItem = firstVisibleItem;
        return firstVisibleItem;
    }

    public static boolean setLoading(InsiderInfoListFragment fragment, boolean loading) {
        fragment.loading = loading;
        return loading;
    }

    public static int setTotalItemCount(InsiderInfoListFragment fragment, int totalItemCount) {
        fragment.totalItemCount = totalItemCount;
        return totalItemCount;
    }

    public static boolean setHasMore(InsiderInfoListFragment fragment, boolean hasMore) {
        fragment.hasMore = hasMore;
        return hasMore;
    }

    public static int setVisibleItemCount(InsiderInfoListFragment fragment, int visibleItemCount) {
        fragment.visibleItemCount = visibleItemCount;
        return visibleItemCount;
    }

    /**
     * Creates a fragment listing the insider infos of a territory.
     *
     * @param territory The territory id.
     * @return The new fragment.
     */
    public static InsiderInfoListFragment newInstance(int territory) {
        // The territory id travels in the arguments bundle, so it is still there when the system
        // recreates the fragment.
        Bundle args = new Bundle();
        args.putInt("territory", territory);
        InsiderInfoListFragment fragment = new InsiderInfoListFragment();
        // set the arguments; setArguments throws if the fragment state has already been saved
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        Bundle bundle = getArguments();
        // Requires creation through newInstance; without arguments getArguments() returns null.
        territoryId = bundle.getInt("territory");

        // no information
        noInformationView = view.findViewById(R.id.textView_no_information);
        progressBar = view.findViewById(R.id.progressBar);

        // recycler view
        recyclerView = view.findViewById(R.id.recyclerView);
        // Tells the recycler view that its own size does not change with the adapter's content.
        recyclerView.setHasFixedSize(true);
        // add divider
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        recyclerView.addItemDecoration(divider);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The adapter gets the shared list, so items appended by the callback appear after
        // notifyDataSetChanged.
        adapter = new InsiderInfoAdapter(getActivity(), insiderInfos);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this));
        // Starts the first page load as soon as the views are wired.
        loadInsiderInfos();

        return view;
    }

    /**
     * Load insider infos.
     */
    public final void loadInsiderInfos() {
        // check for connectivity
        if (!AppUtils.isConnected(getActivity())) {
            // When offline, page and loading keep their values, so a later scroll can try the same
            // page again.
            Toast.makeText(getActivity(), R.string.no_connection, Toast.LENGTH_LONG).show();
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        // The page is raised before the call: after page 2, the next request asks for 3. A failed
        // response lowers it back to 2.
        page++;
        // Set before enqueue, so scroll events during the request cannot start another one.
        loading = true;
        // The callback holds this fragment. It resets loading and the progress bar, and on failure
        // it also lowers the page.
        ApiClient.getService().getInsiderInfos(territoryId, null, page, "-created_at").enqueue(new InsiderInfosCallback(this));
    }
}
