/*
 * Static helpers that build, configure and show the app's modal dialogs. Each show method creates
 * a new custom dialog from a layout resource, makes it cancelable, attaches the caller's button
 * listener and DialogInterface cancel listener, and then shows it at once. createDialog is the
 * exception: it builds a loading dialog and returns it without showing it. No state is shared
 * between calls.
 */
package com.lanlanix.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.lanlanix.dbDao.D_Messages;
import com.lanlanix.dbDao.Messages;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.dhome.wallet.pwd.SetpwdActivity;
import com.lanlanix.studio.order.entity.AppointedTaskEntity;
import com.lanlanix.widget.DialogMembers;
import com.lanlanix.widget.DialogShare;
import com.lanlanix.widget.UserDefinedDialog;
import com.lanlanix.widget.UserDialogShare;
import com.lanlanix.widget.UserRefuseDialog;

import java.util.List;

/**
 * Has no fields. Every call builds a separate dialog, so calling a method twice puts two dialogs
 * on screen.
 */
public  class DialogUtils {

	/**
	 * 新建自定义的loading_dialog
	 * 
	 * @param context
	 * @param msg
	 * @return
	 */
	public static Dialog createDialog(Context context, String msg) {
		final Dialog dialog = new Dialog(context, R.style.loading_dialog);
		dialog.setContentView(R.layout.loading_layout);
		
		dialog.setCancelable(true);
		
		// A transparent window background hides the default dialog frame, so only the layout's own
		// drawing is visible.
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		
		// loading_layout must contain tv_msg; otherwise findViewById returns null and setText
		// throws.
		TextView tv_msg = (TextView) dialog.findViewById(R.id.tv_msg);
		tv_msg.setText(msg);
		// The dialog is returned unshown, and the caller owns calling show() and dismiss() on it.
		return dialog;
	}

	/**
	 * 提示用户设置支付密码
	 * @param context
	 */
	public static void showPayPasswordDialog(final Context context){
		// The title and cancel text are null, so only the message and the confirm label are passed
		// to the dialog.
		UserDefinedDialog dialog = new UserDefinedDialog(context,null,"为保障钱包安全，请设置支付密码","现在就去",null,
				R.style.Theme_Transparent,R.layout.dialog_out_call);

				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				// Confirm only opens SetpwdActivity and cancel does nothing. Neither callback
				// dismisses the dialog itself.
				dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
					@Override
					public void confrim(Button btn) {
						// No FLAG_ACTIVITY_NEW_TASK is set, so context should be an Activity;
						// starting an activity from an application context needs that flag.
						Intent intent = new Intent(context,SetpwdActivity.class);
						context.startActivity(intent);
					}

					@Override
					public void cancel() {

					}
				});
				dialog.show();//显示对话框
		}
	
	/**
	 * 展示dialog
	 */
	public static void showHTMLTextDialog(final Context context,final String title,
										  CharSequence message,String btnConfrim, final String btnCancel,final UserDefinedDialog.ConfrimCancelListener listener,final DialogInterface.OnCancelListener cancelListener){
		// message is a CharSequence and is handed over unchanged, so any spans it carries reach
		// UserDefinedDialog as they are.
		final UserDefinedDialog dialog = new UserDefinedDialog(context,title,message,btnConfrim,btnCancel,
				R.style.Theme_Transparent,R.layout.dialog_out_call);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// A null listener is replaced with a no-op, so the dialog never receives a null
		// ConfrimCancelListener from this method.
		if(listener==null){
			dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
				@Override
				public void confrim(Button btn) {

				}

				@Override
				public void cancel() {

				}
			});
		}else {
			dialog.setConfrimCancelListener(listener);
		}
		// cancelListener may be null, which simply clears it. It fires on the back key or an
		// outside touch, not on a plain dismiss().
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}
	public static void showRedTitleDialog(Context context, final String title, String des,String btnConfrim, final String btnCancel,final UserDefinedDialog.ConfrimCancelListener listener,final DialogInterface.OnCancelListener cancelListener){
		// Uses the dialog_offline_application layout and the constructor overload without a style
		// id.
		final UserDefinedDialog dialog = new UserDefinedDialog(context,title,des,btnConfrim,btnCancel,R.layout.dialog_offline_application);
		dialog.setCancelable(true);
		// Unlike the other dialogs here, an outside touch does not cancel. The back key still
		// cancels because setCancelable is true.
		dialog.setCanceledOnTouchOutside(false);
		// The listener is passed through as given, with no no-op fallback for null.
		dialog.setConfrimCancelListener(listener);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}
	public static void showIntimateTipsDialog(final Context context,String message, final UserDefinedDialog.ConfrimCancelListener listener,DialogInterface.OnCancelListener cancelListener){
		// The confirm and cancel labels are fixed, there is no title, and the
		// dialog_confrim_delete layout is used.
		final UserDefinedDialog dialog = new UserDefinedDialog(context,null,message,"确定","取消",R.layout.dialog_confrim_delete);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfrimCancelListener(listener);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}
	public static void showIntimateTipsDialog2(final Context context,String message, final UserDefinedDialog.ConfrimCancelListener listener,DialogInterface.OnCancelListener cancelListener){
		// This is a single-button variant: the cancel text is null and the confirm label is fixed.
		final UserDefinedDialog dialog = new UserDefinedDialog(context,null,message,"确定",null,
				R.style.Theme_Transparent,R.layout.dialog_out_call);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		if(listener==null){
			// With no caller listener, confirm dismisses the dialog. Passing a listener replaces
			// this default, so this dismiss() no longer runs.
			dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
				@Override
				public void confrim(Button btn) {
					dialog.dismiss();
				}

				@Override
				public void cancel() {

				}
			});
		}else {
			dialog.setConfrimCancelListener(listener);
		}
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}
	public static void showIntimateTipsDialog2(final Context context,String message,String btnConfrim, final UserDefinedDialog.ConfrimCancelListener listener,DialogInterface.OnCancelListener cancelListener){
		// Same as the overload above, except that the confirm label comes from the caller.
		final UserDefinedDialog dialog = new UserDefinedDialog(context,null,message,btnConfrim,null,
				R.style.Theme_Transparent,R.layout.dialog_out_call);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		if(listener==null){
			dialog.setConfrimCancelListener(new UserDefinedDialog.ConfrimCancelListener() {
				@Override
				public void confrim(Button btn) {
					dialog.dismiss();
				}

				@Override
				public void cancel() {

				}
			});
		}else {
			dialog.setConfrimCancelListener(listener);
		}
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}

	/**
	 * 展示自定义的dialog
	 * @param context
	 * @param message
	 * @param btnCancel
	 * @param btnConfrim
	 * @param listener
	 * @param cancelListener
	 */
	public static void showIntimateTipsCustomDialog(final Context context,String message,String btnCancel,String btnConfrim, final UserDefinedDialog.ConfrimCancelListener listener,DialogInterface.OnCancelListener cancelListener){
		// The signature takes cancel before confirm, but the constructor takes confirm before
		// cancel, hence the reversed argument order here.
		final UserDefinedDialog dialog = new UserDefinedDialog(context,null,message,btnConfrim,btnCancel,R.layout.dialog_confrim_delete);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfrimCancelListener(listener);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}

	public static void showRefuse(BaseActivity context, String[] messages, final UserRefuseDialog.ConfrimCancelListener listener, DialogInterface.OnCancelListener cancelListener){
		// The messages array goes to UserRefuseDialog with a null third argument and fixed cancel
		// and confirm-refuse labels.
		final UserRefuseDialog dialog = new UserRefuseDialog(context,messages,null,"取消","确认拒绝",R.layout.dialog_refuse);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfrimCancelListener(listener);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}

	public static void showMembers(Activity context, boolean isShowOps, List<AppointedTaskEntity> mList, String orderStatus , String subOrderId, String tag,final DialogMembers.ConfrimCancelListener listener, DialogInterface.OnCancelListener cancelListener){
		// The member list, order status, sub-order id and tag are handed to DialogMembers as
		// given; isShowOps is passed through unchanged.
		final DialogMembers dialog = new DialogMembers(context,isShowOps,mList,orderStatus,subOrderId,tag,R.layout.dialog_members);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfrimCancelListener(listener);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}


	/**
	 *
	 * 展示 选择share给 哪个聊天对象的dialog
	 * @param context
	 * @param title
	 * @param cancelListener
	 */
	public static void showShareLately(Activity context, String title, List<D_Messages> mList , Object data ,final DialogShare.ConfrimCancelListener listener, DialogInterface.OnCancelListener cancelListener){
		// Builds DialogShare over a D_Messages list with a null fifth argument.
		// showUserShareLately below differs only in entity and dialog class.
		final DialogShare dialog = new DialogShare(context,title,mList,data,null,R.layout.dialog_share);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfrimCancelListener(listener);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}

	/**
	 *
	 * 展示 选择share给 哪个聊天对象的dialog
	 * @param context
	 * @param title
	 * @param cancelListener
	 */
	public static void showUserShareLately(Activity context, String title, List<Messages> mList , Object data ,final UserDialogShare.ConfrimCancelListener listener, DialogInterface.OnCancelListener cancelListener){
		// Shares the dialog_share layout with showShareLately but takes Messages entities and
		// UserDialogShare.
		final UserDialogShare dialog = new UserDialogShare(context,title,mList,data,null,R.layout.dialog_share);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setConfrimCancelListener(listener);
		dialog.setOnCancelListener(cancelListener);
		dialog.show();//显示对话框
	}
}
