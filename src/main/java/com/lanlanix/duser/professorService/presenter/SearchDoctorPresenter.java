/*
 * Declares the search screen's actions: a first search, the next page from a record offset, and
 * opening a doctor's page.
 */
package com.lanlanix.duser.professorService.presenter;

import com.lanlanix.entity.DoctorEntity;

public interface SearchDoctorPresenter {
    public void searchDoctor(String searchWord);

    public void entryPersonalPage(DoctorEntity doctorResponse);

    public void getNextPageDoctor(String searchWord, int baseRecordId);
}
