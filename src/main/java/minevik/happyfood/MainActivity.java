/*
 * Shows a swipeable gallery of food images and lets the user jump to a food by name, share a
 * screenshot, and open the readme, rating and feedback screens. onCreate loads the images into a
 * ViewPager and, on first launch, shows an instruction overlay. The same "firsttime" preference
 * keeps the search item disabled until the overlay's OK button is tapped. A submitted search is
 * normalised and matched against the names list, and the matching index becomes the pager
 * position. Menu taps capture the window into a PNG in the external cache, which onDestroy deletes
 * recursively.
 */
package minevik.happyfood;

import android.app.SearchManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity {
    /**
     * Image resources, one per page. Entry n must picture the food at index n of names, because
     * search moves the pager to the names index.
     */
    int[] fooditems;
    ViewPager viewPager;
    ImageView imgflag;
    PagerAdapter adapter;
    /**
     * Forty display names in page order. Matching ignores their spaces, so "green peas" is
     * compared as "greenpeas".
     */
    ArrayList<String> names = new ArrayList<>(Arrays.asList("almonds","apple","asparagus","avocado","banana","blueberries","broccoli","cabbage","carrot","cashew","cauliflower","cherries","coriander","corn","cucumber","eggplant","eggs","garlic","ginger","green peas","guava","kiwi","lady fingers","lemon","milk","onion","orange","papaya","peach","pear","pineapple","pistachio","pomegranate","potato","salmon","spinach","tomato","turmeric","walnuts","watermelon"));
    /**
     * Result of the latest search. "NA" is set before each search and, since it is not in names,
     * marks a miss.
     */
    String searchedString;
    private SearchView searchView;
    /**
     * Search menu item, set in onCreateOptionsMenu. The OK button's handler enables it, so the
     * menu must exist before that tap.
     */
    private MenuItem search;
    RelativeLayout main,instructionlayout;
    View view;
    SharedPreferences prefs;
    Button okbutton;
    MenuItem Share;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setIcon(R.mipmap.logo);
        actionBar.setTitle("  Happy Food");

        setContentView(R.layout.viewpager_main);

        prefs = PreferenceManager.getDefaultSharedPreferences(this);

        instructionlayout=findViewById(R.id.top_layout);
        okbutton=findViewById(R.id.okbutton);
        main=findViewById(R.id.mainlayout1);
        Share = (MenuItem) findViewById(R.id.mShare);

        okbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instructionlayout.setVisibility(View.INVISIBLE);
                // Storing false makes later launches skip the overlay and stops
                // onCreateOptionsMenu from disabling search.
                prefs.edit().putBoolean("firsttime", false).commit();
                search.setEnabled(true);
                // Rebuilds the menu so the newly enabled search item is shown as usable.
                invalidateOptionsMenu();


          }
        });

        // The flag defaults to true when absent, so a fresh install shows the instructions.
        if(prefs.getBoolean("firsttime",true)==true){
            instructionlayout.setVisibility(View.VISIBLE);

        }
        else{instructionlayout.setVisibility(View.INVISIBLE);}

        viewPager = findViewById(R.id.pager);
        imgflag = findViewById(R.id.flag);

        fooditems=new int[]{R.mipmap.almonds,
                R.mipmap.apple,
                R.mipmap.asparagus,
                R.mipmap.avocado,
                R.mipmap.banana,
                R.mipmap.blueberries,
                R.mipmap.broccoli,
                R.mipmap.cabbage,
                R.mipmap.carrot,
                R.mipmap.cashew,
                R.mipmap.cauliflower,
                R.mipmap.cherries,
                R.mipmap.coriander,
                R.mipmap.corn,
                R.mipmap.cucumber,
                R.mipmap.eggplant,
                R.mipmap.eggs,
                R.mipmap.garlic,
                R.mipmap.ginger,
                R.mipmap.greenpeas,
                R.mipmap.guava,
                R.mipmap.kiwi,
                R.mipmap.ladyfingers,
                R.mipmap.lemon,
                R.mipmap.milk,
                R.mipmap.onion,
                R.mipmap.orange,
                R.mipmap.papaya,
                R.mipmap.peach,
                R.mipmap.pear,
                R.mipmap.pineapple,
                R.mipmap.pistachio,
                R.mipmap.pomegranate,
                R.mipmap.potato,
                R.mipmap.salmon,
                R.mipmap.spinach,
                R.mipmap.tomato,
                R.mipmap.turmeric,
                R.mipmap.walnuts,
                R.mipmap.watermelon
        };


        viewPager = findViewById(R.id.pager);

        // The adapter gets the whole image array. Search positions assume its pages follow this
        // array's order.
        adapter = new ViewPagerAdapter(this, fooditems);
        viewPager.setAdapter(adapter);
}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);


        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);

        search = menu.findItem(R.id.mSearch);
        searchView = (SearchView) menu.findItem(R.id.mSearch).getActionView();
        searchView.setQueryHint("Search for a food...");
        searchView.setSearchableInfo(searchManager
                .getSearchableInfo(getComponentName()));
        // Keeps the query field expanded in the action bar instead of collapsing it to an icon.
        searchView.setIconifiedByDefault(false);

        // Search stays disabled while the first-run overlay is up. The OK button re-enables it.
        if(prefs.getBoolean("firsttime",true)==true){
            search.setEnabled(false);
        }

        invalidateOptionsMenu();

        SearchView.OnQueryTextListener textChangeListener = new SearchView.OnQueryTextListener()
        {

            // Typing alone does nothing. The pager only moves on submit.
            public boolean onQueryTextChange(String newText) {

                return true;
            }

            public boolean onQueryTextSubmit(String query) {
                searchedString = "NA";
                // Lowercasing and removing all whitespace lets "Green Peas" match "greenpeas".
                String input = query.toLowerCase();
                input = input.replaceAll("\\s+", "");

                // Map singular queries to the plural names used in the list
                if (input.equals("cherry")) input = "cherries";
                // Without these mappings, "egg" would first hit "eggplant" at index 15 before
                // "eggs" at 16. "cherry" and "blueberry" are not substrings of their plurals at
                // all.
                if (input.equals("blueberry")) input = "blueberries";
                if (input.equals("egg")) input = "eggs";

                // The first name containing the input wins, in list order. For example, "pea"
                // reaches "greenpeas" at index 19 before "peach" at 28. Input that becomes empty,
                // such as only spaces, matches almonds.
                for(int i = 0; i < names.size(); i++){

                        // Pattern.quote makes characters such as '.' or '(' literal, so this is a
                        // plain substring test.
                        Pattern p = Pattern.compile(Pattern.quote(input));
                        Matcher m = p.matcher(names.get(i).replaceAll("\\s+", ""));
                        if (m.find()) {
                            searchedString = names.get(i);
                            break;
                    }
                }

                // The chosen name's index is the page index. "NA" gives -1.
                int pos = names.indexOf(searchedString);

                if (pos == -1) {
                    Toast.makeText(getApplicationContext(), "No Results Found", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setCurrentItem(pos);
                }

                // Takes focus off the query field after each submit, whether or not anything
                // matched.
                searchView.clearFocus();

                return true;
            }

        };

        searchView.setOnQueryTextListener(textChangeListener);
        return true;
    }

    public boolean onOptionsItemSelected(final MenuItem item){

        // No menu item responds while the instruction overlay is visible, yet the tap is still
        // reported as handled.
        if(instructionlayout.isShown()==false) {
            // Take a screenshot of the window below the status bar
            imgflag = findViewById(R.id.flag);
            // The screenshot is taken for every item before the switch, though only Share uses the
            // file.
            View v = getWindow().getDecorView();
            v.setDrawingCacheEnabled(true);
            v.buildDrawingCache();

            Bitmap b = v.getDrawingCache();
            Rect frame = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
            // The top edge of the visible frame is taken as the status bar height.
            int statusBarHeight = frame.top;
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // Drops the status bar rows and keeps within both the display and the window. With a
            // 1920-pixel display and window and frame.top 72, it copies 1848 rows starting at y=72.
            Bitmap bmap = Bitmap.createBitmap(b, 0, statusBarHeight, Math.min(width, b.getWidth()), Math.min(getWindowManager().getDefaultDisplay().getHeight(), b.getHeight()) - statusBarHeight);
            v.destroyDrawingCache();


            File fileCacheItem = null;
            File target = getExternalCacheDir();

            try {
                // Creates a uniquely named PNG in the external cache, where onDestroy clears it.
                // If getExternalCacheDir returned null, createTempFile falls back to the system
                // temp directory.
                fileCacheItem = File.createTempFile("happy food", ".png", target);
                fileCacheItem.deleteOnExit();
            }
            catch (IOException e){
                e.printStackTrace();
            }


            // Without a complete PNG, fileCacheItem is null and Share says so.
            if (fileCacheItem != null) try (FileOutputStream outStream = new FileOutputStream(fileCacheItem)) {

                // A false result from compress is turned into an IOException, so the catch below
                // clears fileCacheItem.
                if (!bmap.compress(Bitmap.CompressFormat.PNG, 100, outStream)) throw new IOException("PNG not written");

                outStream.flush();

            } catch(IOException e) {
                fileCacheItem = null;
            }


            // Used by the rating case only.
            Intent i = new Intent(Intent.ACTION_VIEW);
            switch (item.getItemId()) {
                case R.id.mSearch: //a case to receive a response from search settings icon
                    break;

                case R.id.mShare:
                    final Intent shareintent = new Intent(Intent.ACTION_SEND);
                    shareintent.setType("image/*");
                    if (fileCacheItem == null) {
                        Toast.makeText(getApplicationContext(), "Could not save the screenshot", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    Uri img = Uri.parse("file://"+fileCacheItem );
                    shareintent.putExtra(Intent.EXTRA_STREAM,img);
                    shareintent.putExtra(Intent.EXTRA_TEXT, "Hey check this, there are more food more facts. Download Happy Food on android, its free. http://play.google.com/store/apps/details?id=minevik.happyfood");
                    try {
                        // Any failure to launch the chooser is ignored.
                        startActivity(Intent.createChooser(shareintent, "Share via"));
                    } catch (Exception ex) {
                    }


                    break;


                case R.id.mReadme:
                    Intent content = new Intent(this, readme.class);
                    startActivity(content);



                    break;

                case R.id.rating:
                    i.setData(Uri.parse("market://details?id=" + getPackageName()));
                    try {
                        startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(getApplicationContext(), "No app store found", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case R.id.mFeedback:
                    // ACTION_SENDTO with a mailto URI limits the chooser to mail apps, prefilled
                    // with a subject and a greeting.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("mailto:feedback@happyfood.example"));
                    String subject = "Feedback";
                    String body = "Hello,";
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                    emailIntent.putExtra(Intent.EXTRA_TEXT, body);
                    startActivity(Intent.createChooser(emailIntent, "Share Feedback"));

                    break;



            }
        }
        return true;//return false if you have not consumed the menu click
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            // Deletes the screenshots saved by onOptionsItemSelected when the activity is
            // destroyed.
            MainActivity.trimCache(this);

        }
        catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Removes the whole external cache directory, including the directory itself. Nothing happens
     * when it is unavailable, and any exception is swallowed.
     */
    public static void trimCache(Context context) {
        try {
            File dir = context.getExternalCacheDir();

            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, removing children before their directory. It returns false at the first
     * child that cannot be removed and leaves the remaining children in place. A plain file skips
     * the loop and is deleted directly. The result says whether dir itself was deleted.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if(!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
