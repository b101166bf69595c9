/*
 * Shows one of several documents in a WebView, chosen by the integer "type" intent extra. Each
 * known type sets the header title and url, creates the loading dialog, and only then calls
 * initWebView, which loads url and drives the dialog from page progress. Type 6 also adds an
 * accept button that opens OutCallSettingActivity with a timestamp and closes this screen. An
 * unknown type loads nothing and leaves webSettings and loadingDialog null, so the lifecycle
 * methods guard against null.
 */
package com.lanlanix.self.more;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.studio.OutCallSettingActivity;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.OnClickFastListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class OutcallAgreementActivity extends BaseActivity {
    @Bind(R.id.hv)
    HeaderView hv;
    @Bind(R.id.web)
    WebView web;
    private int agreementType;
    private String url;
    private WebSettings webSettings;
    private OutcallAgreementActivity activity;
    private Dialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outcall_agreement);
        activity = this;
        ButterKnife.bind(activity);
        // Defaults to 0 when the extra is absent, which falls to the default branch and leaves the
        // page empty.
        agreementType = getIntent().getIntExtra("type", 0);

        // In every case url and loadingDialog must be assigned before initWebView runs, because
        // that method loads url and its progress callback dereferences loadingDialog.
        switch (agreementType) {
            case 1://出诊协议

                hv.setHtext("出诊协议");
                url = "http://service.example/agreement/index_doctor.html";
                loadingDialog = createDialog(activity,"加载中...");
                initWebView();
                break;
            case 2://钱包帮助
                hv.setHtext("钱包帮助");
                url = "file:///android_asset/html/playment.html";
                loadingDialog = createDialog(activity,"加载中...");
                initWebView();
                break;
            case 3://求助诊疗须知
                hv.setHtext("求助诊疗须知");
                url = "file:///android_asset/html/willknow.html";
                loadingDialog = createDialog(activity,"加载中...");
                initWebView();
                break;
            case 4://用户使用条款
                hv.setHtext("晨星医护条款");
                url = "file:///android_asset/html/user.html";
                loadingDialog = createDialog(activity,"加载中...");
                initWebView();
                break;
            case 5://举报须知
                hv.setHtext("举报须知");
                url = "file:///android_asset/html/report.html";
                loadingDialog = createDialog(activity,"加载中...");
                initWebView();
                break;
            case 6://出诊协议
                hv.setHtext("出诊协议");
                url = "http://service.example/agreement/index_doctor.html";
                loadingDialog = createDialog(activity,"加载中...");
                initWebView();
                hv.showTextBtn("接受", new OnClickFastListener() {
                    @Override
                    public void onFastClick(View v) {
                        Intent intent = new Intent(activity, OutCallSettingActivity.class);
                        // The protocol time is the device clock minus Constant.timecorrect,
                        // formatted as year-month-day hour:minute:second.
                        long timecorrent = System.currentTimeMillis() - Constant.timecorrect;
                        Date date = new Date(timecorrent);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
                        intent.putExtra("protocolDate", sdf.format(date));
                        startActivity(intent);
                        // The agreement screen is finished after OutCallSettingActivity starts, so
                        // going back does not return to it.
                        activity.finish();
                    }
                });
                break;
            case 7://平台服务条款
                hv.setHtext("晨星医护平台服务协议");
                url = "file:///android_asset/html/doctorAgreement.html";
                loadingDialog = createDialog(activity,"加载中...");
                initWebView();
                break;

            default:
                break;

        }


    }

    private void initWebView() {
        // Stored in a field so that onStop and onResume can toggle JavaScript. It stays null if
        // initWebView never ran.
        webSettings = web.getSettings();
        webSettings.setJavaScriptEnabled(true); // 支持js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(true); // 能够缩放
        webSettings.setBuiltInZoomControls(true); // 能够放大缩小
        webSettings.setUseWideViewPort(true); // 自适应屏幕大小
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // The cache mode is set three times in a row. Only the last setting,
        // LOAD_CACHE_ELSE_NETWORK, stays in effect.
        web.getSettings().setCacheMode(
                WebSettings.LOAD_NO_CACHE);
        web.getSettings().setDomStorageEnabled(true);
        web.getSettings().setDatabaseEnabled(true);
        web.getSettings().setCacheMode(
                WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // This plain chrome client is replaced below by the one that tracks progress. Only that
        // later client receives callbacks.
        web.setWebChromeClient(new WebChromeClient());

        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description,
                                        String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                // A load error shows a toast. The dialog is still dismissed or shown by the
                // progress callback.
                ToastUtils.getInstance().showMessage(activity,"同步失败，请稍候再试");
            }
        });
        web.loadUrl(url);

        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 percent the dialog is dismissed. Any lower value shows it, and showing an
                // already visible dialog has no further effect.
                if (newProgress == 100) {
                    loadingDialog.dismiss();
                } else {
                    loadingDialog.show();
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (webSettings != null) {
            // JavaScript is turned off while the screen is stopped and back on in onResume. The
            // null check covers unknown types, which never ran initWebView.
            webSettings.setJavaScriptEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // The progress client is detached first so a late callback cannot touch the dialog. The
        // dialog is then dismissed so no window stays attached to the finishing activity.
        // System.gc only requests a collection.
        web.setWebChromeClient(null);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        System.gc();
        super.onDestroy();
    }
}
