/*
 * Lists the stored push messages from Controller.appData, each row its title and message on two
 * lines, newest first. Creating the view marks every unread message read and sends the broadcast
 * that recounts the badge. The host activity must implement Listener, which receives the toolbar
 * title.
 */
package p7;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrolin.only.Controller;
import com.belrolin.only.R;

import java.util.ArrayList;

import l7.NotificationHelper;
import q7.NotificationQuery;

/**
 * The stored push messages, newest first. Once shown they count as read, and the badge is recounted.
 */
public class NotificationFragment extends Fragment {

    public interface Listener {
        void setToolbarTitle(String title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ArrayList<String> rows = new ArrayList<>();
        for (NotificationQuery record : Controller.appData.getNotifications()) {
            rows.add(record.title + "\n" + record.message);
        }
        ListView list = (ListView) inflater.inflate(R.layout.fragment_list, container, false);
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.item_row, rows));
        // Rows are already built from the fetched records, so marking them read here does not
        // change what this list shows.
        Controller.appData.markAllRead();
        // Sent after markAllRead so that the recount finds no unread rows and clears the badge.
        NotificationHelper.refresh(requireContext());
        ((Listener) requireActivity()).setToolbarTitle("الإشعارات");
        return list;
    }
}
