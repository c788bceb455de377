/*
 * Carries the fragment to the list's view holders, which cast to this type to open its dialogs.
 */
package app.crewmember;

public class FragmentPassengerListener implements CrewmemberListFragment.PassengerAdapter.PassengerActionListener {
    public final CrewmemberListFragment fragment;

    public FragmentPassengerListener(CrewmemberListFragment fragment) {
        this.fragment = fragment;
    }
}
