/*
 * Runs one combined search for the keyword held by the hosting search activity and shows the
 * results in six category lists: friends, doctors, patients, circles, fans and followed users.
 * onCreateView injects the views, then initUserState shows the doctor or patient section by
 * account type and calls requestSearch. The asynchronous response sorts each returned entry into a
 * per-category list by its searchType code and keeps that category's reported total. setCounts and
 * setAdapter then redraw the titles and lists from this shared state. A category whose total is
 * above three gets a footer that opens MoreSearchResultActivity for that category alone, and
 * refreshSearch clears all state before searching again.
 */
package com.lanlanix.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lanlanix.adapter.CoterieMemberListAdapter;
import com.lanlanix.config.Constant;
import com.lanlanix.dhome.R;
import com.lanlanix.entity.ErrorInfo;
import com.lanlanix.entity.SearchEntity;
import com.lanlanix.entity.UserCard;
import com.lanlanix.entity.UserInfo;
import com.lanlanix.http.AbstractDhomeRequestCallBack;
import com.lanlanix.http.DHttpService;
import com.lanlanix.self.CircleHomepageActivity;
import com.lanlanix.util.SetListViewHeightUtils;
import com.lanlanix.util.ToastUtils;
import com.lanlanix.widget.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by SearchResultActivityTest, because initUserState casts getActivity() to it and
 * every request reads the keyword from it.
 */
public class AddressListFragmentTest extends Fragment {

	private String logTag = getClass().getCanonicalName();
	@ViewInject(R.id.ll_addressbook)
	private LinearLayout addressBookLayout;
	@ViewInject(R.id.tv_friend)
	private TextView friendTitle;
	@ViewInject(R.id.lv_friend)
	private NoScrollListView friendList;
	@ViewInject(R.id.ll_doctor)
	private LinearLayout doctorLayout;
	@ViewInject(R.id.tv_doctor)
	private TextView doctorTitle;
	@ViewInject(R.id.lv_doctor)
	private NoScrollListView doctorList;
	@ViewInject(R.id.ll_patient)
	private LinearLayout patientLayout;
	@ViewInject(R.id.tv_patient)
	private TextView patientTitle;
	@ViewInject(R.id.lv_patient)
	private NoScrollListView patientList;
	@ViewInject(R.id.tv_coterie)
	private TextView coterieTitle;
	@ViewInject(R.id.lv_coterie)
	private NoScrollListView coterieList;
	@ViewInject(R.id.tv_fans)
	private TextView fansTitle;
	@ViewInject(R.id.lv_fans)
	private NoScrollListView fansList;
	@ViewInject(R.id.tv_attention)
	private TextView attentionTitle;
	@ViewInject(R.id.lv_attention)
	private NoScrollListView attentionList;

	@ViewInject(R.id.tv_empty_friend)
	private TextView emptyFriendView;
	@ViewInject(R.id.tv_empty_doctor)
	private TextView emptyDoctorView;
	@ViewInject(R.id.tv_empty_patient)
	private TextView emptyPatientView;
	@ViewInject(R.id.tv_empty_coterie)
	private TextView emptyCoterieView;
	@ViewInject(R.id.tv_empty_fans)
	private TextView emptyFansView;
	@ViewInject(R.id.tv_empty_attention)
	private TextView emptyAttentionView;

	private SearchResultActivityTest searchActivity;
	private LayoutInflater inflater;
	private String keyWord;
	/**
	 * Sent as baseRecordId; the shown code only ever sets it to 0, so each request asks for the
	 * first page.
	 */
	private int recordOffset = 0;

	private String userSeqId;
	private int accountType;
	private UserInfo userInfo;
	/**
	 * Totals reported by the server for each category, which can exceed the number of cards
	 * actually held; the titles and the footer threshold use these totals, not the list sizes.
	 */
	private long friendTotal;
	private long doctorTotal;
	private long patientTotal;
	private long coterieTotal;
	private long fansTotal;
	private long attentionTotal;
	/**
	 * These lists are handed to the adapters built in setAdapter, so filling or clearing them
	 * changes what the lists show once the adapters are rebuilt.
	 */
	private List<UserCard> friendCards = new ArrayList<UserCard>();
	private List<UserCard> doctorCards = new ArrayList<UserCard>();
	private List<UserCard> patientCards = new ArrayList<UserCard>();
	private List<SearchEntity> coterieEntries = new ArrayList<SearchEntity>();
	private List<UserCard> fansCards = new ArrayList<UserCard>();
	private List<UserCard> attentionCards = new ArrayList<UserCard>();
	private CoterieMemberListAdapter friendAdapter;
	private CoterieMemberListAdapter doctorAdapter;
	private CoterieMemberListAdapter patientAdapter;
	private CoterieFragmentAdapter coterieAdapter;
	private CoterieMemberListAdapter fansAdapter;
	private CoterieMemberListAdapter attentionAdapter;
	/**
	 * Footers are kept here so that a later setup call can remove them when the total drops to
	 * three or fewer.
	 */
	private View friendFooter;
	private View doctorFooter;
	private View patientFooter;
	private View coterieFooter;
	private View fansFooter;
	private View attentionFooter;
	/**
	 * Category code sent with the request: "10" for the combined search, overwritten by a footer
	 * click with that category's code before openMoreSearch reads it.
	 */
	protected String searchType;
	protected String searchTitle;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_address_listtest, null);
		// Injection has to run before initUserState, which touches the injected layouts and lists.
		ViewUtils.inject(this, view);
		initUserState();
		setupListeners();
		return view;
	}

	private void initUserState() {
		// Constant.userInfo must already be set; its sequence id and account type are read once
		// here and reused by every later request.
		searchActivity = (SearchResultActivityTest) this.getActivity();
		userInfo = Constant.userInfo;
		userSeqId = userInfo.getUserSeqId();
		accountType = userInfo.getAccountType();
		// Account type 11 shows the patient section and removes the doctor empty view; any other
		// type shows the doctor section and removes the patient empty view.
		if (accountType == 11) {
			patientLayout.setVisibility(View.VISIBLE);
			addressBookLayout.removeView(emptyDoctorView);
		} else {
			doctorLayout.setVisibility(View.VISIBLE);
			addressBookLayout.removeView(emptyPatientView);
		}
		requestSearch();
	}

	/**
	 * The callback only appends to the lists and overwrites totals, so without this clearing a new
	 * search would be added on top of the old results; the empty titles and lists are drawn before
	 * the new request returns.
	 */
	public void refreshSearch() {
		friendCards.clear();
		doctorCards.clear();
		patientCards.clear();
		coterieEntries.clear();
		fansCards.clear();
		attentionCards.clear();
		friendTotal = 0;
		doctorTotal = 0;
		patientTotal = 0;
		coterieTotal = 0;
		fansTotal = 0;
		attentionTotal = 0;
		recordOffset = 0;
		setCounts();
		setAdapter();
		requestSearch();
	}

	private void requestSearch() {
		// Read again on each call, so a refresh picks up whatever keyword the activity now holds.
		keyWord = searchActivity.getKeyWord();
		// 全部搜索
		searchType = "10";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("ServiceName", "searchAll");
		Map busiParams = new HashMap<String, Object>();
		busiParams.put("channel", "H");
		busiParams.put("userSeqId", userSeqId);
		busiParams.put("searchType", searchType);
		busiParams.put("searchWord", keyWord);
		busiParams.put("baseRecordId", String.valueOf(recordOffset));
		// Up to 100 entries are requested in one page.
		busiParams.put("pageSize", "100");
		// Account type 11 is sent as accountType 2 and every other type as 1.
		if (accountType == 11) {
			busiParams.put("accountType", 2);
		} else {
			busiParams.put("accountType", 1);
		}
		map.put("BusiParams", busiParams);
		DHttpService.httpPost(map, new AbstractDhomeRequestCallBack() {
			@Override
			public void success(JSONObject result) {
				try {
					ErrorInfo errorInfo = JSON.parseObject(result.getString("ErrorInfo"), ErrorInfo.class);
					// Only return code "0000" updates the lists and views; any other code leaves
					// them unchanged, and any parsing exception is only logged.
					if ("0000".equals(errorInfo.getReturnCode())) {
						String listOut = result.getJSONObject("ReturnInfo").getString("ListOut");
						List<SearchEntity> entities = JSON.parseArray(listOut, SearchEntity.class);
						if (entities != null && !entities.isEmpty()) {
							// Each entry carries its category code: 11 friends, 12 patients, 13
							// circles, 14 fans, 15 followed, 16 doctors. A category's total is
							// overwritten by every matching entry, so the last one's value
							// remains, and entries with other codes are ignored.
							for (int i = 0; i < entities.size(); i++) {
								SearchEntity entity = entities.get(i);
								if ("11".equals(entity.getSearchType())) {
									friendTotal = entity.getTotal();
									UserCard userCard = toUserCard(entity);
									friendCards.add(userCard);
								}
								if ("12".equals(entity.getSearchType())) {
									patientTotal = entity.getTotal();
									UserCard userCard = toUserCard(entity);
									patientCards.add(userCard);
								}
								if ("13".equals(entity.getSearchType())) {
									coterieTotal = entity.getTotal();
									// Circles stay as raw SearchEntity objects because their
									// adapter and the item click listener read the entity
									// directly.
									coterieEntries.add(entity);
								}
								if ("14".equals(entity.getSearchType())) {
									fansTotal = entity.getTotal();
									UserCard userCard = toUserCard(entity);
									fansCards.add(userCard);
								}
								if ("15".equals(entity.getSearchType())) {
									attentionTotal = entity.getTotal();
									UserCard userCard = toUserCard(entity);
									attentionCards.add(userCard);
								}
								if ("16".equals(entity.getSearchType())) {
									doctorTotal = entity.getTotal();
									UserCard userCard = toUserCard(entity);
									doctorCards.add(userCard);
								}
							}
						}
						// Redrawn even when nothing came back, so titles and empty views reflect
						// the now-empty result.
						setCounts();
						setAdapter();
					}
				} catch (Exception e) {
					Log.i(logTag, e.toString());
				}
			}

			@Override
			public void start() {
			}

			@Override
			public void loading(long total, long current, boolean isUploading) {
			}

			@Override
			public void failure(HttpException error, JSONObject ret) {
				// Any connection failure only shows a toast; the current lists are kept.
				ToastUtils.getInstance().showMessage(searchActivity, "无法连接到服务器（1，-1），请检查您的网络或稍后重试");
			}
		});
	}

	@NonNull
	private UserCard toUserCard(SearchEntity entity) {
		UserCard userCard = new UserCard();
		userCard.setUserSeqId(entity.getRecordId());
		userCard.setUserFaceUrl(entity.getUser_face_url());
		userCard.setUserLevel(entity.getUser_level());
		userCard.setUserType(entity.getUser_type());
		userCard.setUserName(entity.getTitle());
		userCard.setCompanyName(entity.getSummary());
		userCard.setProfessionalTitle(entity.getProfessional_title());
		userCard.setDeptName(entity.getDept_name());
		return userCard;
	}

	/**
	 * A total is shown in parentheses only when at least one card of that category arrived; for
	 * example 2 friend cards with a total of 7 give "好友  (7)", while no cards leave the bare label
	 * whatever the total.
	 */
	protected void setCounts() {
		if (friendCards.size() > 0) {
			friendTitle.setText("好友  (" + friendTotal + ")");
		} else {
			friendTitle.setText("好友");
		}
		if (doctorCards.size() > 0) {
			doctorTitle.setText("医生  (" + doctorTotal + ")");
		} else {
			doctorTitle.setText("医生");
		}
		if (patientCards.size() > 0) {
			patientTitle.setText("患者  (" + patientTotal + ")");
		} else {
			patientTitle.setText("患者");
		}
		if (coterieEntries.size() > 0) {
			coterieTitle.setText("圈子  (" + coterieTotal + ")");
		} else {
			coterieTitle.setText("圈子");
		}
		if (fansCards.size() > 0) {
			fansTitle.setText("粉丝  (" + fansTotal + ")");
		} else {
			fansTitle.setText("粉丝");
		}
		if (attentionCards.size() > 0) {
			attentionTitle.setText("关注  (" + attentionTotal + ")");
		} else {
			attentionTitle.setText("关注");
		}
	}

	protected void setAdapter() {
		// The inflater is fetched here because the footer setups below need it to inflate footer
		// views.
		inflater = (LayoutInflater) searchActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		setupFriendList();
		setupDoctorList();
		setupPatientList();
		setupCoterieList();
		setupFansList();
		setupAttentionList();
	}

	private void setupFriendList() {
		// A footer is added only when the total is above 3 and the list has none yet, so repeated
		// calls do not stack footers; for example a total of 5 adds one footer, and a later total
		// of 3 removes the stored one.
		View footerView = friendFooter;
		if (friendTotal > 3) {
			if (friendList.getFooterViewsCount() == 0) {
				footerView = inflater.inflate(R.layout.item_footer_view_search, null);
				((TextView) footerView.findViewById(R.id.tv_footer_view)).setText("查看更多好友");
				footerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 搜索好友
						searchType = "11";
						searchTitle = "更多好友";
						openMoreSearch();
					}
				});
				friendList.addFooterView(footerView);
				friendFooter = footerView;
			}
		} else {
			if (footerView != null) {
				friendList.removeFooterView(footerView);
			}
		}
		// A new adapter is built on each call over the same card list; the empty view appears when
		// the list has no cards.
		friendAdapter = new CoterieMemberListAdapter(searchActivity, friendCards, false);
		friendAdapter.setFlag(1111);
		friendList.setEmptyView(emptyFriendView);
		friendList.setAdapter(friendAdapter);
		friendAdapter.notifyDataSetChanged();
		SetListViewHeightUtils.setListViewHeight(friendList);
	}

	private void setupDoctorList() {
		// Same footer rule as the friend list, using category code 16.
		View footerView = doctorFooter;
		if (doctorTotal > 3) {
			if (doctorList.getFooterViewsCount() == 0) {
				footerView = inflater.inflate(R.layout.item_footer_view_search, null);
				((TextView) footerView.findViewById(R.id.tv_footer_view)).setText("查看更多医生");
				footerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 搜索医生
						searchType = "16";
						searchTitle = "更多医生";
						openMoreSearch();
					}
				});
				doctorList.addFooterView(footerView);
				doctorFooter = footerView;
			}
		} else {
			if (footerView != null) {
				doctorList.removeFooterView(footerView);
			}
		}
		doctorAdapter = new CoterieMemberListAdapter(searchActivity, doctorCards, false);
		doctorAdapter.setFlag(1111);
		doctorList.setEmptyView(emptyDoctorView);
		doctorList.setAdapter(doctorAdapter);
		doctorAdapter.notifyDataSetChanged();
		SetListViewHeightUtils.setListViewHeight(doctorList);
	}

	private void setupPatientList() {
		// Same footer rule as the friend list, using category code 12.
		View footerView = patientFooter;
		if (patientTotal > 3) {
			if (patientList.getFooterViewsCount() == 0) {
				footerView = inflater.inflate(R.layout.item_footer_view_search, null);
				((TextView) footerView.findViewById(R.id.tv_footer_view)).setText("查看更多患者");
				footerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 搜索患者
						searchType = "12";
						searchTitle = "更多患者";
						openMoreSearch();
					}
				});
				patientList.addFooterView(footerView);
				patientFooter = footerView;
			}
		} else {
			if (footerView != null) {
				patientList.removeFooterView(footerView);
			}
		}
		patientAdapter = new CoterieMemberListAdapter(searchActivity, patientCards, false);
		patientAdapter.setFlag(1111);
		patientList.setEmptyView(emptyPatientView);
		patientList.setAdapter(patientAdapter);
		patientAdapter.notifyDataSetChanged();
		SetListViewHeightUtils.setListViewHeight(patientList);
	}

	private void setupCoterieList() {
		View footerView = coterieFooter;
		if (coterieTotal > 3) {
			if (coterieList.getFooterViewsCount() == 0) {
				footerView = inflater.inflate(R.layout.item_footer_view_search, null);
				((TextView) footerView.findViewById(R.id.tv_footer_view)).setText("查看更多圈子");
				footerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 搜索圈子
						searchType = "13";
						searchTitle = "更多圈子";
						openMoreSearch();
					}
				});
				coterieList.addFooterView(footerView);
				coterieFooter = footerView;
			}
		} else {
			if (footerView != null) {
				coterieList.removeFooterView(footerView);
			}
		}
		// Circles use CoterieFragmentAdapter over the raw entries and, unlike the card lists, get
		// no flag.
		coterieAdapter = new CoterieFragmentAdapter(searchActivity, coterieEntries);
		coterieList.setEmptyView(emptyCoterieView);
		coterieList.setAdapter(coterieAdapter);
		coterieAdapter.notifyDataSetChanged();
		SetListViewHeightUtils.setListViewHeight(coterieList);
	}

	private void setupFansList() {
		// Same footer rule as the friend list, using category code 14.
		View footerView = fansFooter;
		if (fansTotal > 3) {
			if (fansList.getFooterViewsCount() == 0) {
				footerView = inflater.inflate(R.layout.item_footer_view_search, null);
				((TextView) footerView.findViewById(R.id.tv_footer_view)).setText("查看更多粉丝");
				footerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 搜索粉丝
						searchType = "14";
						searchTitle = "更多粉丝";
						openMoreSearch();
					}
				});
				fansList.addFooterView(footerView);
				fansFooter = footerView;
			}
		} else {
			if (footerView != null) {
				fansList.removeFooterView(footerView);
			}
		}
		fansAdapter = new CoterieMemberListAdapter(searchActivity, fansCards, false);
		fansAdapter.setFlag(1111);
		fansList.setEmptyView(emptyFansView);
		fansList.setAdapter(fansAdapter);
		fansAdapter.notifyDataSetChanged();
		SetListViewHeightUtils.setListViewHeight(fansList);
	}

	private void setupAttentionList() {
		// Same footer rule as the friend list, using category code 15.
		View footerView = attentionFooter;
		if (attentionTotal > 3) {
			if (attentionList.getFooterViewsCount() == 0) {
				footerView = inflater.inflate(R.layout.item_footer_view_search, null);
				((TextView) footerView.findViewById(R.id.tv_footer_view)).setText("查看更多关注");
				footerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 搜索关注者
						searchType = "15";
						searchTitle = "更多关注";
						openMoreSearch();
					}
				});
				attentionList.addFooterView(footerView);
				attentionFooter = footerView;
			}
		} else {
			if (footerView != null) {
				attentionList.removeFooterView(footerView);
			}
		}
		attentionAdapter = new CoterieMemberListAdapter(searchActivity, attentionCards, false);
		attentionAdapter.setFlag(1111);
		attentionList.setEmptyView(emptyAttentionView);
		attentionList.setAdapter(attentionAdapter);
		attentionAdapter.notifyDataSetChanged();
		SetListViewHeightUtils.setListViewHeight(attentionList);
	}

	private void setupListeners() {
		coterieList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(searchActivity, CircleHomepageActivity.class);
				// The clicked position indexes coterieEntries directly, and the entry's record id
				// is passed as the circle id.
				intent.putExtra("intent_param_circle_id", coterieEntries.get(i).getRecordId());
				startActivity(intent);
			}
		});
	}

	/**
	 * Callers set searchType and searchTitle first; the keyword comes from the last requestSearch
	 * call.
	 */
	private void openMoreSearch() {
		Intent intent = new Intent(searchActivity, MoreSearchResultActivity.class);
		intent.putExtra("keyWord", keyWord);
		intent.putExtra("searchType", searchType);
		intent.putExtra("searchTitle", searchTitle);
		startActivity(intent);
	}
}
