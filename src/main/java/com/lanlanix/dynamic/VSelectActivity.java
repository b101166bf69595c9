/*
 * Two-level city picker on a single list. It first lists the provinces from CityHelper. A tap on a
 * province refills the same list with that province's cities, and a tap on a city looks up its
 * district row and returns it to the caller. provinceName records which level is shown: null means
 * provinces, and a name means the cities of that province. The back key steps from cities to
 * provinces before it leaves the screen.
 */
package com.lanlanix.dynamic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.db.CityHelper;
import com.lanlanix.dbDao.TDISTRICT;
import com.lanlanix.dbDao.TDISTRICTDao;
import com.lanlanix.dhome.BaseActivity;
import com.lanlanix.dhome.DHomeApplication;
import com.lanlanix.dhome.R;
import com.lanlanix.widget.HeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * City picker: the provinces of the district dictionary, then the cities of the chosen province.
 * Picking a city returns result code 11 with "pname", "pcode", "cname" and "ccode".
 */
@ContentView(R.layout.activity_vselect)
public class VSelectActivity extends BaseActivity {
	@ViewInject(R.id.hv_vselect)
	private HeaderView headerView;
	@ViewInject(R.id.lv_vselect)
	private ListView listView;

	/**
	 * The adapter is built on this instance, and the list is cleared and refilled in place before
	 * the adapter is notified. Replacing the list object would leave the adapter showing stale
	 * rows.
	 */
	private final List<String> names = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	/**
	 * Null while the provinces are shown. The tap handler and onBackPressed both branch on it.
	 */
	private String provinceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injection fills headerView and listView, so it must run before the adapter is attached
		// below.
		ViewUtils.inject(this);
		adapter = new ArrayAdapter<String>(this, R.layout.item_textview, names);
		listView.setAdapter(adapter);
		showProvinces();
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String name = names.get(position);
				if (provinceName == null) {
					showCities(name);
				} else {
					returnCity(name);
				}
			}
		});
	}

	private void showProvinces() {
		provinceName = null;
		headerView.setHtext("选择省份");
		names.clear();
		// On a DbException the list stays empty after the clear, and the screen shows no rows.
		try {
			names.addAll(CityHelper.getAllProvince());
		} catch (DbException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	private void showCities(String province) {
		provinceName = province;
		headerView.setHtext(province);
		names.clear();
		try {
			names.addAll(CityHelper.getCitysByProvince(province));
		} catch (DbException e) {
			e.printStackTrace();
		}
		adapter.notifyDataSetChanged();
	}

	private void returnCity(String cityName) {
		// The lookup matches on names, not codes. limit(1) keeps the first row if several share
		// both names.
		List<TDISTRICT> rows = DHomeApplication.userDhomeDaoSession.getTDISTRICTDao().queryBuilder()
				.where(TDISTRICTDao.Properties.PROVINCE_NAME.eq(provinceName),
						TDISTRICTDao.Properties.CITY_NAME.eq(cityName)).limit(1).list();
		// With no matching row the tap is ignored and the city list stays open, with no result
		// set.
		if (rows.isEmpty()) {
			return;
		}
		TDISTRICT row = rows.get(0);
		Intent data = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("pname", row.getPROVINCE_NAME());
		bundle.putString("pcode", row.getPROVINCE_CODE());
		bundle.putString("cname", row.getCITY_NAME());
		bundle.putString("ccode", row.getCITY_CODE());
		data.putExtras(bundle);
		setResult(11, data);
		finish();
	}

	/** Back from the cities returns to the provinces. */
	@Override
	public void onBackPressed() {
		if (provinceName != null) {
			showProvinces();
		} else {
			super.onBackPressed();
		}
	}
}
