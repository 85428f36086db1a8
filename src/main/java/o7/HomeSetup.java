package o7;

import com.belrolin.only.Activity.ActivityHome;
import com.belrolin.only.Controller;
import com.belrolin.only.R;
import com.google.gson.Gson;

import q7.Section;

/**
 * Sets the home up for the section stored in SH_SECTION: its title, and the reading style.
 */
public class HomeSetup {

    public HomeSetup(ActivityHome home) {
        Section section = new Gson().fromJson(Controller.getPref("SH_SECTION"), Section.class);
        // A notification can open the home before any section was chosen: no title then.
        if (section != null) {
            home.titleView.setText(section.title);
        }
        Controller.applyTheme(home.findViewById(R.id.llRootHome));
    }
}
