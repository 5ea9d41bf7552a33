/*
 * Builds the main screen as a SwipePager with two ListView pages, one for US numbers and one for
 * VIP numbers. Each page comes from numberList, which pairs a number array with a URL array by
 * index and opens the given screen class on a tap. onCreate first starts an interstitial load,
 * then builds both lists, and only then sets the pager adapter, because the adapter reads lists.
 * The adapter keeps no views of its own and hands the same two ListView instances to the pager.
 */
package usa.phone.numbers.temporary.numbers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Main screen: two pages, US numbers and VIP numbers. Tapping a number opens its messages screen
 * with the number's page address in the "url" extra and the number in "no".
 */
public class ActivityMain extends AppCompatActivity {
    /**
     * Package-private so that tests can reach the pager and switch swiping on or off.
     */
    SwipePager pager;
    /**
     * Index is the page position: 0 is US and 1 is VIP. getCount, instantiateItem and getPageTitle
     * all index by that same position.
     */
    ListView[] lists;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screenmain);
        // Starts loading an interstitial into LoadShowClass.mInterstitialAd, which a messages
        // screen can show later when it opens.
        LoadShowClass.Load(this);
        // Each number array must match its URL array in length and order, because the click
        // handler reads the URL at the tapped row's position.
        lists =
                new ListView[] {
                    numberList(R.array.us_numbers, R.array.us_urls, USVerificationActivity.class),
                    numberList(R.array.vip_numbers, R.array.vip_urls, VerificationSecondActivity.class)
                };
        // getPageTitle indexes this array by page position, so R.array.pages needs at least two
        // entries or it throws.
        final String[] titles = getResources().getStringArray(R.array.pages);
        pager = findViewById(R.id.pager);
        pager.setAdapter(
                new PagerAdapter() {
                    @Override
                    public int getCount() {
                        return lists.length;
                    }

                    @Override
                    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                        // The page object is the ListView itself, so identity is the match.
                        return view == object;
                    }

                    @NonNull
                    @Override
                    public Object instantiateItem(@NonNull ViewGroup container, int position) {
                        // The same ListView is added again whenever its page is recreated.
                        // destroyItem removing it first keeps it from still having a parent, which
                        // addView rejects.
                        container.addView(lists[position]);
                        return lists[position];
                    }

                    @Override
                    public void destroyItem(
                            @NonNull ViewGroup container, int position, @NonNull Object object) {
                        container.removeView((View) object);
                    }

                    @Override
                    public CharSequence getPageTitle(int position) {
                        return titles[position];
                    }
                });
    }

    /**
     * numbers and urls are string-array resource ids, and screen is the activity class that a tap
     * starts.
     */
    private ListView numberList(int numbers, final int urls, final Class<?> screen) {
        ListView list = new ListView(this);
        list.setAdapter(
                new ArrayAdapter<>(
                        this,
                        android.R.layout.simple_list_item_1,
                        getResources().getStringArray(numbers)));
        list.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The URL is read at click time by row position. Tapping US row 1 sends
                        // the second us_urls entry as "url" and the row's adapter string as "no".
                        startActivity(
                                new Intent(ActivityMain.this, screen)
                                        .putExtra("url", getResources().getStringArray(urls)[position])
                                        .putExtra("no", (String) parent.getItemAtPosition(position)));
                    }
                });
        return list;
    }
}
