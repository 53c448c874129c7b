package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/**
 * One column of a macro's grid; each row joins its Macromaster through the MacroID column.
 */
@Entity
@Table(name = "macrodetails_griddata")
public class MacrodetailsGriddata {

	@Id
	private Integer id;
	@ManyToOne
	@JoinColumn(name = "MacroID")
	private Macromaster macromaster;
	private String columnName;
	private Integer columnType;
	private Integer columnMacroId;
	private Integer columnWidth;
	private Integer columnOrder;
}
