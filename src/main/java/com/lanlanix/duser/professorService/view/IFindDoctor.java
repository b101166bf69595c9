/*
 * Declares the callbacks a find-doctor screen receives: advertisement pictures or their failure,
 * recommended doctors from the network, extra departments, and a flag it reports and toggles.
 */
package com.lanlanix.duser.professorService.view;

import com.lanlanix.dbDao.DoctorInfo;
import com.lanlanix.entity.AdpicEntity;

import java.util.List;

public interface IFindDoctor {
    public void getDoctorAdvertisementsPics(List<AdpicEntity> list);

    public void getDoctorAdvertisementsPicsFail();

    public void updateRecommendDoctorListByNetwork(List<DoctorInfo> list);

    public void addMoreDepartment(List<String> list);

    public boolean getMoreDepartmentFlag();

    public void changeGetMoreDepartmentFlag();
}
