/*
 * Mirrors scrolling: every scroll step reported for the observed recycler is replayed on the
 * fragment's hourly recycler with the same dx and dy, keeping the two lists aligned.
 */
package app.cruise;

import androidx.recyclerview.widget.RecyclerView;

public class SecondaryRecyclerScrollListener extends WeatherFragment.SelfRemovingScrollListener {

    public final WeatherFragment fragment;

    public SecondaryRecyclerScrollListener(WeatherFragment fragment) {
        fragment.super(null);
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        WeatherFragment.getHourlyRecycler(fragment).scrollBy(dx, dy);
    }

}
