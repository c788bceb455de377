/*
 * Attaches and detaches a scroll listener on a recycler in response to touches, gated on the wind
 * recycler. A press while the wind recycler is idle stores the touched list's scroll offset in the
 * fragment and adds the listener; a release at that same offset removes it again.
 */
package app.cruise;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class PrimaryRecyclerTouchListener extends WeatherFragment.IdleTouchListener {

    public final WeatherFragment fragment;
    public final RecyclerView.OnScrollListener listener;

    public PrimaryRecyclerTouchListener(WeatherFragment fragment, RecyclerView.OnScrollListener listener) {
        fragment.super(null);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        final int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN && WeatherFragment.getWindRecycler(fragment).getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            WeatherFragment.setHourlyOffset(fragment, rv.getScrollY());
            rv.addOnScrollListener(listener);
        } else if (action == MotionEvent.ACTION_UP && rv.getScrollY() == WeatherFragment.getHourlyOffset(fragment)) {
            rv.removeOnScrollListener(listener);
        }
    }

}
