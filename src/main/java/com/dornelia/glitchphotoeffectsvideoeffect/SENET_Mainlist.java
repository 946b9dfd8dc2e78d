/*
 * Shows the saved-works screen: a two-tab pager (Videos, Photos) whose pages come from
 * SENET_PagerAdapter, plus a header with back, search and cancel icons. onCreate creates the app's
 * folder on external storage, wires the icons and links tab selection and page swipes in both
 * directions. The back icon and the system back key both restart SENET_MainActivity with clear-top
 * and clear-task flags instead of finishing this screen. The static lists are shared across
 * instances, and maingif is created once when the class loads.
 */
package com.dornelia.glitchphotoeffectsvideoeffect;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

public class SENET_Mainlist extends FragmentActivity{
    /**
     * Position of the currently selected tab, set in onTabSelected.
     */
    int selectedTab = 0;
    ImageView back;
    public static int tot;
    ImageView cancelIcon,searchIcon;
    TextView titleView;
EditText inputSearch;
    private InputMethodManager imm;

    public static ArrayList<String> save,maingif;
    static {

        maingif = new ArrayList<String>();



    }

    void createFolderProject() {
        // The folder path is the external storage root plus the app name from R.string.app_name.
        // mkdirs also creates missing parents, and an existing folder is left alone.
        String path = Environment.getExternalStorageDirectory().getPath() + "/" + getResources().getString(R.string.app_name);
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so back never finishes this activity directly; it starts
        // SENET_MainActivity, the same as the back icon.
        Intent in = new Intent(getApplicationContext(), SENET_MainActivity.class);
        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(in);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.senet_activity_all_lang);

        back = (ImageView) findViewById(R.id.back);
        searchIcon=(ImageView) findViewById(R.id.imageView1);
        cancelIcon=(ImageView) findViewById(R.id.cnl);
        inputSearch = (EditText) findViewById(R.id.editText1);
         titleView=(TextView) findViewById(R.id.title);
        getWindow().
                setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Cancelling search hides the field and cancel icon, restores the title and back button,
        // and then dismisses the keyboard through the field's window, whichever view holds focus.
        cancelIcon.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                inputSearch.setVisibility(View.GONE);
                cancelIcon.setVisibility(View.GONE);
                inputSearch.requestFocus();
                titleView.setVisibility(View.VISIBLE);
                back.setVisibility(View.VISIBLE);
                imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(inputSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });


        createFolderProject();
        back.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent in = new Intent(getApplicationContext(), SENET_MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);

                startActivity(in);
            }
        });

        // Initializing the TabLayout


        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // Tab order must match SENET_PagerAdapter.getItem: position 0 becomes SENET_SavedAnimation
        // and position 1 becomes SENET_SavedImageAnimation.
        tabLayout.addTab(tabLayout.newTab().setText("Videos"));
        tabLayout.addTab(tabLayout.newTab().setText("Photos"));


        // Initializing ViewPager
        final ViewPager viewPager = (ViewPager) findViewById(R.id.pager);


        // The page count is the tab count read at this point, 2, so tabs must be added before this
        // line; a third tab with no case in getItem would produce a null page.
        PagerAdapter adapter = new SENET_PagerAdapter( getSupportFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);

        // Keep tabs and pages in sync
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        // Together with the page listener above this keeps both in step: a tab tap moves the
        // pager, and a swipe selects the tab.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                selectedTab = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        setLayout();
    }

    void setLayout() {
        // The back icon is 65/1080 of the width by 65/1920 of the height, so 65x65 on a 1080x1920
        // screen and 720*65/1080 = 43 by 1280*65/1920 = 43 on a 720x1280 screen.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((getResources().getDisplayMetrics().widthPixels * 65 / 1080), (getResources().getDisplayMetrics().heightPixels * 65 / 1920));
        lp.gravity = Gravity.CENTER;
        back.setLayoutParams(lp);

    }
}
