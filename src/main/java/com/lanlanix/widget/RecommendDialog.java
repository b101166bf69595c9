/*
 * Dialog for choosing one studio from the recommendable studios in local storage and sending it
 * with optional text through a listener. onCreate inflates the layout, binds the views and
 * listeners, loads and resets the studios, then attaches a horizontal list. At most one studio is
 * selected at a time: a tap toggles the tapped studio and clears all others, and a lone studio is
 * preselected. Sending requires a selection; the edit field's hint is hidden while it has focus
 * and is empty.
 */
package com.lanlanix.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lanlanix.adapter.MyLayoutManager;
import com.lanlanix.adapter.StudioLableAdapter2;
import com.lanlanix.dbDao.MyStudioInfo;
import com.lanlanix.dhome.R;
import com.lanlanix.studio.entity.MyStudioInfoDBHelper;
import com.lanlanix.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import sj.mblog.L;

public class RecommendDialog extends Dialog {

    LinearLayout rootLayout;
    EditText recommendEdit;
    RecyclerView recyclerView;
    TextView sendButton;
    private StudioLableAdapter2 studioAdapter;
    /**
     * The one studio whose isSelect flag is true, or null when nothing is selected; it is kept in
     * step with the flags by the item click handler.
     */
    private MyStudioInfo selectedStudio;
    private List<MyStudioInfo> studios = new ArrayList<>();
    private Context context;

    /**
     * Receives the chosen studio and the text when a send succeeds.
     */
    private CustomDialogBtnRecommendClickListener listener;

    public RecommendDialog(Context context, CustomDialogBtnRecommendClickListener listener) {
        super(context, R.style.Theme_Transparent);
        this.context = context;
        this.listener = listener;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_recommend_layout);
        // findViews must run before bindListeners and the list setup, since both use the view
        // fields it fills.
        findViews();
        bindListeners();
        // A loading error is only logged, and the dialog still opens with whatever the studios
        // field holds at that point.
        try {
            studios = MyStudioInfoDBHelper.getInstance().getRecommendStudios();
            if (studios != null && !studios.isEmpty()) {
                // Selection flags are cleared first, so no studio appears selected from earlier
                // state.
                for (MyStudioInfo studio : studios) {
                    studio.setIsSelect(false);
                }
            }
            // With exactly one studio it is preselected, so the user can send without tapping it.
            if (studios.size() == 1) {
                studios.get(0).setIsSelect(true);
                selectedStudio = studios.get(0);
            }
        } catch (Exception e) {
            L.e("Error", e.toString(), e);
        }
        MyLayoutManager manager = new MyLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is attached only when there are studios; with none the list stays empty and
        // pressing send shows the toast.
        if (studios != null && !studios.isEmpty()) {
            studioAdapter = new StudioLableAdapter2(context, R.layout.item_studio2, studios);
            recyclerView.setAdapter(studioAdapter);
        }
        // Example with three studios and none selected: tapping position 1 selects it and clears 0
        // and 2; tapping 1 again deselects it and sets selectedStudio to null.
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing focus lets the edit field restore its hint if it is still empty.
                recommendEdit.clearFocus();
                for (int i = 0; i < studios.size(); i++) {
                    if (i == position) {
                        if (studios.get(i).getIsSelect()) {
                            studios.get(i).setIsSelect(false);
                            selectedStudio = null;
                        } else {
                            studios.get(i).setIsSelect(true);
                            selectedStudio = studios.get(i);
                        }
                    } else {
                        studios.get(i).setIsSelect(false);
                    }
                }
                studioAdapter.notifyDataSetChanged();
            }
        });
    }

    private void bindListeners() {
        // Returning false leaves the touch to the views below; the listener only takes focus away
        // from the edit field.
        rootLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                recommendEdit.clearFocus();
                return false;
            }
        });
        // The hint is hidden only while the field is focused and empty, and is restored from the
        // string resource when focus leaves an empty field.
        recommendEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (TextUtils.isEmpty(recommendEdit.getText().toString())) {
                        recommendEdit.setHint(null);
                    }
                } else {
                    if (TextUtils.isEmpty(recommendEdit.getText().toString())) {
                        recommendEdit.setHint(context.getResources().getString(R.string.recommend_text));
                    }
                }
            }
        });
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string is sent when no text was typed, so the listener never receives
                // null text.
                String infoStr = "";
                if (!TextUtils.isEmpty(recommendEdit.getText())) {
                    infoStr = recommendEdit.getText().toString();
                }
                // A studio is required and the text is optional; the dialog stays open until a
                // studio is chosen.
                if (selectedStudio == null) {
                    ToastUtils.getInstance().showMessage(context,"请选择您要推荐的工作室");
                } else {
                    listener.sendRecommend(selectedStudio, infoStr);
                    dismiss();
                }
            }
        });
    }

    private void findViews() {
        recommendEdit = (EditText) findViewById(R.id.et_recommend_text);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        sendButton = (TextView) findViewById(R.id.tv_send_recommend);
        rootLayout = (LinearLayout) findViewById(R.id.ll_recommend_dialog);
    }

    // 定义一个接口
    public interface CustomDialogBtnRecommendClickListener {
        /**
         * Called once per successful send, just before the dialog is dismissed.
         */
        public void sendRecommend(MyStudioInfo selectedStudio, String text);
    }
}
