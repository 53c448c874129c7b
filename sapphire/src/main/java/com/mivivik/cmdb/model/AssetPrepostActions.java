package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "asset_prepost_actions")
public class AssetPrepostActions {

	/**
	 * The caller assigns actionId, because no generation strategy is declared.
	 */
	@Id
	private Integer actionId;
	private Integer statusId;
	private String className;
	private Integer prePostAction;
	private String propertyFileName;
	private Integer onUpdate;
}
