package p7;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belrolin.only.Controller;
import com.belrolin.only.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

/**
 * One chapter's text, at the reader's font size and in the reading style. The argument "path" is
 * the chapter's asset file.
 */
public class SectionFragment extends Fragment {

    public interface Listener {
        void updateToolbarTitle(String title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_section, container, false);
        TextView textView = root.findViewById(R.id.tvChapter);
        String[] chapter = readChapter(requireContext(), requireArguments().getString("path"), true);
        textView.setText(chapter[1]);
        textView.setTextSize(Controller.getFontSize());
        Controller.applyTheme(root);
        Controller.applyTheme(textView);
        ((Listener) requireActivity()).updateToolbarTitle(chapter[0]);
        return root;
    }

    /**
     * A chapter file holds its title on the first line and its text below; both are returned. The
     * chapter list needs only the titles, so the text is read only when withText is set.
     */
    public static String[] readChapter(Context context, String path, boolean withText) {
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(path), StandardCharsets.UTF_8))) {
            String title = reader.readLine();
            StringBuilder text = new StringBuilder();
            for (String line = withText ? reader.readLine() : null; line != null; line = reader.readLine()) {
                text.append(line).append('\n');
            }
            return new String[]{title, text.toString().trim()};
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
