package com.lanlanix.http;

/**
 * The request callback of the app's screens: AbstractFragmentRequestCallBack's success/failure
 * pair, plus start and loading hooks that subclasses override only when they show progress.
 */
public abstract class AbstractDhomeRequestCallBack extends AbstractFragmentRequestCallBack {

        @Override
        public void onStart() {
                start();
        }

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
                loading(total, current, isUploading);
        }

        public void start() {
        }

        public void loading(long total, long current, boolean isUploading) {
        }
}
