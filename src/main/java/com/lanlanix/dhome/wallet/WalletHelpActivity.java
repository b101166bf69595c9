/*
 * Shows the wallet help screen. onCreate inflates the layout, binds the header and web views,
 * keeps a self reference, then sets the header title and creates a loading dialog. dismissDialog
 * hides that dialog if it is showing, and the back-key listener calls it.
 */
package com.lanlanix.dhome.wallet;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class WalletHelpActivity extends BaseActivity{
    private WalletHelpActivity activity;

    @Bind(R.id.hv_wallethelp)
    HeaderView hvWallethelp;
    @Bind(R.id.web_help)
    WebView webHelp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_help);
        // Binding must come after setContentView, because the bound ids are looked up in the
        // layout that setContentView inflates.
        ButterKnife.bind(this);
        activity=this;
        // Any exception from initViews is logged and swallowed, so the activity still opens.
        try {
            initViews();
        }catch (Exception e){
            Log.e("ldrWalletHelpActivity", "onCreate: ",e );
        }

    }

    private void initViews() {
        hvWallethelp.setHtext("钱包帮助");
        dialog = createDialog(activity,"加载中...");
    }

    /**
     * 后退键监听事件
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getAction()== KeyEvent.ACTION_DOWN) {
                dismissDialog();
            }
            // Returning false leaves the key event unconsumed, so normal back handling still
            // follows the dismiss.
            return false;
        }
    };


    /**
     * 关闭Dialog
     */
    public void dismissDialog() {
        if (!activity.isFinishing() && dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }

}
