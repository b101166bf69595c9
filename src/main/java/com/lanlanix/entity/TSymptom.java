/*
 * Holds symptom rows, each tying a body part and a symptom keyword to a department id, and answers
 * lookups over that table. Queries go through the inherited db handle, except in getParts, which
 * reads every row through the inherited fetchAllList. Several lookups drop duplicates with
 * List.contains, keeping each first value in the order the rows come back. The not-found result
 * differs by method: an empty list, an empty string or null. The overridden getters return fixed
 * identifiers and this class object to the superclass.
 */
package com.lanlanix.entity;

import android.app.Activity;
import android.util.Log;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 病症表
 */
@Table(name = "TSYMPTOM")
public class TSymptom extends AbstractTBEntity<TSymptom> {
    @Column(column = "part_id")
    private String part_id;//部位ID
    @Column(column = "part_name")
    private String part_name;//部位名称
    @Column(column = "sex")
    private String sex;//性别
    /**
     * Primary key column, so getSymKeyFromId matches at most one row.
     */
    @Id(column = "symptom_id")
    private String symptom_id;//病症ID
    @Column(column = "symptom_key_word")
    private String symptom_key_word;//关键字
    @Column(column = "symptom_desc")
    private String symptom_desc;//描述
    @Column(column = "dept_id")
    private String dept_id;//科室id

    public String getPart_id() {
        return part_id;
    }

    public void setPart_id(String part_id) {
        this.part_id = part_id;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSymptom_id() {
        return symptom_id;
    }

    public void setSymptom_id(String symptom_id) {
        this.symptom_id = symptom_id;
    }

    public String getSymptom_key_word() {
        return symptom_key_word;
    }

    public void setSymptom_key_word(String symptom_key_word) {
        this.symptom_key_word = symptom_key_word;
    }

    public String getSymptom_desc() {
        return symptom_desc;
    }

    public void setSymptom_desc(String symptom_desc) {
        this.symptom_desc = symptom_desc;
    }

    public String getDept_id() {
        return dept_id;
    }

    public void setDept_id(String dept_id) {
        this.dept_id = dept_id;
    }


    @Override
    public String toString() {
        return "TSymptom{" +
                "part_id='" + part_id + '\'' +
                ", part_name='" + part_name + '\'' +
                ", sex='" + sex + '\'' +
                ", symptom_id='" + symptom_id + '\'' +
                ", symptom_key_word='" + symptom_key_word + '\'' +
                ", symptom_desc='" + symptom_desc + '\'' +
                ", dept_id='" + dept_id + '\'' +
                '}';
    }

    @Override
    public String getCURRENT_VERSION() {
        return "CURRENT_VERSION_TSymptom";
    }

    @Override
    public String getTAG() {
        return TAG;
    }

    @Override
    public String getTableId() {
        return "symptom";
    }

    @Override
    public Class gettheclass() {
        return TSymptom.class;
    }

    private static final String TAG = "TSymptom";

    public TSymptom() {

    }

    @Override
    public void initTable(DbUtils db) {
        super.initTable(db);
    }

    //生成一个部位列表
    public List<String> getParts(Activity ct) {
        List<String> _result = new ArrayList<String>();
        List<TSymptom> tlp = fetchAllList(ct);
        if (tlp != null) {
            for (TSymptom _sep : tlp) {
                if (_result.contains(_sep.getPart_name())) {
                } else {
                    _result.add(_sep.getPart_name());
                }
            }
        }
        return _result;
    }

    //获取部位id
    public String getKeyFromName(Activity ct, String part_name) throws DbException {
        List<TSymptom> tss = db.findAll(Selector.from(TSymptom.class).where("part_name", "=", part_name));
        if (tss != null && tss.size() != 0) {
            return tss.get(0).getPart_id();
        } else {
            return "";
        }
    }

    //获取某个部位下面的病症，按关键字去重
    public List<TSymptom> getsymptomsByPart(Activity ct, String part_name) throws DbException {
        List<String> _result = new ArrayList<String>();
        List<TSymptom> tss = db.findAll(Selector.from(TSymptom.class).where("part_name", "=", part_name));
        Log.i("TAG", String.valueOf(tss));
        List<TSymptom> skws = new ArrayList<TSymptom>();
        if (tss != null && tss.size() != 0) {
            for (TSymptom _sep : tss) {
                if (_result.contains(_sep.getSymptom_key_word())) {
                } else {
                    _result.add(_sep.getSymptom_key_word());
                    skws.add(_sep);
                }
            }
        }
        return skws;
    }

    //获取某个病症
    public TSymptom getSymKeyFromName(Activity ct, String sym_name) throws DbException {
        List<TSymptom> tss = db.findAll(Selector.from(TSymptom.class).where("symptom_key_word", "=", sym_name));
        if (tss != null && tss.size() != 0) {
            return tss.get(0);
        } else {
            return null;
        }
    }

    /**
     * Checks db first; when it is null, this logs and returns null, the same result as an id with
     * no row.
     */
    public TSymptom getSymKeyFromId(Activity ct, String syn_id) throws DbException {
        if (db != null) {
            List<TSymptom> tss = db.findAll(Selector.from(TSymptom.class).where("symptom_id", "=", syn_id));
            if (tss != null && tss.size() != 0) {
                return tss.get(0);
            } else {
                return null;
            }
        } else {
            Log.i("Tsym", "null");
        }
        return null;
    }

    //根据症状返回科室id列表
    public List<String> getDepts(Activity ct, String symptom_key_word) throws DbException {
        List<String> _result = new ArrayList<String>();
        List<TSymptom> tss = db.findAll(Selector.from(TSymptom.class).where("symptom_key_word", "=", symptom_key_word));
        if (tss != null && tss.size() != 0) {
            for (TSymptom _sep : tss) {
                if (_result.contains(_sep.getDept_id())) {
                } else {
                    _result.add(_sep.getDept_id());
                }
            }
        }
        return _result;
    }

    /**
     * Returns every row, or null when the query throws. Any exception is caught and logged,
     * including the one a null db raises, so callers must check for null and not just for an empty
     * list.
     */
    public List<TSymptom> fetchSymptomList(Activity ct) {
        List<TSymptom> tslp = null;
        try {
            tslp = db.findAll(Selector.from(TSymptom.class));
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return tslp;
    }

    /**
     * 病症搜索
     */
    public List<String> searchSymptom(String key) {
        List<String> _result = new ArrayList<String>();
        try {
            List<TSymptom> tss = db.findAll(Selector.from(TSymptom.class).where("symptom_key_word", "like", "%" + key + "%"));
            if (tss != null && tss.size() != 0) {
                for (TSymptom _sep : tss) {
                    if (_result.contains(_sep.getSymptom_key_word())) {
                    } else {
                        _result.add(_sep.getSymptom_key_word());
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return _result;
    }


}
