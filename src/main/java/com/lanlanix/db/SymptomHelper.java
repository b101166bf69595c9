/*
 * Query helpers over the symptom–department table loaded by LoaderDB, where each row links part,
 * symptom and department fields. A symptom therefore appears in as many rows as it has
 * departments. Each method either takes the first matching row or collapses repeated rows by one
 * field, keeping first-seen order. All methods share a static session taken from DHomeApplication
 * when the class is initialized.
 */
package com.lanlanix.db;

import com.lanlanix.dbDao.DaoSession;
import com.lanlanix.dbDao.TSYMPTOMDEPT;
import com.lanlanix.dbDao.TSYMPTOMDEPTDao;
import com.lanlanix.dhome.DHomeApplication;

import java.util.ArrayList;
import java.util.List;

public class SymptomHelper {

    /** 数据库操作类对象 */
    public static DaoSession session = DHomeApplication.userDhomeDaoSession;

    public static List<String> getParts(){
        List<String> parts = new ArrayList<>();
        List<TSYMPTOMDEPT> symptoms =
                session.getTSYMPTOMDEPTDao().queryBuilder().list();
        if(symptoms!=null){
            for(TSYMPTOMDEPT symptom:symptoms){
                // List.contains keeps first-seen order but costs a linear scan per row, so the
                // loop grows quadratically with table size; a null part name is kept once, like
                // any other value.
                if(!parts.contains(symptom.getPart_name())){
                    parts.add(symptom.getPart_name());
                }
            }
        }
        return parts;
    }

    public static String getPartKeyFromName(String name) {

        List<TSYMPTOMDEPT> list = session.getTSYMPTOMDEPTDao().queryBuilder()
                .where(TSYMPTOMDEPTDao.Properties.Part_name.eq(name)).list();
        // Returns the part id of the first row with that exact part name, or an empty string when
        // no row matches.
        if (list.size() != 0) {
            return list.get(0).getPart_id();
        }
        return "";
    }

    //根据某一部位名称获取他的部位id和症状id
    public static List<TSYMPTOMDEPT> getsymptomsByPart(String partName){
        List<String> names =new ArrayList<>();
        List<TSYMPTOMDEPT> list = session.getTSYMPTOMDEPTDao().queryBuilder().where(TSYMPTOMDEPTDao.Properties.Part_name.eq(partName)).list();
        List<TSYMPTOMDEPT> returnList = new ArrayList<>();
        // Rows are collapsed by symptom keyword, keeping the first row for each; a symptom linked
        // to three departments under this part is returned once.
        if(list!=null&&list.size()!=0){
            for(TSYMPTOMDEPT sym : list){
                if(!names.contains(sym.getSymptom_key_word())){
                    names.add(sym.getSymptom_key_word());
                    returnList.add(sym);
                }
            }
        }
        return returnList;
    }

    //根据症状关键字获取症状记录
    public static TSYMPTOMDEPT getSymFromName(String name){
        List<TSYMPTOMDEPT> sym= session.getTSYMPTOMDEPTDao().queryBuilder().where(TSYMPTOMDEPTDao.Properties.Symptom_key_word.eq(name)).list();
        // Exact keyword match; returns the first row, or null when nothing matches, so callers
        // must handle null.
        if(sym!=null&&sym.size()!=0){
            return sym.get(0);
        }
        return null;
    }

    public static TSYMPTOMDEPT getSymKeyFromId(String id){
        List<TSYMPTOMDEPT>  list = session.getTSYMPTOMDEPTDao().queryBuilder().where(TSYMPTOMDEPTDao.Properties.Symptom_id.eq(id)).list();
        // Lookup by symptom id; any of several matching rows may be first, and null is returned
        // when no row has that id.
        if(list!=null&&list.size()!=0){
            return list.get(0);
        }
        return null;
    }

    //根据症状查询所有有关科室
    public static List<String> getDepts(String symptom){
        List<String> result = new ArrayList<>();
        List<TSYMPTOMDEPT> list = session.getTSYMPTOMDEPTDao().queryBuilder().where(TSYMPTOMDEPTDao.Properties.Symptom_key_word.eq(symptom)).list();
        // Collects distinct department ids for the keyword: rows (cough, D1), (cough, D2), (cough,
        // D1) give [D1, D2].
        if(list!=null&&list.size()!=0){
            for(TSYMPTOMDEPT dept: list){
                if(!result.contains(dept.getDept_id())){
                    result.add(dept.getDept_id());
                }
            }
        }
        return result;
    }

    //获取所有的症状
    public static List<TSYMPTOMDEPT> fetchSymptomList(){
        // Returns every row, one per symptom–department pair, not one row per symptom.
        return session.getTSYMPTOMDEPTDao().queryBuilder().list();
    }

    //根据关键字查询症状
    public static List<String> searchSymptom(String key){
        List<String> list = new ArrayList<>();
        // The key is wrapped in % for a substring LIKE match, so a % or _ inside the key also acts
        // as a wildcard; the matches are then reduced to distinct keywords.
        List<TSYMPTOMDEPT> mlist =  session.getTSYMPTOMDEPTDao().queryBuilder().where(TSYMPTOMDEPTDao.Properties.Symptom_key_word.like("%" + key + "%")).list();
        if(mlist.size()!=0&&mlist!=null){
            for(TSYMPTOMDEPT name: mlist){
                if(!list.contains(name.getSymptom_key_word())){
                    list.add(name.getSymptom_key_word());
                }
            }
        }
        return list;
    }

}
