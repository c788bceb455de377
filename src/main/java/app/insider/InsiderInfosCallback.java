package app.insider;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.api.InsiderInfosList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.IOException;

/**
 * Insider infos callback.
 */
public class InsiderInfosCallback implements Callback<InsiderInfosList> {

    public final InsiderInfoListFragment fragment;

    public InsiderInfosCallback(InsiderInfoListFragment insiderInfoListFragment) {
        this.fragment = insiderInfoListFragment;
    }

    @Override
    public void onFailure(Call<InsiderInfosList> request, Throwable t) {
        Log.d(InsiderInfoListFragment.TAG, "onFailure(): request = [" + request + "]\n " + t, t);
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.error_no_internet, Toast.LENGTH_SHORT).show();
        }
        // The loading flag is reset on failure too, and the page is asked for again on the next
        // scroll, or the infinite scroll would skip it.
        fragment.page--;
        InsiderInfoListFragment.setLoading(fragment, false);
        InsiderInfoListFragment.getProgressBar(fragment).setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Call<InsiderInfosList> call, Response<InsiderInfosList> response) {
        InsiderInfosList list = response.body();
        if (response.isSuccessful() && list != null) {
            // Appended to the list the adapter shares, so the loaded pages accumulate in order.
            InsiderInfoListFragment.getInsiderInfos(fragment).addAll(list.getData());
            // hasMore decides whether scrolling to the end loads again or shows the no-more toast.
            InsiderInfoListFragment.setHasMore(fragment, list.getMeta().getHas_more());
            InsiderInfoListFragment.getAdapter(fragment).notifyDataSetChanged();
            // show no information view if there are no insider infos
            if (list.getMeta().getTotal_objects() == 0) {
                InsiderInfoListFragment.getNoInformationView(fragment).setVisibility(View.VISIBLE);
            } else {
                // hidden again once a reload finds some (after a first tip is added)
                InsiderInfoListFragment.getNoInformationView(fragment).setVisibility(View.GONE);
            }
        } else {
            Log.d(InsiderInfoListFragment.TAG, "response unsuccessful: " + call.request());
            fragment.page--;
            if (response.errorBody() != null) {
                try {
                    String errorString = response.errorBody().string();
                    Log.d(InsiderInfoListFragment.TAG, errorString);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs on both branches so a later scroll can load again.
        InsiderInfoListFragment.setLoading(fragment, false);
        InsiderInfoListFragment.getProgressBar(fragment).setVisibility(View.GONE);
    }
}
