/*
 * Shows the notification list by placing a NotificationFragment in its holder and closes itself
 * once the back stack is empty. Because the fragment is added to the back stack, the first back
 * press pops it and onBackPressed then finishes the activity, instead of leaving an empty screen.
 */
package com.belrolin.only.Activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.belrolin.only.R;

public class ActivityNotification extends AppCompatActivity implements p7.NotificationFragment.Listener {

    public FragmentTransaction transaction;

     @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Close the activity once the back stack is empty.
        int count = getSupportFragmentManager().getBackStackEntryCount();
        if (count == 0) {
            finish();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_notification);
        Fragment fragment = new p7.NotificationFragment();
        Bundle args = new Bundle();
        // Both fragment arguments are passed as empty strings.
        args.putString("param1", "");
        args.putString("param2", "");
        fragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragmentHolderNoti, fragment, "NOTIFICATIONS")
                .addToBackStack("NOTIFICATIONS")
                .commit();
    }

    @Override
    public final void setToolbarTitle(String title) {

    }
}
