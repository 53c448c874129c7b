package com.pririnia.itsm.mailrouting.model;

import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

@Entity
@Table(name = "usermgmtmaster")
public class UserMgmtMaster {

	@Id
	private Integer id;
	/**
	 * Lazy, so userDetails is loaded only when first read, which needs an open persistence
	 * context.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "UserID")
	private UserDetails userDetails;
	private String fullName;

	public String getFullName() {
		return fullName;
	}
}
