package com.lanlanix.explore;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.lanlanix.adapter.ExploreNewsListAdapter;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.NewsEntity;

import java.util.ArrayList;

/**
 * One page of the news pager, for the channel given as argument "titles_id". The code names no
 * service that lists a channel's news, so the page shows its list empty, with the empty text.
 */
public class NewsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news, container, false);
        ListView newsListView = (ListView) rootView.findViewById(R.id.lv_news);
        newsListView.setEmptyView(rootView.findViewById(R.id.tv_no_news));
        newsListView.setAdapter(new ExploreNewsListAdapter(getActivity(), new ArrayList<NewsEntity>()));
        return rootView;
    }
}
