/*
 * Sets up process-wide static state when the application starts: a SharedPreferences store named
 * MyPref, a QueryBuilder, the notification channel list and the app font, then AdMob and the App
 * Open ad manager. The static helpers all read through the shared pref field, so they work only
 * after onCreate has assigned it. Settings are stored as strings, and an absent key reads as an
 * empty string, which each getter turns into its own default.
 */
package com.belrolin.only;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.belrolin.only.Activity.InitializationListener;
import com.google.android.gms.ads.MobileAds;

import base.BaseApplication;

import java.util.ArrayList;

import l7.QueryBuilder;
import utils.AppState;

public class Controller extends BaseApplication {

    public static Controller controller;
    public Context context;

    public static Typeface fontTypeface;
    public static SharedPreferences pref;
    public static SharedPreferences.Editor editor;
    public static AppState appState;
    public static ArrayList<String> notificationChannels;
    public static QueryBuilder appData;

    @Override
    public final void onCreate() {
        super.onCreate();

        appState = new AppState();
        controller = this;

        // savePref opens the same "MyPref" file, so reads and writes share one store.
        pref = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The empty commit writes nothing; the static editor is replaced again by each savePref
        // call.
        editor = pref.edit();
        editor.commit();

        context = getApplicationContext();

        appData = new QueryBuilder(getApplicationContext());



        notificationChannels = new ArrayList<String>();
        notificationChannels.add("noti");


        // On first run FONT_APP is absent, so getFontPath is empty and savePref stores
        // arialbd.ttf, which also builds fontTypeface from fonts/arialbd.ttf; later runs load the
        // stored font directly.
        if(getFontPath().equals(""))
            savePref(context, "FONT_APP", "arialbd.ttf");
        else
            fontTypeface = Typeface.createFromAsset(getApplicationContext().getAssets(), getFontPath());

        MobileAds.initialize(this, new InitializationListener());
        // The manager is not kept here; its registrations in its constructor hold it.
        new AppOpenManager(this);
    }



    public static void applyTheme(View view){

        int foreColor;
        int backColor;

        // Only the value dark gives a black background with white text; the default morning and
        // any other value give a white background with black text.
        if(getStyle().equals("dark")){
            backColor = Color.BLACK;
            foreColor = Color.WHITE;
        }else{
            backColor = Color.WHITE;
            foreColor = Color.BLACK;
        }

        // TextViews get the foreground colour and the shared typeface, while the four layout types
        // only get the background colour.
        if(view instanceof TextView){
            ((TextView) view).setTextColor(foreColor);
            ((TextView) view).setTypeface(fontTypeface);

        }

        if(view instanceof LinearLayout)
            view.setBackgroundColor(backColor);

        if(view instanceof FrameLayout)
            view.setBackgroundColor(backColor);

        if(view instanceof RelativeLayout)
            view.setBackgroundColor(backColor);

        if(view instanceof CoordinatorLayout)
            view.setBackgroundColor(backColor);


    }

    public static String getFontPath(){

        if(!getPref("FONT_APP").equals(""))
            return "fonts/" + getPref("FONT_APP");
        else
            return "";

    }

    public static String getPref(String key){
        if (pref.contains(key))
            return pref.getString(key, "");
        else
            return "";
    }

    public static int getFontSize(){
        // A stored "18" returns 18 and an unset key returns 20; a non-numeric value makes parseInt
        // throw NumberFormatException.
        if(!getPref("FONT_SIZE").equals(""))
            return Integer.parseInt(getPref("FONT_SIZE"));
        else
            return 20;
    }

    public static String getStyle(){
        if(!getPref("STYLE_APP").equals(""))
            return getPref("STYLE_APP");
        else
            return "morning";
    }

    public static void savePref(Context context, String key, String value){


        // Reopens the store and replaces the static pref and editor, so later getPref calls read
        // through this instance.
        pref = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = pref.edit();

        // The key is removed and then written, each with its own synchronous commit.
        editor.remove(key);
        editor.commit();

        editor.putString(key, value);
        editor.commit();

        // Changing FONT_APP rebuilds fontTypeface at once, e.g. the value x.ttf loads the asset
        // fonts/x.ttf.
        if(key.equals("FONT_APP") )
            fontTypeface = Typeface.createFromAsset(context.getAssets(), getFontPath());


    }

}
