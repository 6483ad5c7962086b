/*
 * For kind 20, copies every active remote config key into PreferenceStore as text and replaces
 * AdRepository's category list. It then reloads the categories. Once they load, it builds one
 * MediaListFragment per category, sets a pager adapter over them and links the tab strip to the
 * pager. Other kinds do nothing.
 */
package androidx.fragment.app;

import android.os.Bundle;

import com.calverix.radiokhmerpro.ui.home.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

import app.ads.data.AdRepository;
import fragments.MediaListFragment;
import models.AdCategory;
import org.json.JSONObject;
import prefs.PreferenceStore;
import remoteconfig.RemoteConfig;
import tasks.AsyncResult;

/** A task's completion listener, by kind. */
public class CompleteListener {
    public final Object value;
    public final int kind;

    public CompleteListener(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public void onComplete(AsyncResult task) {
        switch (kind) {
            case 20: {
                // Activation ended: store the active values, then one tab per category.
                final MainActivity activity = (MainActivity) value;
                JSONObject values = RemoteConfig.getInstance().activeValues;
                PreferenceStore store = PreferenceStore.getInstance(activity);
                // Every value is stored as a string whatever its JSON type, so a number is kept as
                // its text form.
                for (Iterator keys = values.keys(); keys.hasNext(); ) {
                    String key = (String) keys.next();
                    store.putString(key, values.optString(key));
                }
                final AdRepository repository = AdRepository.getInstance(activity);
                // The list is replaced before loading starts; the callback below reads
                // repository.categories rather than a passed-in result.
                repository.categories = new ArrayList();
                AdRepository.loadAdCategories(repository, loaded -> {
                    // A failed load leaves the pager alone: no fragments or adapter are replaced.
                    if (!loaded) return;
                    // Fragment i is built from category i, and getItem and getPageTitle rely on
                    // both lists sharing that index.
                    activity.fragments = new ArrayList();
                    for (Object category : repository.categories) {
                        Bundle args = new Bundle();
                        args.putSerializable("types", (AdCategory) category);
                        Fragment fragment = new MediaListFragment();
                        fragment.setArguments(args);
                        activity.fragments.add(fragment);
                    }
                    // getItem and getCount read activity.fragments at call time, not a copy taken
                    // here.
                    activity.viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {
                        @Override
                        public Fragment getItem(int position) {
                            return (Fragment) activity.fragments.get(position);
                        }

                        @Override
                        public int getCount() {
                            return activity.fragments.size();
                        }

                        @Override
                        public CharSequence getPageTitle(int position) {
                            return ((AdCategory) repository.categories.get(position)).name;
                        }
                    });
                    // This runs after setAdapter, so the tabs are built from the adapter's page
                    // titles.
                    activity.tabLayout.setupWithViewPager(activity.viewPager);
                });
                return;
            }
        }
    }
}
