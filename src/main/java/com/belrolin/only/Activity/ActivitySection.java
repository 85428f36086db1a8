/*
 * Lists the sections named in a string array resource and launches the home screen for the one
 * chosen. onCreate gives each title an id counting up from 1 and a path under novel, then either
 * shows the sections in a divided RecyclerView or, when there is only one, opens it at once.
 * openSection stores the chosen section as JSON in the SH_SECTION preference and starts
 * ActivityHome. onResume reapplies the theme, rebinds the list and updates the unread-notification
 * badge.
 */
package com.belrolin.only.Activity;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belrolin.only.Controller;
import com.belrolin.only.R;

import l7.QueryBuilder;
import q7.NotificationQuery;
import q7.Section;

import java.io.File;
import java.util.ArrayList;

public class ActivitySection extends AppCompatActivity implements n7.SectionAdapter.Listener {
    public RecyclerView sectionList;
    public n7.SectionAdapter sectionAdapter;
    public LinearLayout rootLayout;
    public ArrayList<Section> sections;
    public Section currentSection;
    public Gson gson;
    /**
     * After onCreate this holds the last section's id, which equals the array length as a string.
     */
    public String lastSectionId = "";
    public Toolbar toolbar;
    public TextView badgeView;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_section);
        String[] sectionsTitles = getResources().getStringArray(R.array.sections_array);
        sections = new ArrayList<>();
        // Example: the third title gets id "3" and path novel/part3, joined with the platform file
        // separator.
        for (int i = 0; i < sectionsTitles.length; i++) {
             lastSectionId = "" + (i + 1);
            currentSection = new Section();
            currentSection.id = lastSectionId;
            currentSection.title = sectionsTitles[i];
            currentSection.path = "novel" + File.separator + "part" + lastSectionId;
             sections.add(currentSection);
        }
        toolbar = findViewById(R.id.myToolbar);
        sectionList = findViewById(R.id.rvSection);
        rootLayout = findViewById(R.id.llSectionRoot);
        badgeView = toolbar.findViewById(R.id.badgeAssign);
        RelativeLayout rlBadgeContainer = toolbar.findViewById(R.id.rlContainerBadeg);

        // Tapping the badge opens the notification screen.
        rlBadgeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), ActivityNotification.class));
            }
        });
        // With one section, no list is set up and the user goes straight to that section.
        if (sections.size() > 1) {
            sectionAdapter = new n7.SectionAdapter(sections);
            sectionAdapter.listener = this;
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
            sectionList.setLayoutManager(layoutManager);
            DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            // The dark style uses the light divider and every other style the dark one.
            if (Controller.getStyle().equals("dark")) {
                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider_light));
            } else {
                itemDecoration.setDrawable(getResources().getDrawable(R.drawable.line_divider_dark));
            }
            sectionList.addItemDecoration(itemDecoration);
            sectionList.setAdapter(sectionAdapter);
        } else {
            openSection(sections.get(0));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener and theme are reapplied and rows rebound each time the screen returns.
        sectionAdapter.listener = this;
        Controller.applyTheme(rootLayout);
        sectionAdapter.notifyDataSetChanged();
        // Same unread count as the home screen receiver uses: rows with read flag "0" set the
        // badge text, and zero hides the badge.
        NotificationQuery notificationQuery = new NotificationQuery();
         notificationQuery.read = "0";
        String query = QueryBuilder.buildSelect(notificationQuery);
        SQLiteDatabase db = Controller.appData.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int newNotifications = cursor.getCount();
        cursor.close();
        if (newNotifications > 0) {
            badgeView.setText("" + newNotifications);
            badgeView.setVisibility(View.VISIBLE);
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void openSection(Section section) {
        gson = new Gson();
        String sectionJson = gson.toJson(section);
        Controller.savePref(getApplicationContext(), "SH_SECTION", sectionJson);
        Intent homeActivity = new Intent(getApplicationContext(), ActivityHome.class);
        homeActivity.putExtra("splash", "0");
        startActivity(homeActivity);
        // With a single section this screen is closed, so going back does not land on a list that
        // was never shown.
        if (sections.size() == 1) {
            finish();
        }
    }
}
