/*
 * Reads and writes evaluation filter items for the signed-in user through a greenDAO DAO taken
 * from the application's user DAO session. Items are grouped by an item-type string (evaluation
 * level, reply status or time) and carry a checked flag. Callers load the items of one type,
 * change the flag and save it with the update methods, then read back only the checked items of
 * each type. Every query, count and delete here is limited to the current user's id, which is read
 * from Constant.userInfo on each call, so that must be set before any of these methods run.
 */
package com.lanlanix.studio;

import com.lanlanix.config.Constant;
import com.lanlanix.dbDao.EvaluateItem;
import com.lanlanix.dbDao.EvaluateItemDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.List;

import sj.mblog.L;

public class EvaluateItemDBHelper{

    private EvaluateItemDao evaluateItemDao;
    /**
     * Built when the class is first loaded, so the DAO session must already exist by the first
     * getInstance call.
     */
    private static final EvaluateItemDBHelper instance = new EvaluateItemDBHelper();

    public EvaluateItemDBHelper(){
        this.evaluateItemDao=DHomeApplication.userDhomeDaoSession.getEvaluateItemDao();
    }
    public static EvaluateItemDBHelper getInstance(){
        return instance;
    }

    /**
     * Each item is written on its own, so a failing row is logged and skipped while the rest still
     * go in; insertOrReplace overwrites a row with the same key instead of adding a second one.
     */
    public void insertEvaluateData(List<EvaluateItem> evaluateItems) {
        for (EvaluateItem item : evaluateItems) {
            try {
                evaluateItemDao.insertOrReplace(item);
            } catch (Exception e) {
                L.e("Error", e.toString(), e);
            }
        }
    }

    /**
     * Returns null, not an empty list, when the query throws.
     */
    public List<EvaluateItem> getEvaluateLevelItems(){
        List<EvaluateItem> result=null;
        try{
            result=evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.ItemType.eq("评价等级"),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
        }catch (Exception e){
            L.e("Error", e.toString(), e);
        }
        return result;
    }

    /**
     * Unlike the evaluation-level query, any exception here reaches the caller.
     */
    public List<EvaluateItem> getReplyStatusItems(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.ItemType.eq("回复状态"),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
    }

    public List<EvaluateItem> getTimeItems(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.ItemType.eq("时间"),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
    }

    public void updateCheckStatus(EvaluateItem evaluateItem){
        evaluateItemDao.update(evaluateItem);
    }

    /**
     * Counts every item row of the current user, whatever its type or checked flag.
     */
    public long getDBDataCount(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).buildCount().count();
    }

    public void deleteAllItems(){
        // Deletes without detaching, so entity objects already loaded through this session stay in
        // its cache.
        evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * Clears the checked flag on each of the user's checked items, one update at a time, so a
     * failed update is logged and the others still run.
     */
    public void resetCheckStatus(){
        List<EvaluateItem> result=evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId()),EvaluateItemDao.Properties.IcCheck.eq(true)).build().list();
        if(result!=null&&!result.isEmpty()){
            for(EvaluateItem item:result){
                try{
                    item.setIcCheck(false);
                    evaluateItemDao.update(item);
                }catch (Exception e){
                    L.e("Error", e.toString(), e);
                }
            }
        }
    }

    public long checkSelectItemCount(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.IcCheck.eq(true),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).buildCount().count();
    }

    /**
     * Writes the whole list in one transaction, unlike the per-item updates above.
     */
    public void updateCheckStatus(List<EvaluateItem> items){
        evaluateItemDao.updateInTx(items);
    }

    public List<EvaluateItem> getAllCheckItem(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.IcCheck.eq(true),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
    }

    /**
     * Checked items of the evaluation-level type only; the two methods below do the same for the
     * reply-status and time types.
     */
    public List<EvaluateItem> getCheckStars(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.IcCheck.eq(true),EvaluateItemDao.Properties.ItemType.eq("评价等级"),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
    }

    public List<EvaluateItem> getCheckReply(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.IcCheck.eq(true),EvaluateItemDao.Properties.ItemType.eq("回复状态"),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
    }

    public List<EvaluateItem> getCheckTime(){
        return evaluateItemDao.queryBuilder().where(EvaluateItemDao.Properties.IcCheck.eq(true),EvaluateItemDao.Properties.ItemType.eq("时间"),EvaluateItemDao.Properties.MyUserId.eq(Constant.userInfo.getUserSeqId())).build().list();
    }
}
