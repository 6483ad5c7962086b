package fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.calverix.radiokhmerpro.services.PlayerService;
import com.calverix.radiokhmerpro.ui.home.ATVPlayerActivity;

import java.util.ArrayList;
import java.util.List;

import app.ads.data.AdRepository;
import models.AdCategory;
import models.AdItem;
import prefs.PreferenceStore;

/** Lists the stations of its "types" category. */
public class MediaListFragment extends Fragment implements AdapterView.OnItemClickListener {
    public List items;

    /** Loads once per fragment: the pager makes its view again each time it comes back. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs an AdCategory under "types" in its arguments, as CompleteListener sets it.
        AdCategory category = (AdCategory) getArguments().getSerializable("types");
        AdRepository repository = AdRepository.getInstance(getActivity());
        int start = repository.ads.size();
        // With no callback, the slice below relies on loadAds adding this category's items before
        // it returns.
        AdRepository.loadAds(category.position, repository, null);
        // loadAds appends to the shared list: this category's stations are the ones it just added.
        items = new ArrayList(repository.ads.subList(start, repository.ads.size()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Names only; list rows keep items' order, so a click position indexes items directly.
        List names = new ArrayList();
        for (Object item : items) {
            names.add(((AdItem) item).name);
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(this);
        return list;
    }

    /** A TV station opens the TV player; any other plays through the player service. */
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Context context = getActivity();
        PreferenceStore store = PreferenceStore.getInstance(context);
        // Counts every station opened, TV or radio alike.
        store.putInt(store.getInt("ad_count") + 1, "ad_count");
        // The player works from this category's list, so PREVIOUS wraps within it.
        AdRepository.stationList = items;
        AdRepository.currentPosition = position;
        AdItem item = (AdItem) items.get(position);
        // Only the exact type "tv" opens the TV player.
        if (item.type.equals("tv")) {
            startActivity(new Intent(context, ATVPlayerActivity.class).putExtra("stations", item));
        } else {
            context.startService(new Intent(context, PlayerService.class).setAction(PlayerService.PLAY));
        }
    }
}
