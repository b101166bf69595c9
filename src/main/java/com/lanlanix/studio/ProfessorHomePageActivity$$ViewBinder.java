/*
 * Connects ProfessorHomePageActivity to its layout. bind looks up each of the activity's view
 * fields by resource id, casts the view to the field's declared type and stores it. For ten of
 * those views it also installs a click listener that forwards to the activity's single
 * onClick(View) method, and unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind(this) right after setContentView, so every id used here must already be present
 * in the inflated layout when that call runs.
 */
package com.lanlanix.studio;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;
import com.lanlanix.widget.InnerListView;
import com.lanlanix.widget.ScheduleWorkView;
import com.lanlanix.widget.UserChooseScheduleView;

public class ProfessorHomePageActivity$$ViewBinder<T extends ProfessorHomePageActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides where views are searched, and for an activity the source is the activity
   * itself. Each required lookup throws with the quoted description when the id is missing, so a
   * layout that drops one of these ids fails here at bind time rather than with a later
   * NullPointerException in the activity.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the type of target.hvTitle; if the layout holds a view of
    // another class under this id, it throws an error naming the field instead of failing later
    // with a plain ClassCastException.
    target.hvTitle = finder.castView((View) finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle' and method 'onClick'"), R.id.hv_title, "field 'hvTitle'");
    // The same id is looked up a second time only to attach the listener; it yields the same view
    // that was just stored in the field.
    view = (View) finder.findRequiredView(source, R.id.hv_title, "field 'hvTitle' and method 'onClick'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it on a
    // later message, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener in bind calls this same method, and onClick tells the sources apart by
        // view.getId().
        target.onClick(clicked);
      }
    });
    target.ivBackgroudPic = finder.castView((View) finder.findRequiredView(source, R.id.iv_backgroud_pic, "field 'ivBackgroudPic'"), R.id.iv_backgroud_pic, "field 'ivBackgroudPic'");
    target.rlCamera = finder.castView((View) finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onClick'"), R.id.rl_camera, "field 'rlCamera'");
    view = (View) finder.findRequiredView(source, R.id.rl_camera, "field 'rlCamera' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivHeadPhoto = finder.castView((View) finder.findRequiredView(source, R.id.iv_head_photo, "field 'ivHeadPhoto'"), R.id.iv_head_photo, "field 'ivHeadPhoto'");
    target.tvIdentifyIcon = finder.castView((View) finder.findRequiredView(source, R.id.tv_identify_icon, "field 'tvIdentifyIcon'"), R.id.tv_identify_icon, "field 'tvIdentifyIcon'");
    target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    target.tvJobTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_jobTitle, "field 'tvJobTitle'"), R.id.tv_jobTitle, "field 'tvJobTitle'");
    target.tvHospital = finder.castView((View) finder.findRequiredView(source, R.id.tv_hospital, "field 'tvHospital'"), R.id.tv_hospital, "field 'tvHospital'");
    target.tvDepartment = finder.castView((View) finder.findRequiredView(source, R.id.tv_department, "field 'tvDepartment'"), R.id.tv_department, "field 'tvDepartment'");
    target.tvEdit = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'"), R.id.tv_edit, "field 'tvEdit'");
    view = (View) finder.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    target.tvContentDetail = finder.castView((View) finder.findRequiredView(source, R.id.tv_content_detail, "field 'tvContentDetail'"), R.id.tv_content_detail, "field 'tvContentDetail'");
    // A click here toggles the description between the short and the full text view in the
    // activity.
    target.tvExpendable = finder.castView((View) finder.findRequiredView(source, R.id.tv_expendable, "field 'tvExpendable' and method 'onClick'"), R.id.tv_expendable, "field 'tvExpendable'");
    view = (View) finder.findRequiredView(source, R.id.tv_expendable, "field 'tvExpendable' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEvaluateNum = finder.castView((View) finder.findRequiredView(source, R.id.tv_evaluate_num, "field 'tvEvaluateNum'"), R.id.tv_evaluate_num, "field 'tvEvaluateNum'");
    target.lvEvaluationList = finder.castView((View) finder.findRequiredView(source, R.id.lv_evaluation_list, "field 'lvEvaluationList'"), R.id.lv_evaluation_list, "field 'lvEvaluationList'");
    // This listener on ivSend is replaced as soon as the activity starts a reply, because
    // replyToEvaluate and replyToComment call setOnClickListener on it. From then on, a tap
    // submits the reply and no longer reaches onClick.
    target.ivSend = finder.castView((View) finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'"), R.id.iv_send, "field 'ivSend'");
    view = (View) finder.findRequiredView(source, R.id.iv_send, "field 'ivSend' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // etTalk is routed to onClick, but that method has no case for et_talk, so the tap does
    // nothing beyond passing through the debouncer.
    target.etTalk = finder.castView((View) finder.findRequiredView(source, R.id.et_talk, "field 'etTalk' and method 'onClick'"), R.id.et_talk, "field 'etTalk'");
    view = (View) finder.findRequiredView(source, R.id.et_talk, "field 'etTalk' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlySendMessage = finder.castView((View) finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage' and method 'onClick'"), R.id.rly_sendMessage, "field 'rlySendMessage'");
    view = (View) finder.findRequiredView(source, R.id.rly_sendMessage, "field 'rlySendMessage' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.rlMParent = finder.castView((View) finder.findRequiredView(source, R.id.rl_mParent, "field 'rlMParent'"), R.id.rl_mParent, "field 'rlMParent'");
    target.slProfessor = finder.castView((View) finder.findRequiredView(source, R.id.sl_professor, "field 'slProfessor'"), R.id.sl_professor, "field 'slProfessor'");
    target.llProfessor = finder.castView((View) finder.findRequiredView(source, R.id.ll_professor, "field 'llProfessor' and method 'onClick'"), R.id.ll_professor, "field 'llProfessor'");
    view = (View) finder.findRequiredView(source, R.id.ll_professor, "field 'llProfessor' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvEditSchedule = finder.castView((View) finder.findRequiredView(source, R.id.tv_edit_schedule, "field 'tvEditSchedule' and method 'onClick'"), R.id.tv_edit_schedule, "field 'tvEditSchedule'");
    view = (View) finder.findRequiredView(source, R.id.tv_edit_schedule, "field 'tvEditSchedule' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both schedule views are always bound; initViews then shows one and sets the other GONE
    // depending on the user type.
    target.viewSchedule = finder.castView((View) finder.findRequiredView(source, R.id.view_schedule, "field 'viewSchedule'"), R.id.view_schedule, "field 'viewSchedule'");
    target.viewUserSchedule = finder.castView((View) finder.findRequiredView(source, R.id.view_user_schedule, "field 'viewUserSchedule'"), R.id.view_user_schedule, "field 'viewUserSchedule'");
    // etProfessorMoney gets no click listener here; a tap on its container rlProfessorMoney is
    // what asks for focus on it.
    target.etProfessorMoney = finder.castView((View) finder.findRequiredView(source, R.id.et_professor_money, "field 'etProfessorMoney'"), R.id.et_professor_money, "field 'etProfessorMoney'");
    target.rlProfessorMoney = finder.castView((View) finder.findRequiredView(source, R.id.rl_professor_money, "field 'rlProfessorMoney' and method 'onClick'"), R.id.rl_professor_money, "field 'rlProfessorMoney'");
    view = (View) finder.findRequiredView(source, R.id.rl_professor_money, "field 'rlProfessorMoney' and method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvTimeTips = finder.castView((View) finder.findRequiredView(source, R.id.tv_time_tips, "field 'tvTimeTips'"), R.id.tv_time_tips, "field 'tvTimeTips'");
  }

  /**
   * Clears every field that bind set so the activity no longer holds the views; the click
   * listeners remain attached to the view objects themselves.
   */
  @Override public void unbind(T target) {
    target.hvTitle = null;
    target.ivBackgroudPic = null;
    target.rlCamera = null;
    target.ivHeadPhoto = null;
    target.tvIdentifyIcon = null;
    target.tvName = null;
    target.tvJobTitle = null;
    target.tvHospital = null;
    target.tvDepartment = null;
    target.tvEdit = null;
    target.tvContent = null;
    target.tvContentDetail = null;
    target.tvExpendable = null;
    target.tvEvaluateNum = null;
    target.lvEvaluationList = null;
    target.ivSend = null;
    target.etTalk = null;
    target.rlySendMessage = null;
    target.rlMParent = null;
    target.slProfessor = null;
    target.llProfessor = null;
    target.tvEditSchedule = null;
    target.viewSchedule = null;
    target.viewUserSchedule = null;
    target.etProfessorMoney = null;
    target.rlProfessorMoney = null;
    target.tvTimeTips = null;
  }
}
