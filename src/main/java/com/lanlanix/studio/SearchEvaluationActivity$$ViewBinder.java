/*
 * Finds each view the search activity needs by its id in the given source and casts it into the
 * matching field of the target activity. For four of those views it also routes clicks to the
 * activity's onClick, through a listener that drops rapid repeat clicks. bind has to run before
 * the activity reads any of these fields. unbind sets the same eight fields back to null, so the
 * activity stops holding the views.
 */
package com.lanlanix.studio;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;

public class SearchEvaluationActivity$$ViewBinder<T extends SearchEvaluationActivity> implements ButterKnife.ViewBinder<T> {
                              /**
                               * findRequiredView fails when the id is absent, and the quoted text
                               * names the field and method for that failure's message. castView
                               * converts the found view to the field's declared type. The one
                               * local view variable is reused, so each listener goes on the view
                               * found just before it.
                               */
                              @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
                                View view;
                                view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
                                target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
                                // The debouncing listener ignores a click that arrives too soon
                                // after the previous one, then passes the view to onClick, which
                                // chooses its action by the view's id.
                                view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(
                                      View v
                                    ) {
                                      target.onClick(v);
                                    }
                                  });
                                view = finder.findRequiredView(source, R.id.tv_remind, "field 'tvRemind' and method 'onClick'");
                                target.tvRemind = finder.castView(view, R.id.tv_remind, "field 'tvRemind'");
                                view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(
                                      View v
                                    ) {
                                      target.onClick(v);
                                    }
                                  });
                                view = finder.findRequiredView(source, R.id.lv_evaluation_list, "field 'lvEvaluationList' and method 'onClick'");
                                target.lvEvaluationList = finder.castView(view, R.id.lv_evaluation_list, "field 'lvEvaluationList'");
                                view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(
                                      View v
                                    ) {
                                      target.onClick(v);
                                    }
                                  });
                                // These four views get no listener here, so onClick is reached
                                // only from tv_cancel, tv_remind, lv_evaluation_list and
                                // rl_mParent.
                                target.etSearch = finder.castView((View)finder.findRequiredView(source, R.id.et_search, "field 'etSearch'"), R.id.et_search, "field 'etSearch'");
                                target.ivSend = finder.castView((View)finder.findRequiredView(source, R.id.iv_send, "field 'ivSend'"), R.id.iv_send, "field 'ivSend'");
                                target.etTalk = finder.castView((View)finder.findRequiredView(source, R.id.et_talk, "field 'etTalk'"), R.id.et_talk, "field 'etTalk'");
                                target.rlySendMessage = finder.castView((View)finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage'"), R.id.rly_sendMessage, "field 'rlySendMessage'");
                                view = finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent' and method 'onClick'");
                                target.rlMParent = finder.castView(view, R.id.rl_mParent, "field 'rlMParent'");
                                view.setOnClickListener(new DebouncingOnClickListener() {
                                    @Override public void doClick(
                                      View v
                                    ) {
                                      target.onClick(v);
                                    }
                                  });
                              }

                              /**
                               * Nulls exactly the eight fields that bind assigned. The click
                               * listeners stay on the views.
                               */
                              @Override public void unbind(T target) {
                                target.tvCancel = null;
                                target.tvRemind = null;
                                target.lvEvaluationList = null;
                                target.etSearch = null;
                                target.ivSend = null;
                                target.etTalk = null;
                                target.rlySendMessage = null;
                                target.rlMParent = null;
                              }
                            }
