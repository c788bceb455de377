package app.cruise;

import androidx.recyclerview.widget.RecyclerView;

public class PrimaryRecyclerScrollListener extends WeatherFragment.SelfRemovingScrollListener {

    public final WeatherFragment fragment;

    public PrimaryRecyclerScrollListener(WeatherFragment fragment) {
        // SelfRemovingScrollListener is an inner class of WeatherFragment, so it needs an enclosing
        // fragment instance.
        fragment.super(null);
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Applies the same delta to the wind list so both lists stay aligned.
        WeatherFragment.getWindRecycler(fragment).scrollBy(dx, dy);
    }

}
