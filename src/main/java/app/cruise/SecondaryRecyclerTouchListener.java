package app.cruise;

import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class SecondaryRecyclerTouchListener extends WeatherFragment.ScrollTouchListener {

    public final WeatherFragment fragment;
    public final RecyclerView.n listener;

    public SecondaryRecyclerTouchListener(WeatherFragment fragment, RecyclerView.n listener) {
        fragment.super(null);
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void a(RecyclerView rv, MotionEvent e) {
        final int action = e.getAction();
        // Attaches the listener on press only while the hourly list is idle; shares the hourly
        // offset field.
        if (action == MotionEvent.ACTION_DOWN && WeatherFragment.getHourlyRecycler(fragment).getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            WeatherFragment.setHourlyOffset(fragment, rv.getScrollY());
            rv.a(listener);
        } else if (action == MotionEvent.ACTION_UP && rv.getScrollY() == WeatherFragment.getHourlyOffset(fragment)) {
            rv.b(listener);
        }
    }

}
