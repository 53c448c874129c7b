package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of sd_additionalparams; macroid is a plain id here, not a Macromaster join.
 */
@Entity
@Table(name = "sd_additionalparams")
public class SdAdditionalparams {

	@Id
	private Integer id;
	private Integer macroid;
	private Integer gridControlFieldId;
}
