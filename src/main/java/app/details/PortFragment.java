/*
 * Shows a port's details, read from the default Realm by the id that newInstance stores under
 * "port_id". Each section is filled from the port and hidden when its data is empty or missing.
 * The map buttons are enabled only when coordinates or territory bounds exist, and the picture
 * strip gets an adapter built from the port's pictures and name. The Realm opened in onCreateView
 * is closed in onDestroyView.
 */
package app.details;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.RightSpacingDecoration;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.model.port.Port;

import io.realm.Realm;

import kotlin.Pair;

import java.util.List;

public class PortFragment extends Fragment {

    public Realm realm;

    public static PortFragment newInstance(final int portId) {
        Bundle arguments = new Bundle();
        arguments.putInt("port_id", portId);
        PortFragment fragment = new PortFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.realm.close();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        this.realm = Realm.getDefaultInstance();
        final View fragmentView = inflater.inflate(R.layout.fragment_port, container, false);
        final Bundle arguments = getArguments();
        final int portId = arguments.getInt("port_id");
        final Port port = this.realm.where(Port.class).equalTo("id", portId).findFirst();
        // Missing port: the details layout is hidden and only the no-information text is shown.
        if (port == null) {
            fragmentView.findViewById(R.id.layout_main).setVisibility(View.GONE);
            fragmentView.findViewById(R.id.textView_no_information).setVisibility(View.VISIBLE);
            return fragmentView;
        }

        TextView textView = fragmentView.findViewById(R.id.textView_name);
        textView.setText(port.getName());

        textView = fragmentView.findViewById(R.id.textView_address);
        textView.setText(port.getAddress());
        // The text is set before the check, but an empty address hides the whole layout_address
        // row.
        if (port.getAddress().isEmpty()) {
            fragmentView.findViewById(R.id.layout_address).setVisibility(View.GONE);
        }

        // The map button is enabled and given a listener only when coordinates exist; otherwise it
        // keeps its inflated state.
        if (port.getCoordinates() != null) {
            Button button = fragmentView.findViewById(R.id.button_google_maps);
            button.setEnabled(true);
            button.setOnClickListener(new PortMapClickListener(this, port));
        }

        textView = fragmentView.findViewById(R.id.textView_currency);
        textView.setText(port.getCurrency());
        if (port.getCurrency().isEmpty()) {
            fragmentView.findViewById(R.id.layout_currency).setVisibility(View.GONE);
        }

        textView = fragmentView.findViewById(R.id.textView_one_way_trips);
        textView.setText(port.getOne_way() ? R.string.yes : R.string.no);

        if (port.getFacilities() != null) {
            // Each pair holds a string resource id for a facility and whether it is available. A
            // pair of (label id, true) becomes the line "label: " followed by the yes string, and
            // the final newline is trimmed before display.
            final List<Pair<Integer, Boolean>> facilities = port.getFacilities().getAsList();
            final StringBuilder facilitiesString = new StringBuilder();
            for (final Pair<Integer, Boolean> facility : facilities) {
                facilitiesString.append(
                        String.format("%s: %s\n",
                                getString(facility.getFirst()),
                                getString(facility.getSecond() ? R.string.yes : R.string.no))
                );
            }
            textView = fragmentView.findViewById(R.id.textView_facilities);
            textView.setText(facilitiesString.toString().trim());
        } else {
            fragmentView.findViewById(R.id.layout_facilities).setVisibility(View.GONE);
        }


        if (port.getSurroundings() != null) {
            final StringBuilder surroundingsString = new StringBuilder();
            // Only non-empty surroundings are added. Each is formatted through its own string
            // resource with the value as the argument and ends in a newline.
            if (! port.getSurroundings().getAirport().isEmpty()) {
                surroundingsString.append(getString(R.string.airport, new Object[]{port.getSurroundings().getAirport()})).append("\n");
            }
            if (! port.getSurroundings().getFerries().isEmpty()) {
                surroundingsString.append(getString(R.string.ferries, new Object[]{port.getSurroundings().getFerries()})).append("\n");
            }
            if (! port.getSurroundings().getTrain_station().isEmpty()) {
                surroundingsString.append(getString(R.string.train_station, new Object[]{port.getSurroundings().getTrain_station()})).append("\n");
            }
            if (! port.getSurroundings().getTop_beach().isEmpty()) {
                surroundingsString.append(getString(R.string.top_beach, new Object[]{port.getSurroundings().getTop_beach()})).append("\n");
            }

            // When all four values are empty nothing was appended, so the section is hidden just
            // as when surroundings are missing.
            if (! surroundingsString.toString().trim().isEmpty()) {
                textView = fragmentView.findViewById(R.id.textView_surroundings);
                textView.setText(surroundingsString.toString());
            } else {
                fragmentView.findViewById(R.id.layout_surroundings).setVisibility(View.GONE);
            }
        } else {
            fragmentView.findViewById(R.id.layout_surroundings).setVisibility(View.GONE);
        }

        if (port.getTerritory() != null) {
            textView = fragmentView.findViewById(R.id.textView_territory);
            textView.setText(port.getTerritory().getName());
            // The territory name is shown whenever a territory exists, but its map button needs
            // non-empty bounds.
            if (! port.getTerritory().getBounds().isEmpty()) {
                Button button = fragmentView.findViewById(R.id.button_territory_maps);
                button.setEnabled(true);
                button.setOnClickListener(new TerritoryMapClickListener(this, port));
            }
        } else {
            fragmentView.findViewById(R.id.layout_territory).setVisibility(View.GONE);
        }

        final RecyclerView recyclerView = fragmentView.findViewById(R.id.recyclerView_images);
        // Horizontal strip of pictures, spaced by RightSpacingDecoration. The adapter is set even
        // when the list is empty, and the whole strip is then hidden.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.addItemDecoration(new RightSpacingDecoration());
        recyclerView.setAdapter(new PictureAdapter(getContext(), port.getPictures(), port.getName()));

        if (port.getPictures().isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        }

        return fragmentView;
    }

}
