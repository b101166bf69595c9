/*
 * Wraps AMap's nearby search: it uploads a user's position, searches within a 10,000 m radius,
 * clears a user's record, measures the distance between two points, and destroys the NearbySearch
 * service. Upload, search and clear are asynchronous and start on the NearbySearch that the caller
 * passes in.
 */
package com.lanlanix.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.nearby.NearbySearch;
import com.amap.api.services.nearby.NearbySearchFunctionType;
import com.amap.api.services.nearby.UploadInfo;

import sj.mblog.L;

public class NearByUtil {
    /**
     * Created eagerly and holds no state.
     */
    private static final NearByUtil instance = new NearByUtil();

    public static NearByUtil getInstance() {
        return instance;
    }

    public void uploadNearbyUserInfo(NearbySearch mNearbySearch,String userId,LatLonPoint latLonPoint) {
        UploadInfo info = new UploadInfo();
        /**
         *设置用户当前位置的坐标类型
         */
        info.setCoordType(1);
        // The same coordinate type, 1, is set for the search query below, so uploaded points and
        // searches match.
        info.setPoint(latLonPoint);
        /**
         *设置上传经纬度的用户id
         */
        info.setUserID(userId);
        /**
         *调用异步上传接口
         */
        mNearbySearch.uploadNearbyInfoAsyn(info);

    }

    /**
     * minutes is passed unchanged to setTimeRange. DISTANCE_SEARCH is the search type set here.
     */
    public void   getNearByUserInfo(NearbySearch  nearBySearcher,LatLonPoint latLonPoint,int minutes) {
        /**
         *构建附近查询条件
         */
        NearbySearch.NearbyQuery query = new NearbySearch.NearbyQuery();
        /**
         * 设置当前用户的位置
         */
        query.setCenterPoint(latLonPoint);
        /**
         *设置坐标类型
         */
        query.setCoordType(1);
        /**
         *设置查询的时间范围
         */
        query.setTimeRange(minutes);
        /**
         *设置查询半径，单位米
         */
        query.setRadius(10000);
        /**
         *设置查询的模式为查询数据还是只查询个数
         */
        query.setType(NearbySearchFunctionType.DISTANCE_SEARCH);
        /**
         *调用异步查询接口
         */
        nearBySearcher.searchNearbyInfoAsyn(query);
    }
    public void clearUserInfo(NearbySearch  mNearbySearch,String userID) {
        // The user id is set first, because clearUserInfoAsyn takes no argument.
        mNearbySearch.setUserID(userID);
        mNearbySearch.clearUserInfoAsyn();
    }
    public float getDistance(LatLng p1, LatLng p2) {
        float distance = 0;

        try {
            distance = AMapUtils.calculateLineDistance(p1, p2);
        }catch (Exception e) {
            L.e("Error",e.toString(),e);
        }
        return distance;

    }
    public void destroyNearBy(){
        // A static call, so it acts on NearbySearch as a whole rather than on one instance.
        NearbySearch.destroy();
    }



}
