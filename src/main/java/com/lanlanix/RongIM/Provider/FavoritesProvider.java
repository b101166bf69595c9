/*
 * Adds a favourites entry, with its own icon and a title from string resources, to the chat
 * input's extension panel.
 */
package com.lanlanix.RongIM.Provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Toast;

import com.lanlanix.dhome.R;

import io.rong.imkit.RongContext;
import io.rong.imkit.widget.provider.InputProvider;

public class FavoritesProvider extends InputProvider.ExtendProvider {

    public FavoritesProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.ic_fx_collect);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return context.getString(R.string.FavoritesProvider);
    }

    @Override
    public void onPluginClick(View view) {

        // A tap only shows a short toast built from the word for "favourite" and the current
        // conversation's target id.
        String targetId = getCurrentConversation().getTargetId();
        Toast.makeText(getContext(),"收藏"+targetId,Toast.LENGTH_SHORT).show();

    }
}
