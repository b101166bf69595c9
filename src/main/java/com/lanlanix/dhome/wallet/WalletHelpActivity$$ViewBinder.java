/*
 * Copies the two views of a WalletHelpActivity out of a bind source into its fields. bind looks up
 * each id as a required view and casts it to the field's type, and unbind sets both fields back to
 * null.
 */
package com.lanlanix.dhome.wallet;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

public class WalletHelpActivity$$ViewBinder<T extends com.lanlanix.dhome.wallet.WalletHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.hv_wallethelp, "field 'hvWallethelp'");
    target.hvWallethelp = finder.castView(view, R.id.hv_wallethelp, "field 'hvWallethelp'");
    view = finder.findRequiredView(source, R.id.web_help, "field 'webHelp'");
    target.webHelp = finder.castView(view, R.id.web_help, "field 'webHelp'");
  }

  @Override public void unbind(T target) {
    target.hvWallethelp = null;
    target.webHelp = null;
  }
}
