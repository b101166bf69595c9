/*
 * Holds one disease entry as five Strings: disease_id, dept_id, source, status and disease_name.
 * They are set together through the five-argument constructor in that order, or one by one after
 * the no-argument constructor. Nothing is validated, and dept_id is a plain String with no link to
 * any TDEPARTMENT enforced here.
 */
package com.lanlanix.dbDao;

public class TDEPTDISEASE {

	private String disease_id;
	private String dept_id;
	private String source;
	private String status;
	private String disease_name;

	public TDEPTDISEASE(String disease_id, String dept_id, String source,
			String status, String disease_name) {
		super();
		this.disease_id = disease_id;		
		this.dept_id = dept_id;
		this.source = source;
		this.status = status;
		this.disease_name = disease_name;
	}

	public TDEPTDISEASE() {
    }
	

	public String getDisease_id() {
		return disease_id;
	}

	public void setDisease_id(String disease_id) {
		this.disease_id = disease_id;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDisease_name() {
		return disease_name;
	}

	public void setDisease_name(String disease_name) {
		this.disease_name = disease_name;
	}

}
