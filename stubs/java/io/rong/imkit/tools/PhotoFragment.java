/*
 * Replaces io.rong.imkit.tools.PhotoFragment of the RongCloud IM kit: shows the picture of an image
 * message. Plain stand-in (part of the local IM stand-in), drawn in code: it shows the image from a
 * local address (file, content, resource) and reports it; a picture only on a server cannot be
 * fetched here and is reported as a download error.
 */
package io.rong.imkit.tools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

import java.io.IOException;
import java.io.InputStream;

public class PhotoFragment extends Fragment {

    public interface PhotoDownloadListener {
        void onDownloaded(Uri uri);

        void onDownloadError();
    }

    private ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageView;
    }

    public void initPhoto(Message message, PhotoDownloadListener listener) {
        Uri uri = null;
        if (message != null && message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            uri = isLocal(image.getLocalUri()) ? image.getLocalUri()
                    : isLocal(image.getThumUri()) ? image.getThumUri() : null;
        }
        Bitmap bitmap = uri == null ? null : load(uri);
        if (bitmap == null) {
            if (listener != null) {
                listener.onDownloadError();
            }
            return;
        }
        imageView.setImageBitmap(bitmap);
        if (listener != null) {
            listener.onDownloaded(uri);
        }
    }

    private Bitmap load(Uri uri) {
        InputStream in = null;
        try {
            in = getActivity().getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static boolean isLocal(Uri uri) {
        if (uri == null || uri.getScheme() == null) {
            return false;
        }
        String scheme = uri.getScheme();
        return "file".equals(scheme) || "content".equals(scheme) || "android.resource".equals(scheme);
    }
}
