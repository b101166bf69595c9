/*
 * Collects a home-visit booking and hands it to ConfirmReservationOrderActivity. onCreate reads
 * the two extras and the logged-in user, closes at once if any is missing, and prefills the
 * Reservation with user, studio and service fields. submitReservation checks the address and time,
 * adds them and the message to the same Reservation, and starts the confirm screen with request
 * code 14. onActivityResult closes this screen when that request returns SUCCESS.
 */
package com.lanlanix.studio;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlanix.config.Constant;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.Professor;
import com.lanlanix.entity.Reservation;
import com.lanlanix.entity.StudioEntity;
import com.lanlanix.util.FeeUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.HeaderView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Booking of a studio's home visit (预约到家, order type 106). The studio comes as the
 * "studioEntity" extra and its home-visit service as "reservationToHome". The user gives the
 * address, the time (yyyy-MM-dd HH:mm) and a message; the filled Reservation then goes to
 * ConfirmReservationOrderActivity, as the clinic booking does.
 */
public class ReservationToHomeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This activity itself, used as the Context of toasts and intents inside its methods.
     */
    private ReservationToHomeActivity activity;
    private StudioEntity studio;
    private Professor homeProfessor;
    /**
     * Filled in two steps, studio and service in onCreate and user input in submitReservation; a
     * second submit overwrites the input fields of the same object.
     */
    private Reservation reservation = new Reservation();

    private HeaderView headerView;
    private TextView tvServiceTitle;
    private TextView tvFee;
    private EditText etAddress;
    private EditText etTime;
    private EditText etMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_to_home);
        activity = this;
        headerView = (HeaderView) findViewById(R.id.hv_reservation_to_home);
        tvServiceTitle = (TextView) findViewById(R.id.tv_home_service_title);
        tvFee = (TextView) findViewById(R.id.tv_home_fee);
        etAddress = (EditText) findViewById(R.id.et_home_address);
        etTime = (EditText) findViewById(R.id.et_home_time);
        etMessage = (EditText) findViewById(R.id.et_home_message);
        findViewById(R.id.tv_home_submit).setOnClickListener(this);
        headerView.setHtext("预约到家");

        Intent intent = getIntent();
        studio = (StudioEntity) intent.getSerializableExtra("studioEntity");
        homeProfessor = intent.getParcelableExtra("reservationToHome");
        // Constant.userInfo supplies the user id below, so without any one of the three there is
        // no order to build and the screen closes before using them.
        if (studio == null || homeProfessor == null || Constant.userInfo == null) {
            finish();
            return;
        }
        reservation.setFromUserId(Constant.userInfo.getUserSeqId());
        reservation.setDoctorUserId(studio.getOffice_create_user_id());
        reservation.setOfficeName(studio.getOffice_name());
        reservation.setOfficeFaceUrl(studio.getOffice_face_url());
        reservation.setOfficeId(studio.getOffice_id());
        reservation.setBusinessLicenseUrl(studio.getOffice_businesslicence_urls());
        reservation.setOrderType("106");
        reservation.setOfficeServiceId(homeProfessor.getOffice_service_id());
        reservation.setOfficeServiceAttrId(homeProfessor.getOffice_service_attr_id());
        reservation.setFee(homeProfessor.getOffice_service_attr_price());
        // No extra charge is known here; the confirm screen adds chaseFee to the fee.
        reservation.setChaseFee("0");
        tvServiceTitle.setText(homeProfessor.getOffice_service_attr_title());
        // With a null price the label keeps the layout's text.
        if (homeProfessor.getOffice_service_attr_price() != null) {
            tvFee.setText(FeeUtils.getBigDecimal(homeProfessor.getOffice_service_attr_price()) + " 元");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_home_submit) {
            submitReservation();
        }
    }

    private void submitReservation() {
        String address = etAddress.getText().toString().trim();
        // The value is trimmed first, so an address of only spaces counts as empty.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.getInstance().showMessage(activity, "请填写上门地址");
            return;
        }
        String time = etTime.getText().toString().trim();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Strict parsing rejects out-of-range fields such as month 13 or hour 25, which lenient
        // parsing would roll over into the next year or day.
        format.setLenient(false);
        try {
            format.parse(time);
        } catch (ParseException e) {
            ToastUtils.getInstance().showMessage(activity, "请按 yyyy-MM-dd HH:mm 填写预约时间");
            return;
        }
        reservation.setUserAddress(address);
        // The trimmed text is stored as typed; the parsed value only served the check.
        reservation.setAppointmentDate(time);
        // The message is neither trimmed nor required.
        reservation.setRemark(etMessage.getText().toString());

        Intent intent = new Intent();
        intent.setClass(activity, ConfirmReservationOrderActivity.class);
        intent.putExtra("reservation", reservation);
        // 14 is the request code that onActivityResult matches.
        startActivityForResult(intent, 14);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes once the confirm screen reports a placed order.
        if (requestCode == 14 && data != null && data.getBooleanExtra("SUCCESS", false)) {
            finish();
        }
    }
}
