/*
 * Replaces io.rong.imkit.widget.provider.LocationInputProvider of the RongCloud IM kit. Plain
 * stand-in (part of the local IM stand-in): asks the app's LocationProvider for a place and sends the
 * LocationMessage it answers into the conversation.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return context.getResources().getDrawable(android.R.drawable.ic_menu_mylocation);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider provider = getContext().getLocationProvider();
        if (provider == null) {
            return;
        }
        provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                sendToCurrentConversation(message);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
