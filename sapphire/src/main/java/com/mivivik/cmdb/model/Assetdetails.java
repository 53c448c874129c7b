package com.mivivik.cmdb.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "assetdetails")
public class Assetdetails {

	/**
	 * The caller assigns assetDetailsId, because no value is generated.
	 */
	@Id
	private Integer assetDetailsId;
	private Integer assetId;
	private Integer itemTypeId;
	private Integer itemDetailsId;
	private String assetValue;
}
