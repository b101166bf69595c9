/*
 * Connects the fields of OtherPersonalDataActivity to the views of its inflated layout and sends
 * clicks on nine of those views to the activity's single onClick method. bind must run after the
 * layout is set, because each lookup goes through findRequiredView. findRequiredView throws when
 * an id is absent, and its quoted description names the field and method that needed it. castView
 * then assigns the view to the field's declared type. unbind sets every field that bind assigned
 * back to null, so the activity stops holding references to its views.
 */
package com.lanlanix.self.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

/**
 * ButterKnife.ViewBinder for this activity type; ButterKnife.bind(this) in the activity's onCreate
 * runs bind with the activity as both target and source.
 */
public class OtherPersonalDataActivity$$ViewBinder<T extends OtherPersonalDataActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched; each clickable view is both stored in its
   * field and given a listener that forwards to target.onClick.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.hvPerdataOther = finder.castView((View) finder.findRequiredView(source, R.id.hv_perdata_other, "field 'hvPerdataOther'"), R.id.hv_perdata_other, "field 'hvPerdataOther'");
    // One local is reused for every clickable view, so the same instance receives the field
    // assignment and the listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_perdata_name, "field 'tvPerdataName' and method 'onClick'");
    target.tvPerdataName = finder.castView(view, R.id.tv_perdata_name, "field 'tvPerdataName'");
    // DebouncingOnClickListener ignores a repeat click that arrives before the previous one has
    // been processed, so a quick double tap does not open two dialogs or screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_perdata_avatar, "field 'ivPerdataAvatar' and method 'onClick'");
    target.ivPerdataAvatar = finder.castView(view, R.id.iv_perdata_avatar, "field 'ivPerdataAvatar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Text views that only display a value get no listener; the click is handled by the
    // surrounding row bound just after.
    target.tvPerdataSex = finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_sex, "field 'tvPerdataSex'"), R.id.tv_perdata_sex, "field 'tvPerdataSex'");
    view = (View) finder.findRequiredView(source, R.id.rl_perdata_sex, "field 'rlPerdataSex' and method 'onClick'");
    target.rlPerdataSex = finder.castView(view, R.id.rl_perdata_sex, "field 'rlPerdataSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPerdataBirthday = finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_birthday, "field 'tvPerdataBirthday'"), R.id.tv_perdata_birthday, "field 'tvPerdataBirthday'");
    view = (View) finder.findRequiredView(source, R.id.rl_perdata_birthday, "field 'rlPerdataBirthday' and method 'onClick'");
    target.rlPerdataBirthday = finder.castView(view, R.id.rl_perdata_birthday, "field 'rlPerdataBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPerdataCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_city, "field 'tvPerdataCity'"), R.id.tv_perdata_city, "field 'tvPerdataCity'");
    view = (View) finder.findRequiredView(source, R.id.rl_perdata_city, "field 'rlPerdataCity' and method 'onClick'");
    target.rlPerdataCity = finder.castView(view, R.id.rl_perdata_city, "field 'rlPerdataCity'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPerdataPhone = finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_phone, "field 'tvPerdataPhone'"), R.id.tv_perdata_phone, "field 'tvPerdataPhone'");
    view = (View) finder.findRequiredView(source, R.id.rl_perdata_phone, "field 'rlPerdataPhone' and method 'onClick'");
    target.rlPerdataPhone = finder.castView(view, R.id.rl_perdata_phone, "field 'rlPerdataPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPerdataCompany = finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_company, "field 'tvPerdataCompany'"), R.id.tv_perdata_company, "field 'tvPerdataCompany'");
    view = (View) finder.findRequiredView(source, R.id.rl_company, "field 'rlCompany' and method 'onClick'");
    target.rlCompany = finder.castView(view, R.id.rl_company, "field 'rlCompany'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_ptitle is bound only as a field; the clickable target for this row is rl_ptitle.
    target.tvPtitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_ptitle, "field 'tvPtitle'"), R.id.tv_ptitle, "field 'tvPtitle'");
    target.tvPerdataPtitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'"), R.id.tv_perdata_ptitle, "field 'tvPerdataPtitle'");
    view = (View) finder.findRequiredView(source, R.id.rl_ptitle, "field 'rlPtitle' and method 'onClick'");
    target.rlPtitle = finder.castView(view, R.id.rl_ptitle, "field 'rlPtitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The archive row has no text field of its own, only the row and its click.
    view = (View) finder.findRequiredView(source, R.id.rl_perdata_file, "field 'rlPerdataFile' and method 'onClick'");
    target.rlPerdataFile = finder.castView(view, R.id.rl_perdata_file, "field 'rlPerdataFile'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This layout gets no listener; the activity uses it only as the anchor view for the photo
    // popup.
    target.rlPerdatadataOther = finder.castView((View) finder.findRequiredView(source, R.id.rl_perdatadata_other, "field 'rlPerdatadataOther'"), R.id.rl_perdatadata_other, "field 'rlPerdatadataOther'");
  }

  /**
   * Clears the same eighteen fields that bind set, leaving the target without references to the
   * old view tree.
   */
  @Override public void unbind(T target) {
    target.hvPerdataOther = null;
    target.tvPerdataName = null;
    target.ivPerdataAvatar = null;
    target.tvPerdataSex = null;
    target.rlPerdataSex = null;
    target.tvPerdataBirthday = null;
    target.rlPerdataBirthday = null;
    target.tvPerdataCity = null;
    target.rlPerdataCity = null;
    target.tvPerdataPhone = null;
    target.rlPerdataPhone = null;
    target.tvPerdataCompany = null;
    target.rlCompany = null;
    target.tvPtitle = null;
    target.tvPerdataPtitle = null;
    target.rlPtitle = null;
    target.rlPerdataFile = null;
    target.rlPerdatadataOther = null;
  }
}
