/*
 * Shows a list of Section objects in a RecyclerView, one item_row TextView per section with its
 * title and the reading style applied. A tap on a row hands that row's section to the listener.
 * The constructor keeps the list it is given, so later changes to it show only after the adapter
 * is notified.
 */
package n7;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belrolin.only.Controller;
import com.belrolin.only.R;

import java.util.ArrayList;

import q7.Section;

/**
 * The rows of the section list, one title each, in the reading style.
 */
public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.Holder> {

    public interface Listener {
        void openSection(Section section);
    }

    /**
     * Must be set before the first tap; it is read when a row is clicked, not when the row is
     * bound.
     */
    public Listener listener;
    public final ArrayList<Section> sections;

    public SectionAdapter(ArrayList<Section> sections) {
        this.sections = sections;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        Section section = sections.get(position);
        TextView row = (TextView) holder.itemView;
        row.setText(section.title);
        Controller.applyTheme(row);
        // The click handler is set again on every bind, so a recycled row opens the section it now
        // shows.
        row.setOnClickListener(view -> listener.openSection(section));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
