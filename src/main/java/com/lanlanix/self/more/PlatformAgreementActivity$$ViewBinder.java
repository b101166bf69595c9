/*
 * Wires PlatformAgreementActivity's seven annotated views to the inflated layout and routes clicks
 * on its six rows to the activity's single onClick. bind looks up each view by id, casts it into
 * the matching field and, for each row, installs a debouncing listener that forwards the clicked
 * view. unbind later clears every field, so bind must run first and the fields are null again
 * afterwards.
 */
package com.lanlanix.self.more;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class PlatformAgreementActivity$$ViewBinder<T extends PlatformAgreementActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, and the quoted description
    // names the field in that error, so a renamed id fails at bind time rather than later as a
    // null field.
    view = finder.findRequiredView(source, R.id.hv_platform, "field 'hvPlatform'");
    target.hvPlatform = finder.castView(view, R.id.hv_platform, "field 'hvPlatform'");
    view = finder.findRequiredView(source, R.id.rl_main_provition, "field 'rlMainProvition' and method 'onClick'");
    target.rlMainProvition = finder.castView(view, R.id.rl_main_provition, "field 'rlMainProvition'");
    // DebouncingOnClickListener drops a second click that arrives before it re-enables itself, so
    // a quick double tap starts one screen instead of two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // All six rows call the same onClick with the real clicked view, which picks the screen to
        // open by comparing its id.
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_law_provition, "field 'rlLawProvition' and method 'onClick'");
    target.rlLawProvition = finder.castView(view, R.id.rl_law_provition, "field 'rlLawProvition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_copyright_provition, "field 'rlCopyrightProvition' and method 'onClick'");
    target.rlCopyrightProvition = finder.castView(view, R.id.rl_copyright_provition, "field 'rlCopyrightProvition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_outcall_provition, "field 'rlOutcallProvition' and method 'onClick'");
    target.rlOutcallProvition = finder.castView(view, R.id.rl_outcall_provition, "field 'rlOutcallProvition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_parse_provition, "field 'rlParseProvition' and method 'onClick'");
    target.rlParseProvition = finder.castView(view, R.id.rl_parse_provition, "field 'rlParseProvition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_willknow_provition, "field 'rlWillknowProvition' and method 'onClick'");
    target.rlWillknowProvition = finder.castView(view, R.id.rl_willknow_provition, "field 'rlWillknowProvition'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the click listeners stay on the views, which are gone
    // with the layout anyway.
    target.hvPlatform = null;
    target.rlMainProvition = null;
    target.rlLawProvition = null;
    target.rlCopyrightProvition = null;
    target.rlOutcallProvition = null;
    target.rlParseProvition = null;
    target.rlWillknowProvition = null;
  }
}
