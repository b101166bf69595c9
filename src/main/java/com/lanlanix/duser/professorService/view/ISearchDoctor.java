/*
 * Declares the callbacks a doctor search screen receives: first-page results, next-page results,
 * failure and no results, each carrying the page index.
 */
package com.lanlanix.duser.professorService.view;

import com.lanlanix.entity.DoctorEntity;

import java.util.List;

public interface ISearchDoctor {
    public void getSearchDoctorResult(int pageItem, String scopeId , List<DoctorEntity> list);
    public void getSearchResultFail(int pageItem);
    public void haveNotSearchResult(int pageItem);
    public void getNextPageResult(int pageItem, String scopeId , List<DoctorEntity> list);
}
