/*
 * Holds one department row as four Strings. The four-argument constructor takes them in the order
 * sub_dept_id, dept_id, dept_name, sub_dept_name, which is also the column order TDEPARTMENTDao
 * writes and reads. The no-argument constructor leaves all four null until setters fill them.
 */
package com.lanlanix.dbDao;

public class TDEPARTMENT {

	private String sub_dept_id;
	private String dept_id;
	private String dept_name;
	private String sub_dept_name;

	public TDEPARTMENT(String sub_dept_id, String dept_id, String dept_name,
			String sub_dept_name) {
		super();
		this.sub_dept_id = sub_dept_id;
		this.dept_id = dept_id;
		this.dept_name = dept_name;
		this.sub_dept_name = sub_dept_name;
	}

	public TDEPARTMENT() {
    }

	public String getSub_dept_id() {
		return sub_dept_id;
	}

	public void setSub_dept_id(String sub_dept_id) {
		this.sub_dept_id = sub_dept_id;
	}

	public String getDept_id() {
		return dept_id;
	}

	public void setDept_id(String dept_id) {
		this.dept_id = dept_id;
	}

	public String getDept_name() {
		return dept_name;
	}

	public void setDept_name(String dept_name) {
		this.dept_name = dept_name;
	}

	public String getSub_dept_name() {
		return sub_dept_name;
	}

	public void setSub_dept_name(String sub_dept_name) {
		this.sub_dept_name = sub_dept_name;
	}

}
