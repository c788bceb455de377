/*
 * Shows one boat model's stored details, looked up by id in the default Realm, or a no-information
 * panel when no model matches. newInstance stores the id, onCreateView opens a Realm and fills the
 * name, year, manufacturer, type, a picture strip and a list of layouts, and onDestroyView closes
 * the Realm. Each layout row shows its WC and cabin counts next to its picture. Tapping a row
 * opens that picture on its own slide screen.
 */
package app.details;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import app.log.BottomSpacingDecoration;
import app.log.RightSpacingDecoration;

import de.lordenor.sailogy.R;
import de.lordenor.sailogy.activities.ScreenSlidePagerActivity;
import de.lordenor.sailogy.model.boat.model.Layout;
import de.lordenor.sailogy.model.boat.model.Model;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;

public class ModelDetailFragment extends Fragment {
    /**
     * Opened in onCreateView and closed in onDestroyView; the model and its picture and layout
     * lists come from this instance.
     */
    public Realm realm;

    /**
     * The id goes under "model_id", the key onCreateView reads.
     */
    public static ModelDetailFragment newInstance(int modelId) {
        Bundle args = new Bundle();
        args.putInt("model_id", modelId);
        ModelDetailFragment fragment = new ModelDetailFragment();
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
        // A new instance per view creation pairs with the single close in onDestroyView.
        realm = Realm.getDefaultInstance();
        View layout = inflater.inflate(R.layout.fragment_model, container, false);
        int id = getArguments().getInt("model_id");
        Model model =
                realm.where(Model.class).equalTo("id", id).findFirst();

        // Only a missing model triggers the fallback; unlike the boat screen, there is no hasData
        // check.
        if (model == null) {
            layout.findViewById(R.id.layout_main).setVisibility(View.GONE);
            layout.findViewById(R.id.textView_no_information).setVisibility(View.VISIBLE);
            return layout;
        }

        ((TextView) layout.findViewById(R.id.textView_name)).setText(model.getName());
        // The year is optional; when it is null the layout's default text stays.
        if (model.getYear() != null)
            ((TextView) layout.findViewById(R.id.textView_year)).setText(String.valueOf(model.getYear()));
        ((TextView) layout.findViewById(R.id.textView_manufacturer)).setText(model.getManufacturer().getName());
        ((TextView) layout.findViewById(R.id.textView_type)).setText(model.getType());

        // Horizontal picture strip with spacing on the right. The adapter is set even when the
        // strip is hidden below.
        RecyclerView rvImages = (RecyclerView) layout.findViewById(R.id.recyclerView_images);
        rvImages.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        rvImages.addItemDecoration(new RightSpacingDecoration());
        rvImages.setAdapter(
                new PictureAdapter(
                        getContext(),
                        model.getPictures(),
                        model.getName()
                )
        );
        if (model.getPictures().isEmpty())
            rvImages.setVisibility(View.GONE);

        // Layouts are listed vertically with BottomSpacingDecoration. Nested scrolling is off, so
        // the enclosing scrolling parent moves them.
        RecyclerView layouts = (RecyclerView) layout.findViewById(R.id.recyclerView_layouts);
        layouts.setLayoutManager(new LinearLayoutManager(getContext()));
        layouts.addItemDecoration(new BottomSpacingDecoration());
        layouts.setAdapter(new LayoutAdapter(
                model.getLayouts()
        ));
        layouts.setNestedScrollingEnabled(false);
        // When there are no layouts, the whole layouts section is hidden, not just the list.
        if (model.getLayouts().isEmpty())
            layout.findViewById(R.id.layout_layouts).setVisibility(View.GONE);

        return layout;
    }

    /**
     * Binds each Layout into a text description plus a picture loaded through Glide.
     */
    class LayoutAdapter extends RecyclerView.Adapter {
        public List<Layout> layouts;

        public LayoutAdapter(List<Layout> layouts) {
            this.layouts = layouts;
        }

        @Override
        public int getItemCount() {
            return layouts.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LayoutViewHolder viewHolder = (LayoutViewHolder) holder;
            Layout layout = layouts.get(position);

            // Builds text such as "WC 2", then, only when cabin data exists, a newline, the cabins
            // label, another newline and the cabins_value string. The counts are formatted with
            // the device locale.
            StringBuilder builder = new StringBuilder();
            builder.append(String.format(Locale.getDefault(), "%s %d", ModelDetailFragment.this.getString(R.string.wc_txt), layout.getWc()));

            if (layout.getCabins() != null) {
                builder.append("\n");
                builder.append(ModelDetailFragment.this.getString(R.string.cabins_txt));
                builder.append("\n");
                builder.append(ModelDetailFragment.this.getString(
                        R.string.cabins_value,
                        layout.getCabins().getTotal(),
                        layout.getCabins().getDouble(),
                        layout.getCabins().getSingle(),
                        layout.getCabins().getDouble_bulk()
                ));
            }

            viewHolder.descriptionView.setText(builder.toString());
            // Glide loads the layout picture into the row's image view, using the fragment's
            // context.
            Glide
                    .with(ModelDetailFragment.this.getContext())
                    .load(layout.getPicture())
                    .into(viewHolder.pictureView);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_model_layout, parent, false);
            return new LayoutViewHolder(v);
        }

        /**
         * Holds the row's views and acts as its own click listener, registered on the whole row.
         */
        class LayoutViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

            public TextView descriptionView;
            public ImageView pictureView;

            public LayoutViewHolder(View itemView) {
                super(itemView);
                descriptionView = (TextView) itemView.findViewById(R.id.textView_layout);
                pictureView = (ImageView) itemView.findViewById(R.id.imageView_layout);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View v) {
                // NO_POSITION means the row is no longer bound to an adapter item, for example
                // while the list is changing, so the click is ignored rather than reading a wrong
                // index.
                int position = getAdapterPosition();
                if (position == RecyclerView.NO_POSITION)
                    return;
                Layout layout = LayoutAdapter.this.layouts.get(position);

                // Opens only this layout's picture, with an empty title.
                Intent detailIntent = ScreenSlidePagerActivity.createSingleIntent(
                        ModelDetailFragment.this.getContext(),
                        layout.getPicture(),
                        ""
                );

                ModelDetailFragment.this.startActivity(detailIntent, null);
            }
        }
    }
}
