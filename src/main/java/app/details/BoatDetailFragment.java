/*
 * Shows one boat's stored details, looked up by id in the default Realm, or a no-information panel
 * when there is nothing to show. newInstance puts the id into the arguments bundle. onCreateView
 * opens a Realm, reads the boat and fills the layout's text views, the marina button, the picture
 * strip and the equipment list. onDestroyView closes that Realm. The boat and any lists handed to
 * the adapters come from that Realm instance, so they are used only between these two callbacks.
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
import de.lordenor.sailogy.model.boat.Boat;

import io.realm.Realm;

import kotlin.Pair;

import java.util.List;
import java.util.Locale;

public class BoatDetailFragment extends Fragment {
    /**
     * Opened in onCreateView and closed in onDestroyView; the boat read through it is a managed
     * Realm object and stays usable only while this instance is open.
     */
    public Realm realm;

    /**
     * The id is stored under "boat_id", the key onCreateView reads back; for example
     * newInstance(7) yields a fragment whose arguments hold boat_id = 7.
     */
    public static BoatDetailFragment newInstance(int boatId) {
        Bundle args = new Bundle();
        args.putInt("boat_id", boatId);
        BoatDetailFragment fragment = new BoatDetailFragment();
        // Arguments may only be set while the fragment's state has not been saved
        fragment.setArguments(args);
        return fragment;
    }

    // Closes the Realm opened in onCreateView
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opening a new instance on every view creation matches the single close in onDestroyView,
        // so a recreated view never uses a closed Realm.
        realm = Realm.getDefaultInstance();
        View layout = inflater.inflate(R.layout.fragment_boat, container, false);
        // Relies on the arguments set by newInstance; Bundle.getInt returns 0 when the key is
        // absent.
        int id = getArguments().getInt("boat_id");
        // findFirst returns null when no stored boat has this id.
        Boat boat = realm.where(Boat.class).equalTo("id", id).findFirst();

        // A missing boat and a boat whose hasData is false both show only the no-information text,
        // and the early return means nothing below has to check boat for null.
        if (boat == null || !boat.hasData()) {
            layout.findViewById(R.id.layout_main).setVisibility(View.GONE);
            layout.findViewById(R.id.textView_no_information).setVisibility(View.VISIBLE);
            return layout;
        }

        ((TextView) layout.findViewById(R.id.textView_name)).setText(boat.getName());
        ((TextView) layout.findViewById(R.id.textView_description)).setText(boat.getDescription());
        ((TextView) layout.findViewById(R.id.textView_year)).setText(String.valueOf(boat.getYear()));
        // The refit year is optional; when it is null the view keeps whatever text the layout
        // gives it.
        if (boat.getRefit_year() != null)
            ((TextView) layout.findViewById(R.id.textView_refit_year)).setText(String.valueOf(boat.getRefit_year()));
        ((TextView) layout.findViewById(R.id.textView_length)).setText(String.format(Locale.getDefault(), "%.2fm", boat.getLength()));
        ((TextView) layout.findViewById(R.id.textView_beam)).setText(String.format(Locale.getDefault(), "%.2fm", boat.getBeam()));
        ((TextView) layout.findViewById(R.id.textView_draft)).setText(String.format(Locale.getDefault(), "%.2fm", boat.getDraft()));
        ((TextView) layout.findViewById(R.id.textView_berths)).setText(String.valueOf(boat.getBerths()));
        ((TextView) layout.findViewById(R.id.textView_dinette_beds)).setText(String.valueOf(boat.getDinette_beds()));
        ((TextView) layout.findViewById(R.id.textView_wc)).setText(String.valueOf(boat.getWc()));

        // The cabins_value string takes its four arguments in this order: total, double, single,
        // double bulk. ModelDetailFragment formats layout cabins with the same resource.
        if (boat.getCabins() != null)
            ((TextView) layout.findViewById(R.id.textView_cabins)).setText(getString(
                    R.string.cabins_value,
                    boat.getCabins().getTotal(),
                    boat.getCabins().getDouble(),
                    boat.getCabins().getSingle(),
                    boat.getCabins().getDouble_bulk()
            ));
        // Company name and description go on two lines of one view.
        if (boat.getCharter_company() != null)
            ((TextView) layout.findViewById(R.id.textView_charter_company)).setText(String.format("%s\n%s", boat.getCharter_company().getName(), boat.getCharter_company().getDescription()));

        // The button shows the marina's name and address. A click listener is attached only when
        // coordinates exist, because MarinaMapClickListener reads them without a check; otherwise
        // the button shows text and does nothing when tapped.
        if (boat.getMarina() != null) {
            Button button = (Button) layout.findViewById(R.id.button_marina);
            button.setText(String.format("%s\n%s", boat.getMarina().getName(), boat.getMarina().getAddress()));
            if (boat.getMarina().getCoordinates() != null)
                button.setOnClickListener(new MarinaMapClickListener(this, boat));
        }

        ((TextView) layout.findViewById(R.id.textView_skipper)).setText(boat.getSkipper());

        // Pictures scroll sideways, with RightSpacingDecoration adding space to the right of
        // items. PictureAdapter also receives the boat name.
        RecyclerView rvImages = (RecyclerView) layout.findViewById(R.id.recyclerView_images);
        rvImages.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvImages.addItemDecoration(new RightSpacingDecoration());
        rvImages.setAdapter(
                new PictureAdapter(
                        getContext(),
                        boat.getPictures(),
                        boat.getName()
                )
        );
        // The adapter is set even for an empty list; only the strip is hidden.
        if (boat.getPictures().isEmpty())
            rvImages.setVisibility(View.GONE);

        // Without equipment data this list gets neither a layout manager nor an adapter, so it
        // shows nothing.
        if (boat.getEquipments() != null) {
            RecyclerView rvEquipments = (RecyclerView) layout.findViewById(R.id.recyclerView_equipments);
            rvEquipments.setLayoutManager(new LinearLayoutManager(getContext()));
            rvEquipments.setAdapter(new EquipmentAdapter(boat.getEquipments().getAsList()));
            // With nested scrolling off, the list scrolls along with its scrolling parent instead
            // of taking the scroll itself.
            rvEquipments.setNestedScrollingEnabled(false);
        }

        return layout;
    }

    /**
     * Each entry pairs a string resource id for the equipment name with a flag shown as yes or no.
     */
    class EquipmentAdapter extends RecyclerView.Adapter {
        public List<Pair<Integer, Boolean>> equipments;

        public EquipmentAdapter(List<Pair<Integer, Boolean>> equipments) {
            this.equipments = equipments;
        }

        @Override
        public int getItemCount() {
            return equipments.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            EquipmentViewHolder viewHolder = (EquipmentViewHolder) holder;
            Pair<Integer, Boolean> equipment = equipments.get(position);
            // setText(int) treats the integer as a string resource id, so getFirst must hold a
            // resource id, not a number to display.
            viewHolder.nameView.setText(equipment.getFirst());
            viewHolder.valueView.setText(equipment.getSecond() ? R.string.yes : R.string.no);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_boat_equipment, parent, false);
            return new EquipmentViewHolder(v);
        }

        /**
         * Both text views are looked up once when the holder is created, so binding does no view
         * lookups.
         */
        class EquipmentViewHolder extends RecyclerView.ViewHolder {

            public TextView nameView;
            public TextView valueView;

            public EquipmentViewHolder(View itemView) {
                super(itemView);
                nameView = (TextView) itemView.findViewById(R.id.textView_equipment);
                valueView = (TextView) itemView.findViewById(R.id.textView_equipment_value);
            }
        }
    }
}
