package com.mivivik.cmdb.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of macromaster; the explicit names map the camel-case fields to underscored columns.
 */
@Entity
@Table(name = "macromaster")
public class Macromaster {

	@Id
	private Integer macroid;
	@Column(name = "Macro_Html_Type")
	private Integer macroHtmlType;
	@Column(name = "Macro_Default_Value")
	private String macroDefaultValue;
	@Column(name = "Macro_Query")
	private String macroQuery;
	@Column(name = "Macro_Datasource_Type")
	private Byte macroDatasourceType;
}
