package com.pririnia.itsm.mailrouting.model;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Entity of userdetails with only its userId key mapped.
 */
@Entity
@Table(name = "userdetails")
public class UserDetails {

	@Id
	private Integer userId;
}
