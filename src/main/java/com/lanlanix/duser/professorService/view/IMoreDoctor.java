/*
 * Declares the callbacks a doctor list receives for its first page, each next page, a next-page
 * failure, and having no further page.
 */
package com.lanlanix.duser.professorService.view;

import com.lanlanix.entity.DoctorEntity;

import java.util.List;

public interface IMoreDoctor {
    public void updateMoreDoctorListByNetwork(int pageIndex, List<DoctorEntity> list1);

    public void getNextPageMoreDoctorListSuccess(int pageIndex, List<DoctorEntity> list1);

    public void getNextPageMoreDoctorListFail();

    public void haveNotNextPageDoctorList();
}
