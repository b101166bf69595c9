/*
 * Compound view that inflates the search layout into itself and wires its input, its button and
 * its tips list to one listener. Text changes switch the tips list between the hint adapter (empty
 * text) and the auto-complete adapter (any other text), asking the listener to refresh the data
 * first. Every way of starting a search goes through notifyStartSearching, which hides the tips.
 * The adapters and the listener are set from outside after construction; until they are, the list
 * is hidden or left as it was.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanlanix.dhome.R;

/**
 * Search bar: an input (R.id.et_search, which the screens look up themselves), a search button
 * and a tips list. With empty input the tips list shows the hint adapter; while typing the
 * listener refreshes the auto-complete adapter, which the list then shows. The IME search action
 * and the button (unless a screen replaces its click listener) call onSearch; on a screen that
 * listens (the search screen) the search then opens SearchResultActivity with the text as "search".
 */
public class SearchView extends LinearLayout {

    private EditText etInput;
    private Button btnSearch;
    private ListView lvTips;

    private SearchViewListener mListener;
    private ArrayAdapter<String> mHintAdapter;
    private ArrayAdapter<String> mAutoCompleteAdapter;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_search_layout, this);
        etInput = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_search);
        lvTips = (ListView) findViewById(R.id.lv_search_tips);
        // Hidden at first; it appears only after the first text change, even if a hint adapter is
        // set before then.
        lvTips.setVisibility(GONE);

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text, for example after deleting the last character, brings back the hint
                // adapter, or hides the list when there is none.
                if (s.length() == 0) {
                    if (mHintAdapter != null) {
                        lvTips.setAdapter(mHintAdapter);
                        lvTips.setVisibility(VISIBLE);
                    } else {
                        lvTips.setVisibility(GONE);
                    }
                } else {
                    if (mListener != null) {
                        // The listener runs before notifyDataSetChanged, so data it puts into the
                        // auto-complete adapter during this call is shown at once.
                        mListener.onRefreshAutoComplete(s.toString());
                    }
                    // Without an auto-complete adapter, the list keeps the adapter and the
                    // visibility it already had.
                    if (mAutoCompleteAdapter != null) {
                        // Setting the adapter again would reset the list, so it is set only when
                        // another adapter is showing.
                        if (lvTips.getAdapter() != mAutoCompleteAdapter) {
                            lvTips.setAdapter(mAutoCompleteAdapter);
                        }
                        mAutoCompleteAdapter.notifyDataSetChanged();
                        lvTips.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    notifyStartSearching(etInput.getText().toString());
                }
                // Returning false leaves the IME action to its default handling after the search
                // has started.
                return false;
            }
        });
        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyStartSearching(etInput.getText().toString());
            }
        });
        lvTips.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from whichever adapter the list shows now, hint or auto-complete.
                String text = String.valueOf(parent.getAdapter().getItem(position));
                // setText fires onTextChanged, which may show the tips again; notifyStartSearching
                // runs after it and hides them, so this order keeps the list closed.
                etInput.setText(text);
                // Puts the cursor at the end of the chosen text.
                etInput.setSelection(text.length());
                notifyStartSearching(text);
            }
        });
    }

    private void notifyStartSearching(String text) {
        // The list is hidden even with no listener set; only with a listener does the text reach
        // onSearch and open SearchResultActivity.
        lvTips.setVisibility(GONE);
        if (mListener != null) {
            mListener.onSearch(text);
            getContext().startActivity(new Intent(getContext(), SearchResultActivity.class).putExtra("search", text));
        }
    }

    /**
     * Exposed so that a screen can replace the click listener set in the constructor.
     */
    public Button getSearchButton() {
        return btnSearch;
    }

    public void setSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    public void setTipsHintAdapter(ArrayAdapter<String> adapter) {
        mHintAdapter = adapter;
        // With text already typed, the hint adapter is only stored; it shows once the input is
        // emptied.
        if (etInput.getText().length() == 0) {
            lvTips.setAdapter(adapter);
        }
    }

    public void setAutoCompleteAdapter(ArrayAdapter<String> adapter) {
        // Takes effect on the next non-empty text change.
        mAutoCompleteAdapter = adapter;
    }

    public interface SearchViewListener {
        /** The input changed to non-empty text: refresh the auto-complete data. */
        void onRefreshAutoComplete(String text);

        /** Search was asked for (IME action, button or a tip). */
        void onSearch(String text);
    }
}
