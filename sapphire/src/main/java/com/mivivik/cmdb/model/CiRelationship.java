package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of ci_relationship. The database generates sno on insert, so it is left unset before
 * saving.
 */
@Entity
@Table(name = "ci_relationship")
public class CiRelationship {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	private Integer sno;
	private Integer parentId;
	/**
	 * childId is a String while parentId is an Integer, so the two ends of a relationship do not
	 * share one id type.
	 */
	private String childId;
	private Integer moduleId;
	private Integer dependency;
	private Integer relationshiptypeId;
	private String tagname;

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public void setChildId(String childId) {
		this.childId = childId;
	}

	public void setModuleId(Integer moduleId) {
		this.moduleId = moduleId;
	}

	public void setDependency(Integer dependency) {
		this.dependency = dependency;
	}

	public void setRelationshiptypeId(Integer relationshiptypeId) {
		this.relationshiptypeId = relationshiptypeId;
	}

	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
}
