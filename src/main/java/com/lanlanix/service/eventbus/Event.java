/*
 * Groups the message types posted through the app's event bus; each is a static nested class that
 * wraps one flag, string or list. Most expose a getter and a setter, so the sender fills in the
 * value after construction. Relogin, ReUploader, CancleDialog, UploadImageEvent and ItemListEvent
 * take their value in the constructor and have no setter, so it stays fixed. Some classes share
 * one shape, such as IMConnet and Clean or Dept and PullDept, but remain distinct types, so code
 * that tells events apart by class treats them as different messages.
 */
package com.lanlanix.service.eventbus;

import com.lanlanix.addressbook.entity.MemberInfo;
import com.lanlanix.dbDao.PostImgInfo;
import com.lanlanix.entity.TDepartment;

import java.util.List;

/**
 * 事件bus事件
 */

public class Event {

    public static class VerifyReuslt {

        /**
         * This field is public, as are the fields of DismissCleanObj, CerInfo, ExitPayRecomm,
         * F5CicleList and RefreshMedicalRecord, so it can be written without the setter; every
         * other class keeps its field private.
         */
        public boolean enable;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }
    }

    public static class DismissCleanObj{
        public  boolean cle;

        public boolean isCle() {
            return cle;
        }

        public void setCle(boolean cle) {
            this.cle = cle;
        }
    }

    public static class ExitActivity {

        private boolean ex;

        public boolean isEx() {
            return ex;
        }

        public void setEx(boolean ex) {
            this.ex = ex;
        }
    }

    public static class CerInfo {
        public String proTitle;

        public String getProTitle() {
            return proTitle;
        }

        public void setProTitle(String proTitle) {
            this.proTitle = proTitle;
        }
    }

    public static class ExitPayRecomm{
        public boolean exit;

        public boolean isExit() {
            return exit;
        }

        public void setExit(boolean exit) {
            this.exit = exit;
        }
    }

    public static class F5CicleList {
        public boolean isF5;

        public boolean isF5() {
            return isF5;
        }

        /**
         * The accessors here are named isF5 and setisF5, and callers must use those exact names.
         */
        public void setisF5(boolean isF5) {
            this.isF5 = isF5;
        }
    }

    public static class RefreshMedicalRecord {
        public boolean isRefresh;

        public boolean isRefresh() {
            return isRefresh;
        }

        public void setRefresh(boolean refresh) {
            isRefresh = refresh;
        }
    }

    public static class StopTimer {
        private boolean isStop;

        public boolean isStop() {
            return isStop;
        }

        public void setStop(boolean stop) {
            isStop = stop;
        }
    }

    public static class ShowCurrentTime {
        /**
         * The day is kept as a string, with accessors named getmDay and setmDay.
         */
        private String mDay;

        public String getmDay() {
            return mDay;
        }

        public void setmDay(String mDay) {
            this.mDay = mDay;
        }
    }

    public static class Relogin {

        private boolean exit;

        public Relogin(boolean exit) {
            this.exit = exit;
        }

        public boolean isExit() {
            return exit;
        }
    }

    public static class ReUploader {
        private List<PostImgInfo> uploader;

        public ReUploader(List<PostImgInfo> uploader) {
            this.uploader = uploader;
        }

        /**
         * Despite the is prefix, this returns the list given to the constructor, not a boolean.
         */
        public List<PostImgInfo> isUploader() {
            return uploader;
        }

    }

    public static class CancleDialog {

        private boolean isCancle;

        public CancleDialog(boolean isCancle) {
            this.isCancle = isCancle;
        }

        /**
         * Returns the flag passed to the constructor.
         */
        public boolean cancle() {
            return isCancle;
        }

    }


    public static class IMConnet {
        private boolean conn;

        public boolean isConn() {
            return conn;
        }

        public void setConn(boolean conn) {
            this.conn = conn;
        }
    }

    public static class Clean {

        /**
         * Clean keeps its flag in a field named conn, with the same accessor names as IMConnet.
         */
        private boolean conn;

        public boolean isConn() {
            return conn;
        }

        public void setConn(boolean conn) {
            this.conn = conn;
        }
    }

    public static class PayResult {

        private String result;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }
    }
    public static class Dept{
        private List<TDepartment> list;

        public List<TDepartment> getList() {
            return list;
        }

        public void setList(List<TDepartment> list) {
            this.list = list;
        }
    }
    public static class PullDept{
        private List<TDepartment> list;

        public List<TDepartment> getList() {
            return list;
        }

        public void setList(List<TDepartment> list) {
            this.list = list;
        }
    }
    public static class Change{
        private boolean modify;

        public boolean isModify() {
            return modify;
        }

        public void setModify(boolean modify) {
            this.modify = modify;
        }
    }
    public static class UploadImageEvent {
        private  String imgUrl;

        public UploadImageEvent(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }

    public static class ItemListEvent {

        private List<MemberInfo> items;

        public ItemListEvent(List<MemberInfo> items) {
            // The caller's list is stored as is, so later changes to that list show through
            // getItems.
            this.items = items;
        }

        public List<MemberInfo> getItems() {
            return items;
        }
    }
}
