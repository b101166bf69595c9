/*
 * Process-wide setup and shared state. onCreate opens the greenDAO session, loads the dictionary
 * tables on first launch, opens the xUtils user database, starts RongIM and registers this object
 * as the nearby-search listener. Location and nearby results arrive through the listener methods,
 * are stored in public fields and are announced by the broadcasts FIND_LOCATION, NOT_FIND_LOCATION
 * and FIND_NEARBY. It also holds static lookup dictionaries and one RegisterInfo shared by the
 * registration pages.
 */
package com.lanlanix.dhome;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.nearby.NearbyInfo;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchResult;
import com.lanlanix.RongIM.RongContext;
import com.lanlanix.config.Constant;
import com.lanlanix.db.LoaderDB;
import com.lanlanix.db.userDbHelper;
import com.lanlanix.dbDao.DaoMaster;
import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.entity.AbstractTBEntity;
import com.lanlanix.entity.AbstractUserEntity;
import com.lanlanix.entity.BusiException;
import com.lanlanix.entity.RegisterInfo;

import com.lidroid.xutils.DbUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用入口: 数据库会话、融云、定位与附近搜索
 */
public class DHomeApplication extends Application implements AMapLocationListener, NearbySearch.NearbyListener {
    private static final String TAG = "DHomeApplication";

    /**
     * greenDAO会话
     */
    public static DaoSession userDhomeDaoSession;
    /**
     * 注册流程中打开的页面
     */
    public static List<Activity> activityList = new ArrayList<Activity>();
    /**
     * 患者端主页面(UserMainActivity), 打开期间有值
     */
    public static Activity userMainActivity;

    /**
     * 定位客户端
     */
    public AMapLocationClient mLocationClient;
    /**
     * 最近一次定位结果
     */
    public AMapLocation aMapLocation;
    /**
     * 最近一次定位的坐标
     */
    public LatLng pt;
    /**
     * 附近搜索
     */
    public NearbySearch nearbySearch;
    /**
     * 最近一次附近搜索的结果
     */
    public List<NearbyInfo> nearbyInfos = new ArrayList<NearbyInfo>();

    /**
     * 注册过程中填写的信息
     */
    private RegisterInfo registerInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must come before initDictionaries, which counts rows through userDhomeDaoSession; in the
        // other order that field would still be null.
        initDaoSession();
        initDictionaries();
        initUserDb();
        // 融云初始化; 监听与自定义消息类型由主页面连接融云后注册(RongCloudEvent.init)
        RongIM.init(this);
        RongContext.init(this);
        // 附近搜索
        nearbySearch = NearbySearch.getInstance(getApplicationContext());
        nearbySearch.addNearbyListener(this);
    }

    /**
     * 用户库Userdb.db: 首次启动由assets拷入(含字典表), xUtils实体(AbstractUserEntity, AbstractTBEntity)共用
     */
    private void initUserDb() {
        userDbHelper.initDb(this);
        DbUtils userdb = DbUtils.create(this, AbstractUserEntity.dbname, AbstractUserEntity.UserdbVersion, null);
        AbstractUserEntity.userdb = userdb;
        AbstractTBEntity.db = userdb;
    }

    /**
     * 字典表(地区、医院、科室、症状-科室、科室-疾病、职称): 首次启动时写入; 职称最后写入, 没有职称即未写完
     */
    private void initDictionaries() {
        // Only the title table is counted, so an empty table of another kind does not by itself
        // start a reload.
        if (userDhomeDaoSession.getTTITLEDao().count() == 0) {
            new LoaderDB().loading(this);
        }
    }

    private void initDaoSession() {
        // getWritableDatabase runs inside Application.onCreate, so the database is open before any
        // activity starts.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "dhome-db", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        DaoMaster daoMaster = new DaoMaster(db);
        userDhomeDaoSession = daoMaster.newSession();
    }

    /**
     * 创建定位客户端, 由调用者startLocation; 结果以广播FIND_LOCATION / NOT_FIND_LOCATION通知
     */
    public void createAmapLocation() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // With once-location set, each startLocation is expected to give a single result, and
        // onLocationChanged also stops the client after each callback.
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(this);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // An error code of 0 counts as success; a null location or any other code sends
        // NOT_FIND_LOCATION and leaves aMapLocation and pt at their previous values.
        if (location != null && location.getErrorCode() == 0) {
            aMapLocation = location;
            pt = new LatLng(location.getLatitude(), location.getLongitude());
            // The coordinate is copied into the logged-in user only when one exists, so before
            // login only pt holds it.
            if (Constant.userInfo != null) {
                Constant.userInfo.setPt(pt);
            }
            sendBroadcast(new Intent("FIND_LOCATION"));
        } else {
            if (location != null) {
                Log.e(TAG, "Location Error" + location.getErrorCode() + ":" + location.getErrorInfo());
            }
            sendBroadcast(new Intent("NOT_FIND_LOCATION"));
        }
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
        }
    }

    @Override
    public void onUserInfoCleared(int errorCode) {
    }

    @Override
    public void onNearbyInfoSearched(NearbySearchResult nearbySearchResult, int errorCode) {
        // On any failure nearbyInfos keeps its previous list and no broadcast is sent, so
        // FIND_NEARBY is sent only after a successful search.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS && nearbySearchResult != null && nearbySearchResult.getNearbyInfoList() != null) {
            nearbyInfos = nearbySearchResult.getNearbyInfoList();
            sendBroadcast(new Intent("FIND_NEARBY"));
        } else {
            Log.e(TAG, "nearby search ErrorCode:" + errorCode);
        }
    }

    @Override
    public void onNearbyInfoUploaded(int errorCode) {
    }

    /**
     * 字典: 显示的名称 -> 提交的值
     */
    private static final Map<String, LinkedHashMap<String, String>> dictionaries = new HashMap<String, LinkedHashMap<String, String>>();

    static {
        // LinkedHashMap keeps insertion order, so a picker built from this dictionary lists 男, 女,
        // 保密 in that order.
        LinkedHashMap<String, String> sex = new LinkedHashMap<String, String>();
        sex.put("男", "1");
        sex.put("女", "2");
        sex.put("保密", "0");
        dictionaries.put("constant_sex_val", sex);
    }

    /**
     * 字典的显示名称, 用于选择框
     */
    public String[] getAdapterArr(String key) throws BusiException {
        LinkedHashMap<String, String> dictionary = dictionaries.get(key);
        if (dictionary == null) {
            throw new BusiException("没有字典" + key);
        }
        // Example: getAdapterArr("constant_sex_val") returns {"男", "女", "保密"}; an unknown key
        // throws BusiException instead of returning an empty array.
        return dictionary.keySet().toArray(new String[dictionary.size()]);
    }

    /**
     * 字典中显示名称对应的值
     */
    public Object getVal(String key, String name) throws BusiException {
        LinkedHashMap<String, String> dictionary = dictionaries.get(key);
        if (dictionary == null) {
            throw new BusiException("没有字典" + key);
        }
        // For example, getVal("constant_sex_val", "女") returns "2"; a name not in the dictionary
        // yields null rather than an exception.
        return dictionary.get(name);
    }

    /**
     * 注册信息, 在注册的各个页面之间共享
     */
    public RegisterInfo getRegisterInfo() {
        // Created lazily and kept for the life of the process, so every page that calls this on
        // the application sees the same object and the fields already filled in.
        if (registerInfo == null) {
            registerInfo = new RegisterInfo();
        }
        return registerInfo;
    }
}
