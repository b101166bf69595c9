/*
 * Lists what a find-doctor screen asks its presenter to do: load ads, departments, and recommended
 * or all doctors (cached, full or paged), and open the department, doctor, list and search
 * screens.
 */
package com.lanlanix.duser.professorService.presenter;

public interface FindDoctorPresenter {
    void getAdvertisementsPic(); //获取广告图
    void getDoctorCache(); // 获取医生缓存，并展示相关信息
    void getRecommendDoctor();//获取推荐名医
    void getMoreDepartments();//获取全部科室
    void getMoreDoctor();//获取全部名医
    void getMoreDoctorCache();//拿到全部名医的缓存，并展示
    void entryDepartment(String departmentId);//进入科室详情处理
    void entryMoreDoctorActivity();//进入全部名医Activity
    void entryDoctorInfoDetail(String doctorId);//进入推荐名医详情处理
    void entrySearchDoctorActivity();//进入搜索Activity
    void getNextPageMoreDoctor(int pageIndex);//获取全部名医(分页)
}
