package com.lanlanix.entity;

import android.content.Context;

import com.lanlanix.db.ProfessionalTitleHelper;
import com.lanlanix.dbDao.TTITLE;

import java.util.ArrayList;
import java.util.List;

/**
 * A professional title (code and name). The titles are the ones LoaderDB writes into the TTITLE
 * table; the lookups hand on to ProfessionalTitleHelper.
 */
public class TProfessionalTitle extends TTITLE {

    public TProfessionalTitle() {
    }

    public TProfessionalTitle(String code, String title_name) {
        super(code, title_name);
    }

    /**
     * The code of the first title with exactly this name, or "" if none matches.
     */
    public String getKeyFromName(Context context, String name) {
        return ProfessionalTitleHelper.getKeyFromName(name);
    }

    /**
     * The titles of one professional group, in ProfessionalTitleHelper's order (type "2" doctors,
     * "8" nursing, "9" pharmacy).
     */
    public List<TProfessionalTitle> getListFromType(Context context, String type) {
        List<TProfessionalTitle> list = new ArrayList<TProfessionalTitle>();
        for (TTITLE title : ProfessionalTitleHelper.getListFromType(type)) {
            list.add(new TProfessionalTitle(title.getCode(), title.getTitle_name()));
        }
        return list;
    }
}
