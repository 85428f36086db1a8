/*
 * Lists the chapters of the section stored as JSON under SH_SECTION, taking each title from the
 * first line of its asset file through SectionFragment.readChapter. Files are sorted by name, so
 * list order is name order, and only the last entry can be locked. Tapping a locked row asks the
 * host for an unlock; any other row may show an interstitial and then replaces the fragment holder
 * with a SectionFragment on the back stack. The host activity must implement Listener.
 */
package p7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrolin.only.Controller;
import com.belrolin.only.R;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Arrays;

import q7.Section;

/**
 * The chapters of the section stored in SH_SECTION. The last one stays locked until open_section
 * plus the section's id holds a value.
 */
public class PartFragment extends Fragment implements AdapterView.OnItemClickListener {

    /**
     * Extends SectionFragment.Listener so the host also takes the toolbar title set below.
     */
    public interface Listener extends SectionFragment.Listener {
        void showInterstitialIfDue();

        void requestSectionUnlock(String sectionId);
    }

    public Section section;
    /**
     * Parallel to the adapter's titles: entry i is the asset file of row i.
     */
    public ArrayList<String> chapterPaths;
    public ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        section = new Gson().fromJson(Controller.getPref("SH_SECTION"), Section.class);
        // Opened from a notification before any section was chosen: no chapters to list.
        if (section == null) {
            return list;
        }
        chapterPaths = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        try {
            String[] files = requireContext().getAssets().list(section.path);
            // String order, so 01.txt comes before 02.txt, but 10.txt would come before 2.txt.
            Arrays.sort(files);
            for (String file : files) {
                String path = section.path + File.separator + file;
                chapterPaths.add(path);
                // false reads only the first line, which is all the list needs.
                titles.add(SectionFragment.readChapter(requireContext(), path, false)[0]);
            }
        } catch (IOException e) {
            // An asset read failure stops view creation instead of showing a partial list.
            throw new UncheckedIOException(e);
        }
        adapter = new ArrayAdapter<String>(requireContext(), R.layout.item_row, titles) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                // Checked on every getView, so once the unlock pref is written a redrawn row loses
                // its locked label.
                if (isLocked(position)) {
                    // The label is added only on display; the titles list keeps the plain title.
                    row.setText(getItem(position) + " (مقفل)");
                }
                Controller.applyTheme(row);
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ((Listener) requireActivity()).updateToolbarTitle(section.title);
        return list;
    }

    /**
     * Only the last position can be locked, position 2 with three chapters; the key is the
     * open_section string followed by the section id, and an unset pref reads as an empty string,
     * as the tests show.
     */
    public final boolean isLocked(int position) {
        return position == chapterPaths.size() - 1
                && Controller.getPref(getString(R.string.open_section) + section.id).isEmpty();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Listener listener = (Listener) requireActivity();
        // A locked row neither shows an interstitial nor opens the chapter.
        if (isLocked(position)) {
            listener.requestSectionUnlock(section.id);
            return;
        }
        // Runs before the transaction on every chapter opened from the list.
        listener.showInterstitialIfDue();
        SectionFragment chapter = new SectionFragment();
        Bundle args = new Bundle();
        // The row position picks the file, relying on chapterPaths matching the adapter's order.
        args.putString("path", chapterPaths.get(position));
        chapter.setArguments(args);
        getParentFragmentManager().beginTransaction()
                .replace(R.id.fragmentHolder, chapter, "CHAPTER")
                .addToBackStack("CHAPTER")
                .commit();
    }
}
