package com.belrolin.only.Activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.belrolin.only.Controller;
import com.belrolin.only.R;

/**
 * The reading style and font size. Each group's tag is its preference key and each button's tag
 * the value it stores; a choice is saved at once.
 */
public class ActivitySetting extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        showChoice(R.id.rgStyle, Controller.getStyle());
        showChoice(R.id.rgSize, "" + Controller.getFontSize());
    }

    public final void showChoice(int groupId, String value) {
        RadioGroup group = findViewById(groupId);
        group.check(group.findViewWithTag(value).getId());
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Controller.savePref(this, (String) group.getTag(), (String) group.findViewById(checkedId).getTag());
    }
}
