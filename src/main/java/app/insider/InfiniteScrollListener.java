/*
 * Loads the next page of insider infos when the user scrolls down to the end of the list, or says
 * there are no more. It writes the layout manager's counts into the fragment, then reads the
 * fragment's loading and has-more flags to decide.
 */
package app.insider;

import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import de.lordenor.sailogy.R;

/**
 * Listens to infinite scroll.
 */
public class InfiniteScrollListener extends RecyclerView.OnScrollListener {

    public final InsiderInfoListFragment fragment;

    public InfiniteScrollListener(InsiderInfoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        //check for scroll down
        if (dy > 0) {
            InsiderInfoListFragment.setVisibleItemCount(fragment,
                    InsiderInfoListFragment.getLayoutManager(fragment).getChildCount());
            InsiderInfoListFragment.setTotalItemCount(fragment,
                    InsiderInfoListFragment.getLayoutManager(fragment).getItemCount());
            InsiderInfoListFragment.setFirstVisibleItem(fragment,
                    InsiderInfoListFragment.getLayoutManager(fragment).findFirstVisibleItemPosition());

            // The loading flag stops a second request from starting while a page is still on its
            // way.
            if (!InsiderInfoListFragment.isLoading(fragment)) {
                // True at the bottom: for example, 5 visible items starting at position 15 of 20
                // gives 5 + 15 = 20 >= 20.
                if ((InsiderInfoListFragment.getVisibleItemCount(fragment) + InsiderInfoListFragment
                        .getFirstVisibleItem(fragment)) >= InsiderInfoListFragment.getTotalItemCount(fragment)) {

                    if (InsiderInfoListFragment.getHasMore(fragment)) {
                        InsiderInfoListFragment.loadMore(fragment);
                    } else {
                        // Shown again on every further downward scroll past the end of the list.
                        Toast.makeText(fragment.getActivity(), R.string.no_more_insiderinfos, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
