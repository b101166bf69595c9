/*
 * Holds one record: a nested PatientUser plus the symptom start date, media URLs, creation date,
 * title and content. Every field except the patient object is text. There is only the implicit
 * constructor and no validation. toString embeds the PatientUser's own toString, and any unset
 * field prints as null.
 */
package com.lanlanix.entity;

/**
 * 患者就诊记录
 */
public class PatientRecordEntity {
	private PatientUser patientUser;
	private String symptomBeginDate;
	/**
	 * picUrl and voiceUrl are single Strings; whether one holds several URLs, and how they are
	 * separated, is left to the code that fills them.
	 */
	private String picUrl;
	private String voiceUrl;
	private String createDate;
	private String consulationTitle;
	private String consulationContent;

	/**
	 * Returns the same PatientUser reference that was set, so edits made through it change this
	 * record.
	 */
	public PatientUser getPatientUser() {
		return patientUser;
	}

	public void setPatientUser(PatientUser patientUser) {
		this.patientUser = patientUser;
	}

	public String getSymptomBeginDate() {
		return symptomBeginDate;
	}
	public void setSymptomBeginDate(String symptomBeginDate) {
		this.symptomBeginDate = symptomBeginDate;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}
	public String getVoiceUrl() {
		return voiceUrl;
	}
	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getConsulationTitle() {
		return consulationTitle;
	}
	public void setConsulationTitle(String consulationTitle) {
		this.consulationTitle = consulationTitle;
	}
	public String getConsulationContent() {
		return consulationContent;
	}
	public void setConsulationContent(String consulationContent) {
		this.consulationContent = consulationContent;
	}

	@Override
	public String toString() {
		return "PatientRecordEntity{" +
				"patientUser=" + patientUser +
				", symptomBeginDate='" + symptomBeginDate + '\'' +
				", picUrl='" + picUrl + '\'' +
				", voiceUrl='" + voiceUrl + '\'' +
				", createDate='" + createDate + '\'' +
				", consulationTitle='" + consulationTitle + '\'' +
				", consulationContent='" + consulationContent + '\'' +
				'}';
	}
}
