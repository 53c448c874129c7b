package com.mivivik.cmdb.dao;

import com.pririnia.interceptor.TenantContext;
import com.pririnia.itsm.mailrouting.model.UserMgmtMaster;
import com.mivivik.cmdb.model.AssetManagementConfiguredGlobalFields;
import com.mivivik.cmdb.model.Assetattachmentdetails;
import com.mivivik.cmdb.model.Assetmaildetails;
import com.mivivik.cmdb.model.Assetstatus;
import com.mivivik.cmdb.model.AssetstatusId;
import com.mivivik.cmdb.model.CiRelationship;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.math.NumberUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Criteria;
import org.hibernate.HibernateException;
import org.hibernate.Query;
import org.hibernate.SQLQuery;
import org.hibernate.SessionFactory;
import org.hibernate.criterion.Restrictions;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

import sapphire.reports.AssetManagement;

@Repository
public class AssetOperationDao {

	private static final long serialVersionUID = -7388359466078974343L;

	/**
	 * Logs under the category named ITSM.log, not under this class name, so its output follows
	 * that category's configuration.
	 */
	private static final Log logger = LogFactory.getLog("ITSM.log");
	
	@Autowired
	private SessionFactory sessionFactory; 
	@Autowired
	private AssetFiltersDao assetFiltersDao;
	@Autowired
	private AssetEditOperationDao assetEditOperationDao;
	/**
	 * <p>This getAssetLocationName() is used to for get Asset Location Name </p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  locationId</code></b> 
     *       	locationId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public String getAssetLocationName(int locationId){
		// Only negative ids are rejected. A 0 gets through and simply finds no row, which gives
		// null.
		if (locationId<0) {
			throw new IllegalArgumentException("locationId can not be less than or equal to zero");
		}
		try {
			// HQL, so these are entity and property names, not table columns. No matching location
			// gives null; more than one match makes uniqueResult throw.
			String query="select locationName from Servicedesklocationmaster where locationId=:locationId";
			Query hqlQuery = sessionFactory.getCurrentSession().createQuery(query);
			hqlQuery.setInteger("locationId", locationId);
			return (String) hqlQuery.uniqueResult();
		}catch (HibernateException he) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetLocationName "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getAssetLocationName "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * <p>This getAssetSystemName() is used to for get Asset System Name </p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public String getAssetSystemName(int assetId){
		// As above, 0 passes the check and yields null.
		if (assetId<0) {
			throw new IllegalArgumentException("assetId can not be less than or equal to zero");
		}
		try {
			// Native SQL against assetmaster. An unknown asset gives null.
			String query="select systemname from assetmaster where assetId=:assetId";
			Query hqlQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
			hqlQuery.setInteger("assetId", assetId);
			return (String) hqlQuery.uniqueResult();
		}catch (HibernateException he) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetSystemName "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getAssetSystemName "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * <p>This getAssetCreationTime() is used to for get Asset Creation Time </p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public Object getAssetCreationTime(int assetId){
		if (assetId<0) {
			throw new IllegalArgumentException("assetId can not be less than or equal to zero");
		}
		try {
			// Comes back as whatever type the driver maps assetcreationTime to, which is why the
			// return type is Object. An unknown asset gives null.
			String query="select assetcreationTime from assetmaster where assetId=:assetId";
			Query hqlQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
			hqlQuery.setInteger("assetId", assetId);
			return hqlQuery.uniqueResult();
		}catch (HibernateException he) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetCreationTime "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getAssetCreationTime "+e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * <p>This getAssetDeptName() is used to for get Asset Dept Name </p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  deptid</code></b> 
     *       	deptid </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public String getAssetDeptName(int deptid){
		if (deptid <0) {
			throw new IllegalArgumentException("deptid can not be less than or equal to zero");
		}
		try {
			// HQL on the Departmentmaster entity. An unknown department gives null.
			String query="select departmentName from Departmentmaster where departmentId=:departmentId";
			Query hqlQuery = sessionFactory.getCurrentSession().createQuery(query);
			hqlQuery.setInteger("departmentId", deptid);
			return (String) hqlQuery.uniqueResult();
		}catch (HibernateException he) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetDeptName "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetDeptName "+e.getMessage(), e);
			throw e;
		}
	
	}

	/**
	 * <p>This getAssetItemTypeName() is used to for get Asset ItemType Name </p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  itemtypeId</code></b> 
     *       	itemtypeId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public String getAssetItemTypeName(int itemtypeId){
		// Unlike the lookups above, 0 is rejected here as well.
		if (itemtypeId <=0) {
			throw new IllegalArgumentException("itemtypeId can not be less than or equal to zero");
		}
		try {
			String query="";
		  // itemTypeId is part of a composite key, which is why the path is am.id.itemTypeId.
		  Query hqlQuey = sessionFactory.getCurrentSession().createQuery("select am.itemType  from  AssetitemtypeMaster am  where am.id.itemTypeId =:itemtypeId");
		  hqlQuey.setInteger("itemtypeId",itemtypeId);
		  return (String) hqlQuey.uniqueResult();
		 
		}catch (HibernateException he) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetItemTypeName "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetItemTypeName "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * <p>This getAssetFixedFields() is used to for get Asset Fixed Filed Values </p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public List<Object[]> getAssetFixedFields(int itemTypeId){
		if (itemTypeId <=0) {
			throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
		}
		try {
			StringBuilder querybuilder=new StringBuilder();
			// Each Object[] holds, in order: display name, mandatory flag, html type, component
			// id, field id, column name, mapping id, display order and visible-in-my-asset flag.
			// Callers index by this order.
			querybuilder.append("SELECT acfm.DisplayName,acfm.IsMandatory,acfm.Html_Type,acfm.ComponentID,acfm.FieldID,acf.ColumnName,acfm.mappingid,acfm.displayorder,acfm.IsVisibleMyAsset ");
			querybuilder.append("  FROM assetcomponentfixedfields_mapping acfm,assetcomponentfixedfields acf");
			// Sorted by field and then by component, so the rows of one field stay next to each
			// other.
			querybuilder.append("  where acfm.ComponentID=acf.componentid and acfm.FieldID=acf.FieldID and ItemTypeID=:itemtypeId order by acfm.FieldID,ComponentID");
			Query query = sessionFactory.getCurrentSession().createSQLQuery(querybuilder.toString());
			query.setInteger("itemtypeId",itemTypeId);
		   return query.list();
		}catch (HibernateException he) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetFixedFields "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetFixedFields "+e.getMessage(), e);
			throw e;
		}
		
	}
	
	/**
	 * <p>This getAssetHardwareComponentsValues() is used to for get Asset Hardware component Values</p>
	 * <li>
     * <ul>  @Param :<b><code>String  name</code></b> 
     *       	name </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemtypeId</code></b> 
     *       	itemtypeId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public Object getAssetHardwareComponentsValues(String name, int assetId, int itemtypeId) {
		if (itemtypeId <=0) {
			throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
		}
		if (assetId<=0) {
			throw new IllegalArgumentException("assetId can not be less than or equal to zero");
		}
		  try {
			  // name becomes the select list as written, so it must be a column or expression
			  // valid over AssetHardware_OSComponents and assetmaster. Only the two ids are bound.
			  // An asset with more than one component row makes uniqueResult throw.
			  Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT "+name+" FROM AssetHardware_OSComponents amc,assetmaster am where am.assetid=amc.assetid and Itemtypeid=:itemtypeId and amc.AssetID=:assetId");
			  query.setInteger("itemtypeId",itemtypeId);
			  query.setInteger("assetId",assetId);
			   return query.uniqueResult();	
		    }catch (HibernateException he) {
				logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetHardwareComponentsValues "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperation :: (--Exception caught-- ) occured in getAssetHardwareComponentsValues "+e.getMessage(), e);
				throw e;
			}
		
	}
	
	/**
	 * <p>This getAssetMakeandManufacturerValues() is used to for get Asset Make and Manufacturer Values </p>
	 * <li>
     * <ul>  @Param :<b><code>String  name</code></b> 
     *       	name </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemtypeId</code></b> 
     *       	itemtypeId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
		public Object getAssetMakeandManufacturerValues(String name,int assetId,int itemtypeId){
			if (itemtypeId <=0) {
				throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
			}
			if (assetId<=0) {
				throw new IllegalArgumentException("assetId can not be less than or equal to zero");
			}
			try {
				// Same pattern as the hardware lookup, over AssetMake_Manufacturer. name is placed
				// in the text, the ids are bound, and null comes back when the asset has no row.
				Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT "+name+" FROM AssetMake_Manufacturer amc,assetmaster am where am.assetid=amc.assetid and Itemtypeid=:itemtypeId and amc.AssetID=:assetId");
				  query.setInteger("itemtypeId",itemtypeId);
				  query.setInteger("assetId",assetId);
				 return query.uniqueResult();	
			}catch (HibernateException he) {
				logger.error("AssetOperationDao :: (--Exception caught --) occured in getAssetMakeAndManufacturerValues"+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				 logger.error("AssetOpeartinDao :: (Exception caught--) occred in getAssetMakeAndMAnufaturerValues "+e.getMessage(), e);
				 throw e;
			}
			
		}
		
		/**
		 * <p>This getAssetAssetPurchaseValues() is used to for get Asset Purchase Values </p>
		 * <li>
	     * <ul>  @Param :<b><code>String  name</code></b> 
	     *       	name </ul>
	     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
	     *       	assetId </ul>
	     * <ul>  @Param :<b><code>Integer  itemtypeId</code></b> 
	     *       	itemtypeId </ul>
	     * <ul>  @Return : <b><code>Object</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public Object getAssetAssetPurchaseValues(String name, int assetId, int itemtypeId){
			if (itemtypeId <=0) {
				throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
			}
			if (assetId<=0) {
				throw new IllegalArgumentException("assetId can not be less than or equal to zero");
			}
		   try{
			   // Same pattern over AssetPurchase. Several purchase rows for one asset make
			   // uniqueResult throw.
			   Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT "+name+" FROM AssetPurchase amc,assetmaster am where am.assetid=amc.assetid and Itemtypeid=:itemtypeId and amc.AssetID=:assetId");
				  query.setInteger("itemtypeId",itemtypeId);
				  query.setInteger("assetId",assetId);
				 return query.uniqueResult();
		   }catch (HibernateException he) {
			   logger.error("AssetOperationDao :: (--Exception caught--) occured in getAssetAssetPurchaseValues"+he.getMessage(), he);
			   throw he;
		   }catch (Exception e) {
			   logger.error("AssetOperationDao :: (--Exception caught--) coccured in getAssetAssetPurchaseValues"+e.getMessage(), e);
			   throw e;
			  }
		}

		/**
		 * <p>This getAssetAMCWarrantyValues() is used to for get Asset AMCWarranty Values </p>
		 * <li>
	     * <ul>  @Param :<b><code>String  name</code></b> 
	     *       	name </ul>
	     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
	     *       	assetId </ul>
	     * <ul>  @Param :<b><code>Integer  itemtypeId</code></b> 
	     *       	itemtypeId </ul>
	     * <ul>  @Return : <b><code>Object</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public Object getAssetAMCWarrantyValues(String name, int assetId, int itemtypeId){
			// Of the five column lookups, only this one rejects a null name up front. In the
			// others a null name becomes the literal text "null", and the query returns a null
			// column.
			if (name==null) {
				throw new IllegalArgumentException("name can not be null");
			}
			if (itemtypeId <=0) {
				throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
			}
			if (assetId<=0) {
				throw new IllegalArgumentException("assetId can not be less than or equal to zero");
			}
			
			try{
			// Same pattern over AssetAMC_Warranty. Errors are logged and rethrown.
			Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT "+name+" FROM AssetAMC_Warranty amc,assetmaster am where am.assetid=amc.assetid and Itemtypeid=:itemtypeId and amc.AssetID=:assetId");
			  query.setInteger("itemtypeId",itemtypeId);
			  query.setInteger("assetId",assetId);
			  return query.uniqueResult();
			}catch (HibernateException he) {
				logger.error("AssetOperationDao :: (--Exception cauught--) occured in getAssetAMCWarranetyValues "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception caught--) occured in getAssetAMCWarrantyValues "+e.getMessage(), e);
				throw e;
			}
		}
		
		/**
		 * <p>This getAssetAssetCostDetails() is used to for get Asset Cost Details </p>
		 * <li>
	     * <ul>  @Param :<b><code>String  name</code></b> 
	     *       	name </ul>
	     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
	     *       	assetId </ul>
	     * <ul>  @Param :<b><code>Integer  itemtypeId</code></b> 
	     *       	itemtypeId </ul>
	     * <ul>  @Return : <b><code>Object</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public Object getAssetAssetCostDetails(String name, int assetId, int itemtypeId) {
			if (itemtypeId <=0) {
				throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
			}
			if (assetId<=0) {
				throw new IllegalArgumentException("assetId can not be less than or equal to zero");
			}
		    try{
		    	// Same pattern over AssetCost_Details.
		    	Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT "+name+" FROM AssetCost_Details amc,assetmaster am where am.assetid=amc.assetid and Itemtypeid=:itemtypeId and amc.AssetID=:assetId");
				  query.setInteger("itemtypeId",itemtypeId);
				  query.setInteger("assetId",assetId);
			    return	query.uniqueResult();
		    }catch(HibernateException e) {
		         logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAssetCostDetails "+e.getMessage(), e);
		         throw e;
		    }catch (Exception e) {
		    	logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAssetCostDetails "+e.getMessage(), e);
		    	 throw e;
			}
		}
		
		/**
		 * <p>This getAssetStatus() is used to for get Asset Status </p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
	     *       	assetId </ul>
	     * <ul>  @Return : <b><code>String</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public String getAssetStatus(int assetId) {
			String result="";
			if (assetId<=0) {
				throw new IllegalArgumentException("assetId can not be less than or equal to zero");
			}
             try{
             // The asset's filterid points at an assetflowdetails row, and that row's value is the
             // status text. The method returns "" when no row matches.
             String query = "SELECT fd.value FROM assetmaster am, assetflowdetails  fd where am.filterid=fd.FlowDetailsID and am.assetid=:assetId";
              Query que = sessionFactory.getCurrentSession().createSQLQuery(query);
               que.setInteger("assetId",assetId);
             if(que.uniqueResult()!=null){
              result =(String)que.uniqueResult(); 
             }else{
            	 result="";
             }
             return result;
             }catch(HibernateException e) {
         		logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatus "+e.getMessage(), e);
         		throw e;
             }catch (Exception e) {
            	 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatus "+e.getMessage(), e);
            	 throw e;
            }
       }
		
		/**
		 * <p>This getRowsFromSQLQuery() is used to for get Rows From SQLQuery </p>
		 * <li>
	     * <ul>  @Param :<b><code>String  query</code></b> 
	     *       	query </ul>
	     * <ul>  @Param :<b><code>Integer  pageNo</code></b> 
	     *       	pageNo </ul>
	     * <ul>  @Param :<b><code>Integer  pageSize</code></b> 
	     *       	pageSize </ul>
	     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public List<Object[]> getRowsFromSQLQuery(String query,int pageNo,int pageSize) {
		
			// A null or empty query is reported as NullPointerException, not
			// IllegalArgumentException, so callers catching the latter will not see it.
			if (query==null || query.equals("")) {
				throw new NullPointerException("The query should not be null or empty");
			}
			if (pageNo<0 || pageSize<0) {
				throw new IllegalArgumentException("PageNo or pageSize should not be less than zero ");
			}
			try {
				SQLQuery sqlQuery=sessionFactory.getCurrentSession().createSQLQuery(query);
				// Page 0 means no paging, so all rows are returned. Pages count from 1: page 3
				// with size 20 starts at row 40 and returns at most 20 rows.
				if (pageNo != 0) {
					sqlQuery.setFirstResult(pageSize * (pageNo - 1));
					sqlQuery.setMaxResults(pageSize);
					
				}
				return sqlQuery.list();
			}catch (HibernateException e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getRowsFromSQLQuery " + e.getMessage(), e);
				throw e;
			}catch(Exception e){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getRowsFromSQLQuery " + e.getMessage(), e);
				throw e;
			}
			
		}

		/**
		 * <p>This getAssetAdditonalFieldsValues() is used to for get Additonal Fields Values </p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
	     *       	assetId </ul>
	     * <ul>  @Param :<b><code>Integer  componentId</code></b> 
	     *       	componentId </ul>
	     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public List<Object[]> getAssetAdditonalFieldsValues(int assetId, int componentId) {
           if (assetId<=0) {
			throw new IllegalArgumentException("assetId can not be less than or equal to zero");
		}	
          try{
          // Rows are parameter name, stored value, displayAfter and position. componentId is not
          // range checked, so any value, including 0, is used as given.
          Query query=sessionFactory.getCurrentSession().createQuery("select ac.parameterName,ad.assetValue,ac.displayAfter,ac.position  from AssetitemtypeConfiguration ac, Assetdetails ad   where ac.id.itemDetailsId= ad.itemDetailsId and ac.id.itemTypeId=ad.itemTypeId and ad.assetId=:assetId and ac.componentId=:componentId ");
          query.setInteger("assetId",assetId);
          query.setInteger("componentId",componentId);
          return query.list();
          }catch (HibernateException he) {
        	  logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditonalFieldsValues "+he.getMessage(), he);
        	  throw he;
        	  }catch (Exception e) {
			   logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditonalFieldsValues "+e.getMessage(), e);
			   throw e;
		  }
		}

		/**
		 * <p>This getAssetLifeCycleFieldVlaues() is used to for get Asset LifeCycle Vlaues </p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
	     *       	assetId </ul>
	     * <ul>  @Param :<b><code>Integer  assetDetailsId</code></b> 
	     *       	assetDetailsId </ul>
	     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
	     *       	macroId </ul>
	     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public List<Object[]> getAssetLifeCycleFieldVlaues(int assetId, int assetDetailsId, int macroId){ 
			  if (assetId<=0) {
				throw new IllegalArgumentException("assetId can not be less than or equal to zero");
			  }
			  // assetDetailsId may be 0; only negative values are rejected.
			  if (assetDetailsId<0) {
				throw new IllegalArgumentException("controlFlowDetailsId can not be less than or equal to zero");
			  }
		try{
		String query="select   acd.parameterName, af.assetValue,acd.macroId,acd.id.assetDetailsId from Assetcontrolflowdetails af, AssetcontrolflowconfigAdditionalparams acd    where acd.id.assetDetailsId = af.assetDetailsId   and  af.assetId=:assetid and acd.id.assetDetailsId =:assetDetailsId";
		// Macro 9 swaps in a query whose value column is the asset's userId rather than a stored
		// control-flow value. Both texts use the same parameter names, so the bindings below suit
		// either.
		if(macroId == 9){
			 // group by am.assetId folds this join into one row per asset.
			 query="select acd.parameterName, am.userId,acd.macroId,acd.id.assetDetailsId from Assetcontrolflowdetails af, AssetcontrolflowconfigAdditionalparams acd, Assetmaster am   where  am.assetId=:assetid and acd.id.assetDetailsId =:assetDetailsId group by am.assetId";  
	    }
		Query hqlQuery = sessionFactory.getCurrentSession().createQuery(query);
		hqlQuery.setInteger("assetid",assetId);
		hqlQuery.setInteger("assetDetailsId",assetDetailsId);
		return hqlQuery.list();
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetLifeCycleFieldVlaues "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetLifeCycleFieldVlaues "+e.getMessage(), e);
			throw e;
		}
	}
		
		
		
		/**
		 * <p>This getAssetAdditionalFieldHtmlType() is used to for get Asset Additional Field HtmlType </p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
	     *       	macroId </ul>
	     * <ul>  @Return : <b><code>Integer</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public int getAssetAdditionalFieldHtmlType(int macroId) {
			   if (macroId<=0) {
				throw new IllegalArgumentException("macroId can not be less than or equal to zero");
		   }
           try{
          Query hqlQuey = sessionFactory.getCurrentSession().createQuery("select macroHtmlType from Macromaster where macroid=:macroid");
          hqlQuey.setInteger("macroid",macroId);
          // The cast unboxes the value. An unknown macro id gives null and a NullPointerException,
          // which is logged and rethrown.
          return (int) hqlQuey.uniqueResult();
           }catch (HibernateException he) {
        	   logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldHtmlType "+he.getMessage(), he);
			   throw he;
		    } catch (Exception e) {
		    	 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldHtmlType "+e.getMessage(), e);
			     throw e;
		 }
	}
		
		/**
		 * <p>This getdataSourceQuerySelectData() is used to for get Date Source Query Select Data</p>
		 * <li>
	     * <ul>  @Param :<b><code>String  dataSourceQuery</code></b> 
	     *       	dataSourceQuery </ul>
	     * <ul>  @Param :<b><code>Connection  conn</code></b> 
	     *       	conn </ul>
	     * <ul>  @Param :<b><code>String  searchString</code></b> 
	     *       	searchString </ul>
	     * <ul>  @Return : <b><code>Map< String , String ></code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public Map<String, String> getdataSourceQuerySelectData(String dataSourceQuery, Connection conn, String searchString) {
		  
			// conn belongs to the caller and is never closed here; only the statement is.
			if (dataSourceQuery==null) {
				throw new IllegalArgumentException("dataSourceQuery can not null");
			}
			if (conn==null) {
				throw new IllegalArgumentException("conn can not be null");
			}
			Map<String, String> map = new LinkedHashMap<String, String>();
			PreparedStatement pst = null;
			ResultSet rs = null;
		  try {
			// With the MACRO_SEARCHTEXT marker, the trimmed and escaped search text goes where the
			// query author put the marker. Without the marker, a non-blank search adds a LIKE
			// filter through processDynamicQueries. A null searchString fails on trim and reaches
			// the caller as a RuntimeException.
			if(dataSourceQuery.contains("MACRO_SEARCHTEXT")){
				dataSourceQuery = dataSourceQuery.replace("MACRO_SEARCHTEXT", escapeSqlLiteral(searchString.trim()));
		    }else{
		    	if(!searchString.trim().isEmpty()){
		    		dataSourceQuery = processDynamicQueries(searchString, dataSourceQuery);
		    	}
		    	}
		    	// The check is case-sensitive and matches "limit" anywhere in the text, including
		    	// inside a name. Any query that contains it is left uncapped here; all others are
		    	// capped at 100 rows.
		    	if(!dataSourceQuery.contains("limit")){
		    	dataSourceQuery=dataSourceQuery +" limit 0,100";
		    	}
				pst = conn.prepareStatement(dataSourceQuery);
				rs = pst.executeQuery();
		    	
				// The first column is the key and the second the display value. A repeated key
				// keeps its first position in the map but takes the later value.
				while (rs.next()) {
					map.put(rs.getString(1), rs.getString(2));
				}
					rs.close();
					pst.close();
					
				return map;
		}catch (HibernateException he) {
			 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getdataSourceQuerySelectData "+he.getMessage());
			    throw he;
		}catch (Exception e){
			 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getdataSourceQuerySelectData "+e.getMessage());
		     // Any non-Hibernate failure, SQLException included, reaches the caller wrapped in
		     // RuntimeException.
		     throw new RuntimeException(e);
		   }finally {
			      try {
					// Under JDBC, closing the statement also closes its result set.
					if (pst != null) {
							pst.close();
						 }
				  } catch (Exception e) {
	                   logger.error("In finally catch of AssetOperationDao :: (--Exception Caught--) occured in getdataSourceQuerySelectData " + e.getMessage());
					 }
			}
		
	    }
		
		/**
		 * <p>This getAssetAdditionalFieldDefaultValue() is used to for get Additional Field Default Value</p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
	     *       	macroId </ul>
	     * <ul>  @Return : <b><code>Object</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public Object getAssetAdditionalFieldDefaultValue(int macroId) {
			  if (macroId<=0) {
				throw new IllegalArgumentException("macroId can not be less than or equal to zero");
			  }
		  try{
			 // Returns null when the macro does not exist or has no default.
			 Query hqlQuey = sessionFactory.getCurrentSession().createQuery("select macroDefaultValue from Macromaster where macroid=:macroid");
	         hqlQuey.setInteger("macroid",macroId);
	         return hqlQuey.uniqueResult();
		  }catch (HibernateException he) {
			  logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldDefaultValue "+he.getMessage(), he);
			  throw he;
	      }catch (Exception e) {
		        logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldDefaultValue "+e.getMessage(), e);
	            throw e;
		  }
		}

		/**
		 * <p>This getAssetMgmtFieldDisplayName() is used to for get Asset Management Field Display Name</p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
	     *       	fieldId </ul>
	     * <ul>  @Param :<b><code>Integer  itemtype</code></b> 
	     *       	itemtype </ul>
	     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
	     *       	moduleId </ul>
	     * <ul>  @Param :<b><code>String  roleid</code></b> 
	     *       	roleid </ul>
	     * <ul>  @Return : <b><code>String</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public String getAssetMgmtFieldDisplayName(int fieldId, int itemtype, int moduleId, String roleid) {
		  if (fieldId <=0) {
			  throw new IllegalArgumentException("fieldId can not be less than or equal to zero");
		  }
		  // itemtype may be 0 and is rejected only below 0, while fieldId and moduleId must be
		  // positive.
		  if (itemtype<0) {
			throw new IllegalArgumentException("itemtype can not be less than or equal to zero");
		 }
		 if (moduleId <=0) {
			  throw new IllegalArgumentException("moduleId can not be less than or equal to zero");
		 }
		 List<Object> list=null;
		 Object name=null;
		  try{
		  // roleid is a comma-separated role list placed in the IN clause as written, e.g. "3,7".
		  // Grouping and ordering by InheritedFrom with limit 1 yields one name, the one with the
		  // lowest InheritedFrom, so uniqueResult never sees two rows.
		  String str="select amf.displayname from assetmanagement_fixedfields amf,assetroles ar where amf.Roleid=ar.AssetRoleID and amf.FieldID=:fieldId and amf.AssetType=:type and amf.ModuleType=:moduleId and amf.roleid in ("+roleid+") group by ar.InheritedFrom order by ar.InheritedFrom limit 1";
		  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
		  query.setInteger("fieldId",fieldId);
		  query.setInteger("type",itemtype);
		  query.setInteger("moduleId",moduleId);
		  name = query.uniqueResult();
     	 // Fallback order: the role-specific name, then the role 0 row for the same asset type,
     	 // then getAssetMgmtFieldDefaultDisplayName (asset type 0), then the fixed names below. An
     	 // empty string counts as missing at every step.
     	 if(name==null || name.equals("")){
	    //For checking default table entry
	    query=sessionFactory.getCurrentSession().createSQLQuery("select  displayname from assetmanagement_fixedfields where FieldID=:fieldId and AssetType=:type and ModuleType=:moduleId and roleid in (0)");
		query.setInteger("fieldId",fieldId);
		query.setInteger("type",itemtype);
		query.setInteger("moduleId",moduleId);
		name = query.uniqueResult();
	    }
     	
     	 if(name==null || name.equals("")){
 	    name = getAssetMgmtFieldDefaultDisplayName(fieldId, moduleId, roleid);
 	    if(name==null || name.equals("")){
				// Last resort when no table holds a name: fields 14, 15 and 21 get built-in names,
				// and every other field gets "".
				switch(fieldId){
					   case 14:
						  name="Relationship";
						  break;
					   case 15:
						  name="Life Cycle";
						  break;
					   case 21:
						  name="Associated Records";
						  break;
					   default:
						   name="";
						  break;
				}
			}
 	    }
		// The cast holds because every step yields either a String or one of the literal names
		// above.
		return (String) name;
		}catch (HibernateException he) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetMgmtFieldDisplayName "+he.getMessage(), he);
				   throw he;
		}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetMgmtFieldDisplayName "+e.getMessage(), e);
				   throw e;
		}
		  
	    }
		
		/**
		 * <p>This getAssetMgmtFieldDefaultDisplayName() is used to for get Aseet Management Field Default Display Name</p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
	     *       	fieldId </ul>
	     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
	     *       	moduleId </ul>
	     * <ul>  @Param :<b><code>String  roles</code></b> 
	     *       	roles </ul>
	     * <ul>  @Return : <b><code>Object</code></b> 
	     *                 result </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 
		public Object getAssetMgmtFieldDefaultDisplayName(int fieldId, int moduleId, String roles){
			if (fieldId<=0) {
				throw new IllegalArgumentException("fieldId can not be less than or equal to zero");
			}
			if (moduleId <=0) {
				throw new IllegalArgumentException("moduleId can not be less than or equal to zero");
			}
			try{
		     Query query;
		     Object name=null;
		     // roles "0" skips the role query and goes straight to the role 0 row. A null roles
		     // throws NullPointerException, which is logged and rethrown.
		     if(!roles.equalsIgnoreCase("0")){
		      query = sessionFactory.getCurrentSession().createQuery("SELECT  amf.displayName FROM AssetmanagementFixedfields amf, Assetroles ar where amf.roleid=ar.assetRoleId and amf.moduleType=:moduleType and amf.fieldId=:fieldId and amf.assetType=0 and amf.roleid in ("+roles+") group by ar.inheritedFrom order by ar.inheritedFrom");
		      query.setInteger("fieldId",fieldId);
		      query.setInteger("moduleType",moduleId);
		      // setMaxResults(1) keeps uniqueResult from failing when several role groups match.
		      query.setMaxResults(1);
		      name = query.uniqueResult();
		    }
		    if(name==null || name.equals("")){
		      // Asset type 0 with role 0 is the shared default row. The method returns null when
		      // even that row is missing.
		      query = sessionFactory.getCurrentSession().createQuery("SELECT  displayName FROM AssetmanagementFixedfields  where moduleType=:moduleType and fieldId=:fieldId and assetType=0 and roleid=0");
		      query.setInteger("fieldId",fieldId);
		      query.setInteger("moduleType",moduleId);
		      query.setMaxResults(1);
		      name = query.uniqueResult();
		    }
		return name;
		}catch (HibernateException he) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetMgmtFieldDefaultDisplayName "+he.getMessage(), he);
				   throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetMgmtFieldDefaultDisplayName "+e.getMessage(), e);
			   throw e;
		 }
	  }

	/**
	 * <p>This saveassetAttachmentDetails() is used to for saving Asset Attachment Details</p>
	 * <li>
     * <ul>  @Param :<b><code>String  attName</code></b> 
     *       	attName </ul>
     * <ul>  @Param :<b><code>String  attachment</code></b> 
     *       	attachment </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Param :<b><code>String  comment</code></b> 
     *       	comment </ul>
     * <ul>  @Param :<b><code>Integer  attachStatus</code></b> 
     *       	attachStatus </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public void saveAssetAttachmentDetails(String attName, String attachment, int assetId, int moduleId, int itemDetailsId, String comment, int attachStatus){
		if (attName==null) {
			throw new IllegalArgumentException("attName can not be null");
		}
		if(attachment == null) {
			throw new IllegalArgumentException("attachment can not be null");
		}
		// assetId and moduleId may be 0. itemDetailsId, comment and attachStatus are stored as
		// given.
		if (assetId<0) {
			throw new IllegalArgumentException("assetId can not be less than or equal to zero");
		}
		if (moduleId<0) {
			throw new IllegalArgumentException("moduleId can not be less than or equal to zero");
		}
		try{
			Assetattachmentdetails attDetails = new Assetattachmentdetails(); 
			attDetails.setAttachmentName(attName);
			attDetails.setAttachment(attachment);
			attDetails.setAssetId(assetId);
			attDetails.setAssetModuleId(moduleId);
			attDetails.setItemDetailsId(itemDetailsId);
			attDetails.setAttachStatus(attachStatus);
			attDetails.setComment(comment);
			// Saved in the current session together with the timestamp update below, so both
			// commit or roll back with the caller's transaction.
			sessionFactory.getCurrentSession().save(attDetails);
			// Reached only when the save did not throw.
			assetEditOperationDao.resetLastUpdatedTime(assetId);
		}catch(HibernateException he){
		   logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetAttachmentDetails "+he.getMessage(), he);
		   throw he;
	     }catch (Exception e) {
	    	 logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetAttachmentDetails "+e.getMessage(), e);
		     throw e;
		 }
		   
	}

	/**
	 * <p>This getAssetNumber() is used to for getting Asset Number </p>
	 * <li>
     * <ul>  @Param :<b><code>String  id</code></b> 
     *       	id </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * <li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public Object getAssetNumber(String id){
		if (id==null) {
			throw new IllegalArgumentException("id can not be null");
		}
		String query = "" ;
	     // id is a LIKE prefix, so % or _ inside it act as wildcards. Only live assets (status 0)
	     // of item types outside module 2 count. The highest AssetNumber in descending order wins,
	     // and null means none matched. There is no catch here, so errors reach the caller
	     // unlogged.
	     query = " SELECT assetnumber FROM assetmaster where assetnumber like ? and status=0 and ItemTypeID in(Select ItemTypeID from assetitemtype_master where AssetModule_ID!=2 ) order by AssetNumber desc limit 1 ";
	    Query queryExce=sessionFactory.getCurrentSession().createSQLQuery(query);
	    queryExce.setString(0, id+"%");
    return queryExce.uniqueResult();
	
	}

	/**
	 * <p>This getAssetFieldsQuery() is used to for getting Asset Fields Query </p>
	 * <li>
     * <ul>  @Param :<b><code>String  query</code></b> 
     *       	query </ul>
     * <ul>  @Param :<b><code>Integer  assetCategory</code></b> 
     *       	assetCategory </ul>
     * <ul>  @Param :<b><code>String  assetFlowID</code></b> 
     *       	assetFlowID </ul>
     * <ul>  @Param :<b><code>String  componentId</code></b> 
     *       	componentId </ul>
     * <ul>  @Param :<b><code>String  assetItemDetailsID</code></b> 
     *       	assetItemDetailsID </ul>
     * <ul>  @Param :<b><code>String  userRoleID</code></b> 
     *       	userRoleID </ul>
     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public List<Object[]> getAssetFieldsQuery(String query,int assetCategory, String assetFlowID, String componentId, String assetItemDetailsID, String userRoleID){
		if (query==null) {
			throw new IllegalArgumentException("query can not be null");
		}
		if (assetCategory<0) {
			throw new IllegalArgumentException("moduleId can not be less than zero");
		}
		if (assetFlowID==null) {
			throw new IllegalArgumentException("assetFlowID can not be null");
		}
		if (componentId==null) {
			throw new IllegalArgumentException("component id can not be null");
		}
		if (assetItemDetailsID==null) {
			throw new IllegalArgumentException("assetItemDetailsID id can not be null");
		}
		if (userRoleID==null) {
			throw new IllegalArgumentException("userRoleID id can not be null");
		}
		try{
		// The query's positional parameters must match what is bound below. Category 0 binds 1, 2
		// or 3 values depending on componentId ("-1", "0" or any other). Category 1 binds
		// assetFlowID only. Category 2 binds userRoleID first and then the category 0 set shifted
		// by one place. Any other category binds nothing.
		Query exeQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
		if(assetCategory == 0){
		// A switch on a String needs componentId non-null, which the check above guarantees.
		switch(componentId){
		case "-1":
			exeQuery.setString(0, assetFlowID);
			break;
		case "0":
			exeQuery.setString(0, assetFlowID);
			// For componentId "0", the "0" itself is bound as the second value.
			exeQuery.setString(1, componentId);
			break;
		default:
			exeQuery.setString(0, assetFlowID);
			exeQuery.setString(1, componentId);
			exeQuery.setString(2, assetItemDetailsID);
			break;
		}
		}else if(assetCategory == 1){
			exeQuery.setString(0, assetFlowID);
		}
		else if(assetCategory == 2){
			exeQuery.setString(0, userRoleID);
			switch(componentId){
			case "-1":
				exeQuery.setString(1, assetFlowID);
				break;
			case "0":
				exeQuery.setString(1, assetFlowID);
				exeQuery.setString(2, componentId);
				break;
			default:
				exeQuery.setString(1, assetFlowID);
				exeQuery.setString(2, componentId);
				exeQuery.setString(3, assetItemDetailsID);
				break;
			}
		}
		return exeQuery.list();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetFieldsQuery "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetFieldsQuery "+e.getMessage(), e);
		     throw e;
		}
		
	}
	
	/**
	 * <p>This saveAssetdetails() is used to for saving Asset Details </p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
	 * <ul>  @Param :<b><code>String  assetValue</code></b> 
     *       	assetValue </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public void saveAssetdetails(int siteId, int assetId, int itemTypeId, int itemDetailsId, String assetValue){
		if (siteId<0) {
			throw new IllegalArgumentException("siteid can not be less than zero");
		}
		if (assetId<=0) {
			throw new IllegalArgumentException("assetId can not be less than or equal to zero");
		}
		if (itemTypeId<=0) {
			throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
		}
		if (itemDetailsId<=0) {
		throw new IllegalArgumentException("itemDetailsId can not be less than or equal to zero");
		}
		// A null assetValue is rejected; an empty string is allowed.
		if (assetValue==null) {
			throw new IllegalArgumentException("itemDetailsId can not be null");
		}
		try{
		// Always inserts. An existing value for the same asset and field is not replaced here.
		Query exeQuery = sessionFactory.getCurrentSession().createSQLQuery("insert into assetdetails(SiteID, AssetID, ItemTypeID,  itemDetailsId,assetValue) values ( ? , ? , ? , ?, ?)");
		exeQuery.setInteger(0, siteId);
		exeQuery.setInteger(1, assetId);
		exeQuery.setInteger(2, itemTypeId);
		exeQuery.setInteger(3, itemDetailsId);
		exeQuery.setString(4, assetValue);
		exeQuery.executeUpdate();
		// Reached only when the insert did not throw.
		assetEditOperationDao.resetLastUpdatedTime(assetId);
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetdetails "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			 logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetdetails "+e.getMessage(), e);
		     throw e;
		}
		
	}
	
	/**
	 * <p>This saveAssetHistory() is used to for saving Asset History</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemtypeId</code></b> 
     *       	itemtypeId </ul>
     * <ul>  @Param :<b><code>Integer  assetDetailsID</code></b> 
     *       	assetDetailsID </ul>
     * <ul>  @Param :<b><code>Integer  newValueId</code></b> 
     *       	newValueId </ul>
     * <ul>  @Param :<b><code>Integer  oldValueid</code></b> 
     *       	oldValueid </ul>
     * <ul>  @Param :<b><code>String  oldValue</code></b> 
     *       	oldValue </ul>
     * <ul>  @Param :<b><code>String  newValue</code></b> 
     *       	newValue </ul>
     * <ul>  @Param :<b><code>String  changeType</code></b> 
     *       	changeType </ul>
     * <ul>  @Param :<b><code>Date  date</code></b> 
     *       	date </ul>
     * <ul>  @Param :<b><code>String  actionPerformedBy</code></b> 
     *       	actionPerformedBy </ul>
     * <ul>  @Param :<b><code>String  filedDisplayName</code></b> 
     *       	filedDisplayName </ul>
     * <ul>  @Param :<b><code>Integer  childOf</code></b> 
     *       	childOf </ul>
     * <ul>  @Return : <b><code>BigInteger</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public BigInteger saveAssetHistory(int siteId, int assetId, int itemtypeId, int assetDetailsID, int newValueId, int oldValueid, String oldValue, String newValue, String changeType, Date date, String actionPerformedBy, String filedDisplayName, int childOf){
		BigInteger result=null;
		if (siteId<0) {
			throw new IllegalArgumentException("siteid can not be less than zero");
		}
		if (assetId<=0) {
			throw new IllegalArgumentException("assetid can not be less than or equal to zero");
		}
		// itemtypeId, assetDetailsID and both value ids may be 0. childOf is not checked at all.
		if (itemtypeId<0) {
			throw new IllegalArgumentException("itemtypeid can not be less than or equal to zero");
		}
		if (assetDetailsID<0) {
			throw new IllegalArgumentException("assetDetails id can not be less than zero");
		}
		if (newValueId<0) {
			   throw new IllegalArgumentException("newValueId can not be less than or equal to zero");
	         }
		if (oldValueid<0) {
			   throw new IllegalArgumentException("oldVlaueId can not be less than or equal to zero");
	         }
		if (oldValue==null) {
			   throw new IllegalArgumentException("oldValue can not be null");
	         }
		if (newValue==null) {
			   throw new IllegalArgumentException("newValue can not be null");
	         }
		if (changeType==null) {
			   throw new IllegalArgumentException("changeType can not be null");
	         }
		if (date==null) {
			   throw new IllegalArgumentException("date can not be null");
	         }
		if (actionPerformedBy==null) {
			   throw new IllegalArgumentException("actionPerformedBy can not be null");
	         }
		if (filedDisplayName==null) {
			   throw new IllegalArgumentException("filedDisplayName can not be null");
	         }
		try{
		StringBuilder query = new StringBuilder();
		// The column list puts OldValueID before NewValueID, while the method takes newValueId
		// first. Indexes 4 and 5 below follow the column list.
		query.append("insert into Assethistory(SiteID, AssetID, ItemTypeID,  AssetDetailsID, OldValueID, NewValueID, OldValue, NewValue, ChangeType, TimePeriod, ActionPerformedBy, FieldDisplayName, ChildOf)");
		query.append("values( ? , ? , ? , ? , ? , ? , ? , ?, ?, ?, ?, ?, ? )");
		Query query1=sessionFactory.getCurrentSession().createSQLQuery(query.toString());
		query1.setInteger(0, siteId);
		query1.setInteger(1, assetId);
		query1.setInteger(2, itemtypeId);
		query1.setInteger(3, assetDetailsID);
		query1.setInteger(4, oldValueid);
		query1.setInteger(5, newValueId);
		query1.setString(6, oldValue);
		query1.setString(7, newValue);
		query1.setString(8, changeType);
		query1.setTimestamp(9, date);
		query1.setString(10, actionPerformedBy);
		query1.setString(11, filedDisplayName);
		// childOf 0 marks a top-level entry. getAssetHistory lists only those and counts the rows
		// whose ChildOf points at each one.
		query1.setInteger(12, childOf);
		query1.executeUpdate();
		// LAST_INSERT_ID is kept per connection in MySQL, so it must run in this same session
		// right after the insert. It comes back as an unsigned BIGINT, hence BigInteger.
		result=(BigInteger) sessionFactory.getCurrentSession().createSQLQuery("SELECT LAST_INSERT_ID()").uniqueResult();
		return result;
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetHistory "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			 logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetHistory "+e.getMessage(), e);
		     throw e;
		}
		
	}
	
	/**
	 * <p>This getMaxAssetHistory() is used to for getting Asset Max History</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public Object getMaxAssetHistory(int siteId, int assetId){
		if (siteId<0) {
			throw new IllegalArgumentException("siteId can not be less than zero");
		}
		if (assetId<=0) {
			throw new IllegalArgumentException("assetId can not be less than or equal to zero");
		}
		try{
		// MAX over no rows still gives one row holding null, so null means the asset has no
		// history at this site.
		String query = "Select Max(AssetHistoryID) from assethistory where AssetID =:AssetID and SiteID =:SiteID";
		Query hqlQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
		hqlQuery.setInteger("AssetID", assetId);
		hqlQuery.setInteger("SiteID", siteId);
		return hqlQuery.uniqueResult();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getMaxAssetHistory "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getMaxAssetHistory "+e.getMessage(), e);
		     throw e;
		}
	
		
	}
	

   
  
	/**
	 * <p>This saveAssetPreShippedFiledsValue() is used to for saving Asset PreShipped Fileds Value</p>
	 * <li>
     * <ul>  @Param :<b><code>String  query1</code></b> 
     *       	query1 </ul>
     * <ul>  @Param :<b><code>String  value</code></b> 
     *       	value </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public void saveAssetPreShippedFiledsValue(String query1, String value, int assetId){
		if (query1==null) {
			   throw new IllegalArgumentException("query1 can not be null");
	     }
        if (value==null) {
			   throw new IllegalArgumentException("value can not be null");
	      }
        
        if (assetId<=0) {
			   throw new IllegalArgumentException("assetId can not be less than or equal to zero");
	      }
		try{
		// query1 must take exactly two positional parameters: the value first and the asset id
		// second.
		Query query = sessionFactory.getCurrentSession().createSQLQuery(query1);
        query.setString(0, value);
        query.setInteger(1, assetId);
        int i=query.executeUpdate();
        // The timestamp moves only when exactly one row changed. A result of 0 or several rows
        // leaves it as it was.
        if(i ==1){
        assetEditOperationDao.resetLastUpdatedTime(assetId);	
          }
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetPreShippedFiledsValue "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			 logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetPreShippedFiledsValue "+e.getMessage(), e);
		     throw e;
		}
	}
			
		/**
		 * <p>This saveAssetSubmission() is used for save Asset Submission</p>
		 * <li>
	     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
	     *       	siteId </ul>
	     * <ul>  @Param :<b><code>String  assetNumber</code></b> 
	     *       	assetNumber </ul>
	     * <ul>  @Param :<b><code>Integer  itemTypeid</code></b> 
	     *       	itemTypeid </ul>
	     * <ul>  @Param :<b><code>Integer  userId</code></b> 
	     *       	userId </ul>
	     * <ul>  @Param :<b><code>Integer  systemId</code></b> 
	     *       	systemId </ul>
		 * <ul>  @Param :<b><code>Integer  isChild</code></b> 
	     *       	isChild </ul>
		 * <ul>  @Param :<b><code>Integer  parentAsset</code></b> 
	     *       	parentAsset </ul>
		 * <ul>  @Param :<b><code>Integer  project</code></b> 
	     *       	project </ul>
		 * <ul>  @Param :<b><code>String  systemName</code></b> 
	     *       	systemName </ul>
		 * <ul>  @Param :<b><code>Integer  location</code></b> 
	     *       	location </ul>
		 * <ul>  @Param :<b><code>Integer  department</code></b> 
	     *       	department </ul>
		 * <ul>  @Param :<b><code>Integer  siteName</code></b> 
	     *       	siteName </ul>
		 * <ul>  @Param :<b><code>String  extensionNo</code></b> 
	     *       	extensionNo </ul>
		 * <ul>  @Param :<b><code>String  mappingOnevalue</code></b> 
	     *       	mappingOnevalue </ul>
		 * <ul>  @Param :<b><code>String  mappingKeyTwoValue</code></b> 
	     *       	mappingKeyTwoValue </ul>
		 * </li>
	     * @throws HibernateException
	     *             There may occure database based error.
	     * @throws Exception
	     *             There may occure database or any other existing error.
		 */ 	
    public void saveAssetSubmission(int siteId, String assetNumber, int itemTypeid, int userId, int systemId, int isChild,  int  parentAsset, int project, String systemName, int location, int department, int siteName, String extensionNo, String mappingOnevalue, String mappingKeyTwoValue){
	    // No input checks here. Null String arguments are written as given, and errors are logged
	    // and rethrown.
	    try{
	    	StringBuilder query=new StringBuilder();
		  query.append("insert into assetmaster(SiteID, AssetNumber, ItemTypeID,  SystemID,IsChildAsset, ParentAsset, Project,");
		  query.append(" SystemName, Location, Department,SiteName,ExtensionNo,MappingKeyValueOne,MappingKeyValueTwo,userId,Lastupdatedtime) ");
		  query.append("values( ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ? , ?,?,? )");
		  Query exeQuery = sessionFactory.getCurrentSession().createSQLQuery(query.toString());
			exeQuery.setInteger(0, siteId);
			exeQuery.setString(1, assetNumber);
			exeQuery.setInteger(2, itemTypeid);
			exeQuery.setInteger(3, systemId);
			exeQuery.setInteger(4, isChild);
			exeQuery.setInteger(5, parentAsset);
			exeQuery.setInteger(6, project);
			exeQuery.setString(7, systemName);
			exeQuery.setInteger(8, location);
			exeQuery.setInteger(9, department);
			exeQuery.setInteger(10, siteName);
			exeQuery.setString(11, extensionNo);
			exeQuery.setString(12, mappingOnevalue);
			exeQuery.setString(13, mappingKeyTwoValue);
			// userId is bound at index 14 although it is the fourth argument, because the indexes
			// follow the column list.
			exeQuery.setInteger(14, userId);
			// Lastupdatedtime comes from the JVM clock, unlike resetLastUpdatedTime, which uses
			// the database's now().
			exeQuery.setTimestamp(15, new Date());
			exeQuery.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetSubmission "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetSubmission "+e.getMessage(), e);
		    throw e;
		}	
		
	}

   	/**
   	 * <p>This saveAssetMailDetails() is used for save Asset Mail Details</p>
   	 * <li>
     * <ul>  @Param :<b><code>Integer  assetid</code></b> 
     *       	assetid </ul>
     * <ul>  @Param :<b><code>Integer  actiontype</code></b> 
     *       	actiontype </ul>
     * <ul>  @Param :<b><code>String  oldValue</code></b> 
     *       	oldValue </ul>
     * <ul>  @Param :<b><code>String  newValue</code></b> 
     *       	newValue </ul>
     * <ul>  @Param :<b><code>Integer  userId</code></b> 
     *       	userId </ul>
     * <ul>  @Param :<b><code>Date  date</code></b> 
     *       	date </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
    public void saveAssetMailDetails(int assetid, int actiontype, String oldValue, String newValue, int userId, Date date){
    	if(assetid<=0) {
    		throw new IllegalArgumentException("assetId can not be less than or equal to zero");
    	}
    	if(actiontype<0) {
    		throw new IllegalArgumentException("actiontype can not be less than zero");
    	}
    	if(oldValue==null) {
    		throw new IllegalArgumentException("oldValue can not be null");
    	}
    	if(newValue==null) {
    		throw new IllegalArgumentException("newValue can not be null");
    	}
    	if(userId<0) {
    		throw new IllegalArgumentException("userId can not be less than zero");
    	}
    	if(date==null) {
    		throw new IllegalArgumentException("date can not be null");
    	}
       try{
		Assetmaildetails  mailDetails=new Assetmaildetails();
		mailDetails.setAssetId(assetid);
		mailDetails.setActionType(actiontype);
		mailDetails.setNewStatus(newValue);
		mailDetails.setOldStatus(oldValue);
		mailDetails.setTimePeriod(date);
		mailDetails.setActionPerformedBy(userId);
		// actiontype 0 and userId 0 are allowed. The row is saved in the caller's session.
		sessionFactory.getCurrentSession().save(mailDetails);
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetMailDetails "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetMailDetails "+e.getMessage(), e);
			throw e;
		}
      }
  
    
    /**
     * <p>This getMaxAsstId() is used for get Max Asset Id</p>
     * <li>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
	public int getMaxAsstId(){
		try{
			Object maxNo = null;
			// Returns 1 when assetmaster is empty.
			int maxAssetId = 1;
			String maxQuery = "select max(AssetID) from assetmaster";
			 Query maxAssetIdQuery = sessionFactory.getCurrentSession().createSQLQuery(maxQuery);
			 maxNo = maxAssetIdQuery.uniqueResult();
			if(maxNo != null){
				// The cast expects the driver to return Integer for max(AssetID); any other
				// numeric type throws ClassCastException, which is logged and rethrown.
				maxAssetId = (Integer)maxNo;
			}
			return maxAssetId;
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getMaxAsstId "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getMaxAsstId "+e.getMessage(), e);
			throw e;
		}
		
	}


  
	/**
	 * <p>This updateAssetFilteId() is used for update Asset Filte Id</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  filterId</code></b> 
     *       	filterId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
    public void updateAssetFilteId(int filterId, int assetId){
    	if(assetId<=0) {
    		throw new IllegalArgumentException("assetId can not be less than or equal to zero");
    	}
    	if(filterId<0) {
    		throw new IllegalArgumentException("filterId can not be less than  zero");
    	}
    	try{
    	// Sets the filter and Lastupdatedtime in one statement, so no separate
    	// resetLastUpdatedTime call is needed. filterId may be 0.
    	String str="update assetmaster set FilterID=:filterId , lastupdatedtime=:lastupdatedtime where AssetID =:assetId";
    	  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
    	query.setInteger("filterId", filterId);
    	query.setTimestamp("lastupdatedtime",new Date());
    	query.setInteger("assetId", assetId);
    	query.executeUpdate();
    	}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in updateAssetFilteId "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in updateAssetFilteId "+e.getMessage(), e);
			throw e;
		}
    }

    /**
     * <p>This saveAssetStatusDetails() is used for save Asset Status Details</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Param :<b><code>Integer  filterId</code></b> 
     *       	filterId </ul>
     * <ul>  @Param :<b><code>Date  date</code></b> 
     *       	date </ul>
     * <ul>  @Param :<b><code>Integer  actionPerformedBy</code></b> 
     *       	actionPerformedBy </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
    public void saveAssetStatusDetails(int siteId, int assetId, int itemTypeId, int filterId, Date date, int actionPerformedBy){
    	if(siteId<0) {
    		throw new IllegalArgumentException("siteId can not be less than  zero");
    	}
    	if(assetId<=0) {
    		throw new IllegalArgumentException("assetId can not be less than or equal to zero");
    	}
    	if(itemTypeId<=0) {
    		throw new IllegalArgumentException("itemTypeId can not be less than or equal to zero");
    	}
    	if(filterId<0) {
    		throw new IllegalArgumentException("filterId can not be less than  zero");
    	}
    	if(date==null) {
    		throw new IllegalArgumentException("date can not be null");
    	}
    	if(actionPerformedBy<0) {
    		throw new IllegalArgumentException("actionPerformedBy can not be less than  zero");
    	}
    	try{
    	Object maxNo = null;
    	// The next id is the highest assetStatusId across all sites plus one, not per site. With
    	// no rows the first id is 1.
    	Query query = sessionFactory.getCurrentSession().createQuery("Select max(ah.id.assetStatusId) from Assetstatus ah");
    	 maxNo = query.uniqueResult();
    	int i = 0;
    	if(maxNo !=null){
    		i = (Integer)maxNo;
    	}
    	// Example: a table maximum of 41 gives the key (siteId, 42).
    	AssetstatusId statusId=new AssetstatusId(siteId, i+1);
    	Assetstatus assetStatus=new Assetstatus();
    	assetStatus.setId(statusId);
    	assetStatus.setAssetId(assetId);
    	assetStatus.setItemTypeId(itemTypeId);
    	assetStatus.setFilterId(filterId);
    	assetStatus.setTimePeriod(date);
    	assetStatus.setActionPerformedBy(actionPerformedBy);
    	sessionFactory.getCurrentSession().save(assetStatus);
    	}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetStatusDetails "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetStatusDetails "+e.getMessage(), e);
			throw e;
		}

    }

    
    /**
     * <p>This saveAssetControlFlowDetails() is used for save Asset Controld Flow Details</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  assetStatusId</code></b> 
     *       	assetStatusId </ul>
     * <ul>  @Param :<b><code>Integer  assetDetailsId</code></b> 
     *       	assetDetailsId </ul>
     * <ul>  @Param :<b><code>String  assetValue</code></b> 
     *       	assetValue </ul>
     * <ul>  @Param :<b><code>Integer  globalAsset</code></b> 
     *       	globalAsset </ul>
     * <ul>  @Param :<b><code>Integer  controlConfigId</code></b> 
     *       	controlConfigId </ul>
     * <ul>  @Param :<b><code>Integer  groupType</code></b> 
     *       	groupType </ul>
     * <ul>  @Param :<b><code>Integer  maxId</code></b> 
     *       	maxId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
    public void saveAssetControlFlowDetails(int siteId, int assetId, int assetStatusId, int assetDetailsId, String assetValue, int globalAsset, int controlConfigId, int groupType, int maxId){
    	if(siteId<0) {
    		throw new IllegalArgumentException("siteId can not be less than  zero");
    	}
    	if(assetId<=0) {
    		throw new IllegalArgumentException("assetId can not be less than or equal to zero");
    	}
    	if(assetStatusId<=0) {
    		throw new IllegalArgumentException("assetStatusId can not be less than or equal to zero");
    	}
    	if(assetDetailsId<0) {
    		throw new IllegalArgumentException("assetDetailsId can not be less than ");
    	}
    	if(assetValue==null) {
    		throw new IllegalArgumentException("assetValue can not be null");
    	}
    	if(globalAsset<0) {
    		throw new IllegalArgumentException("globalAsset can not be less than   zero");
    	}
    	if(controlConfigId<0) {
    		throw new IllegalArgumentException("controlConfigId can not be less zero");
    	}
    	if(groupType<0) {
    		throw new IllegalArgumentException("groupType can not be less than   zero");
    	}
    	try{
    	// ControlFlowConfig_ID is bound before AssetDetailsID to match the column list, not the
    	// argument order.
    	String query = "insert into assetcontrolflowdetails (SiteID, AssetID, AssetStatus_ID, ControlFlowConfig_ID, AssetDetailsID, AssetValue, IsGlobalAsset, GroupType) values(?,?,?,?,?,?,?,?)";
    	Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
    	sqlQuery.setInteger(0, siteId);
    	sqlQuery.setInteger(1, assetId);
    	sqlQuery.setInteger(2, assetStatusId);
    	sqlQuery.setInteger(3, controlConfigId);
    	sqlQuery.setInteger(4, assetDetailsId);
    	sqlQuery.setString(5, assetValue);
    	sqlQuery.setInteger(6, globalAsset);
    	sqlQuery.setInteger(7, groupType);
    	sqlQuery.executeUpdate();
    	// Reached only after the insert succeeded.
    	assetEditOperationDao.resetLastUpdatedTime(assetId);
    	}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetControlFlowDetails "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetControlFlowDetails "+e.getMessage(), e);
			throw e;
		}
    	}

	/**
	 * <p>This getInventoryFiledValue() is used for get Inventory Filed Value</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  systemId</code></b> 
     *       	systemId </ul>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
	public String getInventoryFiledValue(int systemId, int siteId){
		  
		  try{
			  Object value = null;
		  // No argument checks. Returns "" when the system has no inventory row at that site; more
		  // than one row makes uniqueResult throw.
		  Query query = sessionFactory.getCurrentSession().createSQLQuery("select HostName from inventorymaster where systemid =:systemId and siteId=:siteId");
		  query.setInteger("systemId", systemId);
		  query.setInteger("siteId", siteId);
		  value = query.uniqueResult();
		  if(value == null){
			  return "";
		  }
		  else{
			  return String.valueOf(value);
		  }
		  }catch(HibernateException he){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getInventoryFiledValue "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getInventoryFiledValue "+e.getMessage(), e);
				throw e;
			}
		  	
	  }
	
	/**
	 * <p>This getAssetAdditionalFieldValues() is used for get Asset Additional Field Values</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
	public String getAssetAdditionalFieldValues(int assetId, int itemDetailsId) {
			   try{
				 Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT assetvalue FROM assetdetails where assetid=:assetId and itemdetailsid=:detailsId");
				 query.setInteger("assetId",assetId);
				 query.setInteger("detailsId",itemDetailsId);
				 Object value = query.uniqueResult();
				 // With no stored value, the field falls back to its macro default.
				 // setMaxResults(1) is needed because the query filters only on the details id,
				 // which several item types can share. A stored null counts as missing too.
				 if(value == null){
					 query = sessionFactory.getCurrentSession().createQuery("select mm.macroDefaultValue from AssetitemtypeConfiguration ac,Macromaster mm where mm.macroid=ac.macroId and ac.id.itemDetailsId=:detailsId");
					 query.setInteger("detailsId",itemDetailsId);
					 query.setMaxResults(1);
					 value = query.uniqueResult();
					 if(value == null){
						 value = "";
					 }
				 }
				 // String.valueOf turns a numeric default into text, and the "" set above stays
				 // "".
				 return String.valueOf(value);
			   }catch(HibernateException he){
					logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValues "+he.getMessage(), he);
					throw he;
				}catch (Exception e) {
					logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValues "+e.getMessage(), e);
					throw e;
				}
				
			
	  }

	/**
	 * <p>This getAssetInvValues() is used for get Asset Inventory Values</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
	public List<Object[]> getAssetInvValues(int assetId, int siteId){
		// Rows are system id, host name and site id. The list is empty when the asset has no
		// system or no inventory row at that site.
		String str="select am.systemid, im.hostname, im.siteid from assetmaster am,inventorymaster im where im.systemid=am.systemid and  assetid=:assetId and im.siteId=:siteId";
		try{
		  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
		  query.setInteger("assetId",assetId);
		  query.setInteger("siteId", siteId);
		  return query.list();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetInvValues "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetInvValues "+e.getMessage(), e);
			throw e;
		}
	}


	/**
	 * <p>This getAssetProjectValues() is used for get Asset Project Values</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
	public List<Object[]> getAssetProjectValues(int moduleId){
		  // MID 3 rows of misc_details for the module, as category id and value pairs.
		  String str="SELECT categoryid,categoryvalue FROM misc_details a where moduleId=:moduleId and MID=3";
		  try{
		  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
		  query.setInteger("moduleId",moduleId);
		  return query.list();
		  }catch(HibernateException he){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetProjectValues "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetProjectValues "+e.getMessage(), e);
				throw e;
			}
	  }	

	/**
	 * <p>This getAssetSitenameValues() is used for get Asset Site Name Values</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Return : <b><code>List< Object[] ></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */ 
	public List<Object[]> getAssetSitenameValues(int moduleId){
		  // MID 7 rows of misc_details for the module, in the same category id and value shape as
		  // the project list.
		  String str="SELECT categoryid,categoryvalue FROM misc_details a where MID=7 and  moduleId=:moduleId";
		  try{
		  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
		  query.setInteger("moduleId",moduleId);
		  return query.list();
		  }catch(HibernateException he){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetSitenameValues "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetSitenameValues "+e.getMessage(), e);
				throw e;
			}
	  }	

	/**
	 * <p>This getAssetProjectValue() is used for get Asset Project Value</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetid</code></b> 
     *       	assetid </ul>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public Object getAssetProjectValue(int assetid,int moduleId){
		  // The asset's project category id. Returns null when the project is unset or does not
		  // belong to this module.
		  String str="SELECT a.categoryid FROM misc_details a,assetmaster am where a.moduleId=:moduleId and am.assetid=:assetId and am.project=a.categoryid";
		  try{
		  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
		  query.setInteger("moduleId",moduleId);
		  query.setInteger("assetId",assetid);
		  return query.uniqueResult();
		  }catch(HibernateException he){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetProjectValue "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetProjectValue "+e.getMessage(), e);
				throw e;
			}
	  }	

	/**
	 * <p>This getItemTypeId() is used for get Item Type Id</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetid</code></b> 
     *       	assetid </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public Object getItemTypeId(int assetid){
		  // The raw column value, hence Object. An unknown asset gives null.
		  String str="SELECT itemtypeid from assetmaster where assetid=:assetId";
		  try{
		  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
		  query.setInteger("assetId",assetid);
		  return query.uniqueResult();
		  }catch(HibernateException he){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getItemTypeId "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getItemTypeId "+e.getMessage(), e);
				throw e;
			}
	  }	

	/**
	 * <p>This isChild() is used for get Is Child</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetid</code></b> 
     *       	assetid </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public Object isChild(int assetid){
		  // The raw IsChildAsset value, or null for an unknown asset.
		  String str="SELECT IsChildAsset from assetmaster where assetid=:assetId";
		  try{
		  Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
		  query.setInteger("assetId",assetid);
		  return query.uniqueResult();
		  }catch(HibernateException he){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in isChild "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in isChild "+e.getMessage(), e);
				throw e;
			}
	  }

	/**
	 * <p>This getAssetParentId() is used for get Asset Parent Id</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetid</code></b> 
     *       	assetid </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public int getAssetParentId(int assetid) {
		String str="SELECT ParentAsset from assetmaster where assetid=:assetId";
		try{
			Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
			query.setInteger("assetId",assetid);
			// The cast unboxes the value, so an unknown asset or a null ParentAsset throws
			// NullPointerException, which is logged and rethrown.
			return (int) query.uniqueResult();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetParentId "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetParentId "+e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * <p>This saveAssetAuditLogMaster() is used for save Asset Audit Log Master</p>
	 * <li>
     * <ul>  @Param :<b><code>String  actionType</code></b> 
     *       	actionType </ul>
     * <ul>  @Param :<b><code>String  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>String  assetNumber</code></b> 
     *       	assetNumber </ul>
     * <ul>  @Param :<b><code>String  itemType</code></b> 
     *       	itemType </ul>
     * <ul>  @Param :<b><code>String  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Param :<b><code>String  ipAddress</code></b> 
     *       	ipAddress </ul>
     * <ul>  @Param :<b><code>String  performedBy</code></b> 
     *       	performedBy </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public void saveAssetAuditLogMaster(String actionType, String assetId, String assetNumber, String itemType, String moduleId, String ipAddress, String performedBy) {
		try{
	    // Every value is bound as a string, ids included. TimePeriod is the database's now().
	    Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery("insert into cmdbAuditlog_master (Assetid,AssetNumber, ItemType, Moduleid, IpAddress, Actiontype, ActionPerformedby,TimePeriod) values(?,?,?,?,?,?,?,now())");
		sqlQuery.setString(0, assetId);
		sqlQuery.setString(1, assetNumber);
		sqlQuery.setString(2, itemType);
		sqlQuery.setString(3, moduleId);
		sqlQuery.setString(4, ipAddress);
		// actionType, the first argument, goes to index 5 because the indexes follow the column
		// list.
		sqlQuery.setString(5,actionType);
		sqlQuery.setString(6, performedBy);
		sqlQuery.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetAuditLogMaster "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
		 logger.error("AssetOperationDao :: (--Exception Caught--) occured in saveAssetAuditLogMaster "+e.getMessage(), e);
	     throw e;
		}
	}

	
	/**
	 * <p>This getAssetFlowDetailsId() is used for get Asset Flow Details Id</p>
	 * <li>
     * <ul>  @Param :<b><code>String  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public Object getAssetFlowDetailsId(String assetId){
		 try{
		   // Returns the asset's FilterID only when it points at an existing assetflowdetails row;
		   // otherwise null.
		   Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery("select FlowDetailsID from Assetflowdetails where FlowDetailsid = (select FilterID from assetmaster where assetID =:assetID )");	 
		   sqlQuery.setString("assetID",assetId);
		   return sqlQuery.uniqueResult();
		 }catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetFlowDetailsId "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetFlowDetailsId "+e.getMessage(), e);
			throw e;
		}
	}


	
	/**
	 * <p>This deleteAssetParentRelationship() is used for delete Asset Parent Relationship</p>
	 * <li>
     * <ul>  @Param :<b><code>String  assetId</code></b> 
     *       	assetId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public void deleteAssetParentRelationship(String assetId) {
		try{
			// Removes every relationship in which this asset is the parent. A failure is logged
			// and not passed on, so the caller cannot tell whether any rows went.
			Query hqlQuery = sessionFactory.getCurrentSession().createQuery("delete from CiRelationship where parentId =:parentId");
			hqlQuery.setString("parentId", assetId);
			hqlQuery.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAssetParentRelationship "+he.getMessage(), he);
			he.printStackTrace();
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAssetParentRelationship "+e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * <p>This deleteAssetChildRelationship() is used for delete Asset Child Relationship</p>
	 * <li>
     * <ul>  @Param :<b><code>String  assetId</code></b> 
     *       	assetId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public void deleteAssetChildRelationship(String assetId) {
		try{
			Query hqlQuery = sessionFactory.getCurrentSession().createQuery("delete from CiRelationship where childId =:childId");
			// Child ids are stored with an ITEMTYPE_ prefix, while parent ids are stored bare:
			// asset 42 is the child "ITEMTYPE_42". Failures are logged only.
			hqlQuery.setString("childId", "ITEMTYPE_"+assetId);
			hqlQuery.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAssetChildRelationship "+he.getMessage(), he);
			he.printStackTrace();
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAssetChildRelationship "+e.getMessage(), e);
			e.printStackTrace();
		}
	}

	/**
	 * <p>This deleteAsset() is used for delete Asset</p>
	 * <li>
     * <ul>  @Param :<b><code>String  assetId</code></b> 
     *       	assetId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public void deleteAsset(String assetId) {
		try{
			// Marks the asset status 1 instead of removing the row, so lookups that filter on
			// status=0 skip it. Errors here are rethrown, unlike in the relationship deletes.
			Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery("update assetmaster set status=1 where AssetID =:AssetID");	 
			sqlQuery.setString("AssetID",assetId);
			sqlQuery.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAsset "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAsset "+e.getMessage(), e);
			throw e;
		}
	}

	/**
	 * <p>This getDeleteAssetDetails() is used for get Delete Asset Details</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
   	 */
	public List<Object[]> getDeleteAssetDetails(int assetId){
		List list = null;
		try{
			// Rows are asset number, item type id, module id and item type name. The method
			// returns null on failure and an empty list when the asset does not exist.
			Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery("select am.AssetNumber,atm.ItemTypeid,atm.assetmodule_id,atm.ItemType from assetmaster am,assetitemtype_master atm where am.ItemTypeID=atm.ItemTypeID and AssetID =:AssetID");	 
			sqlQuery.setInteger("AssetID",assetId);
			list = sqlQuery.list();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getDeleteAssetDetails "+he.getMessage(), he);
			he.printStackTrace();
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getDeleteAssetDetails "+e.getMessage(), e);
			e.printStackTrace();
		}
		return list;
		
	}
	
	
	/**
     * <p>this method is used for move from Assets to Asset Management. </p>
     * @param isArchive--archive flag to set.
     * @param assetId--id of asset to move.
     * @return nothing
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public void moveAssetToAssetManagement(int isArchive,int assetId) {
		try{
			// getAssetListBasedOnParam keeps only IsArchived 0, so a non-zero flag hides the asset
			// there. Failures are logged only.
			Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery("update assetmaster set IsArchived =:IsArchived where AssetID =:AssetID ");	 
			sqlQuery.setInteger("IsArchived",isArchive);
			sqlQuery.setInteger("AssetID",assetId);
			sqlQuery.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in moveAssetToAssetManagement "+he.getMessage(), he);
			he.printStackTrace();
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in moveAssetToAssetManagement "+e.getMessage(), e);
			e.printStackTrace();
		}
	}

	
	/**
	 * This updateAssetUserId() is used for updating the allocated userid of an Asset.
	 * @param alloctedUserId, assetId
	 * @return nothing.
	 */
	public void updateAssetUserId(int alloctedUserId,
			int assetId) {
		if(assetId<=0) {
    		throw new IllegalArgumentException("assetId can not be less than or equal to zero");
    	}
    	if(alloctedUserId<0) {
    		throw new IllegalArgumentException("filterId can not be less than  zero");
    	}
    	try{
    	// Lastupdatedtime is not touched here. Failures are logged and not passed on.
    	String str="update assetmaster set UserID=:UserID where AssetID =:AssetID ";
    	Query query = sessionFactory.getCurrentSession().createSQLQuery(str);
    	query.setInteger("UserID",alloctedUserId);
    	query.setInteger("AssetID", assetId);
    	query.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in updateAssetUserId "+he.getMessage(), he);
			he.printStackTrace();
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in updateAssetUserId "+e.getMessage(), e);
			e.printStackTrace();
		}
	}
	
	/**
     * <p>This getSiteIdBasedOnAssetId() is used for getting Site Id of an Asset</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     */
	public int getSiteIdBasedOnAssetId(int assetId) {
		int siteID = 0;
		try{
		String query = "select siteid from assetmaster  where assetId =:assetId";
		Query siteIdQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
		siteIdQuery.setInteger("assetId",assetId);
		// An unknown asset makes the cast fail, and that failure, like any other, returns 0. So 0
		// means "not found or failed".
		siteID = ((Number)siteIdQuery.uniqueResult()).intValue();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getSiteIdBasedOnAssetId "+e.getMessage(), e);
			e.printStackTrace();
		}
		return siteID;
	}
	
	/**
     * <p>This getOldDbValues() is used for get Old Db Values</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>List</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List getOldDbValues(int siteId,int assetId) {
		List<Object[]> oldDbValues = null;
		try {
	    // One row: the filter id (taken from assetmaster when the asset has no assetstatus rows at
	    // this site), then AssetStatus_ID and UserID. Each named parameter occurs twice in the
	    // text, and one binding fills every occurrence. Returns null when the query fails.
	    String query="SELECT IF(COUNT(*)=0,(SELECT filterID FROM assetmaster WHERE AssetID =:AssetID AND SiteID =:SiteID),FilterID),AssetStatus_ID,UserID FROM assetstatus WHERE AssetID =:AssetID AND SiteID =:SiteID ORDER BY AssetStatus_ID DESC LIMIT 1";
		Query query1 = sessionFactory.getCurrentSession().createSQLQuery(query);
		
		query1.setInteger("AssetID", assetId);
		query1.setInteger("SiteID", siteId);
		query1.setInteger("AssetID", assetId);
        query1.setInteger("SiteID", siteId);
		oldDbValues =query1.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getOldDbValues "+e.getMessage(), e);
			e.printStackTrace();
		}
        return oldDbValues;		
	}
      
	/**
     * <p>This getMaximumAssetStatusId() is used for getting Maximum Asset StatusId</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getMaximumAssetStatusId(int assetId,int siteId) {
		int maxStatusId = 1;
		Object maxNo = null;
		try {
			// Reads the highest AssetHistoryID of the asset at the site from assethistory. Returns
			// 1 when there is none or the query fails.
			String query = "Select Max(AssetHistoryID) from assethistory where AssetID =:AssetID and SiteID =:SiteID ";
			Query maxHistoryIdQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
	        maxHistoryIdQuery.setInteger("AssetID", assetId);
	        maxHistoryIdQuery.setInteger("SiteID", siteId);
			 maxNo = maxHistoryIdQuery.uniqueResult();
			 if(maxNo != null){
				    maxStatusId =  ((Number)maxHistoryIdQuery.uniqueResult()).intValue(); 
				}
	        
		} catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getMaximumAssetStatusId "+e.getMessage(), e);
			e.printStackTrace();
		}
		
		return maxStatusId;		
	}
	
	/**
     * <p>This updateAssetControlFlowDetails() is used for update Asset Control Flow details</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  siteId</code></b> 
     *       	siteId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  assetStatusId</code></b> 
     *       	assetStatusId </ul>
     * <ul>  @Param :<b><code>Integer  assetDetailsId</code></b> 
     *       	assetDetailsId </ul>
     * <ul>  @Param :<b><code>String  assetValue</code></b> 
     *       	assetValue </ul>
     * <ul>  @Param :<b><code>Integer  globalAsset</code></b> 
     *       	globalAsset </ul>
     * <ul>  @Param :<b><code>Integer  controlConfigId</code></b> 
     *       	controlConfigId </ul>
     * <ul>  @Param :<b><code>Integer  groupType</code></b> 
     *       	groupType </ul>
     * <ul>  @Param :<b><code>Integer  maxId</code></b> 
     *       	maxId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public void updateAssetControlFlowDetails(int siteId, int assetId,
			int assetStatusId, int assetDetailsId, String assetValue,
			int globalAsset, int controlConfigId, int groupType, int maxId) {
		if(siteId<0) {
    		throw new IllegalArgumentException("siteId can not be less than  zero");
    	}
    	if(assetId<=0) {
    		throw new IllegalArgumentException("assetId can not be less than or equal to zero");
    	}
    	if(assetStatusId<=0) {
    		throw new IllegalArgumentException("assetStatusId can not be less than or equal to zero");
    	}
    	if(assetDetailsId<0) {
    		throw new IllegalArgumentException("assetDetailsId can not be less than ");
    	}
    	if(assetValue==null) {
    		throw new IllegalArgumentException("assetValue can not be null");
    	}
    	if(globalAsset<0) {
    		throw new IllegalArgumentException("globalAsset can not be less than   zero");
    	}
    	if(controlConfigId<0) {
    		throw new IllegalArgumentException("controlConfigId can not be less zero");
    	}
    	if(groupType<0) {
    		throw new IllegalArgumentException("groupType can not be less than   zero");
    	}
    	
    	try{
    	Integer i = 0;
    	if(maxId == 0){
    	Query query = sessionFactory.getCurrentSession().createQuery("Select max(ah.id.controlFlowDetailsId) from Assetcontrolflowdetails ah");
    	 i = (Integer) query.uniqueResult();
    	}else{
    	 i = maxId;
    	}
    	 
		// The row is written with the status id after the one passed in: 7 in, 8 stored.
		assetStatusId += 1;
		StringBuilder query=new StringBuilder();
		query.append("insert into assetcontrolflowdetails(SiteID, assetStatus_Id, assetDetailsId,  assetValue, isglobalAsset, controlflowConfig_Id, groupType, assetId)");
			 query.append("values( ? , ? , ? , ? , ? , ? , ? , ? )");
		Query query1=sessionFactory.getCurrentSession().createSQLQuery(query.toString());
		query1.setInteger(0,siteId);
		query1.setInteger(1,assetStatusId);
		query1.setInteger(2,assetDetailsId);
		query1.setString(3, assetValue);
		query1.setInteger(4,globalAsset);
		query1.setInteger(5,controlConfigId);
		query1.setInteger(6,groupType);
		query1.setInteger(7, assetId);
		query1.executeUpdate();
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in updateAssetControlFlowDetails "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in updateAssetControlFlowDetails "+e.getMessage(), e);
			throw e;
			}
		
	}
	
	/**
     * <p>This getAssetStatusType() is used for getting Asset Status Type.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Return : <b><code>Map</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public Map getAssetStatusType(int moduleId) {
		Map<String, String> items = new HashMap<String, String>();
		try{
		String query1="select FlowDetailsID, Value from assetflowdetails where moduleid = ?";
	    Query selectQuery = sessionFactory.getCurrentSession().createSQLQuery(query1);
		selectQuery.setInteger(0, moduleId);
		List<Object[]> assetStatus = selectQuery.list();
		for (Object[] result : assetStatus)
		{
			// The "0" to "Choose" entry is added inside the loop, so it is present only when at
			// least one status exists; an empty module gives an empty map. It is a HashMap, so
			// there is no order. On failure the map is returned as far as it got.
			items.put("0","Choose");
			items.put(result[0].toString(),result[1].toString());
		}
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusType "+e.getMessage(), e);
			e.printStackTrace();
		}
		return items;
	}
	
	/**
     * <p>This verfiyBarCodeOrQrCodeDao() is used for verfiy BarCode or QrCode.</p>
     * <li>
     * <ul>  @Param :<b><code>String  query</code></b> 
     *       	query </ul>
     * <ul>  @Param :<b><code>String  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Param :<b><code>String  assetNumber</code></b> 
     *       	assetNumber </ul>
     * <ul>  @Return : <b><code>List</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List verfiyBarCodeOrQrCodeDao(String query, String moduleId, String assetNumber) {
		List<Object[]> data = null;
		try{
			// The supplied query must take the asset number first and the module id second, both
			// as strings. Returns null on failure.
			Query query1 = sessionFactory.getCurrentSession().createSQLQuery(query);
			query1.setString(0, assetNumber);
			query1.setString(1, moduleId);
			data = query1.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in verfiyBarCodeOrQrCodeDao "+e.getMessage(), e);
			e.printStackTrace();
		}
		return data;
				
	}
	
	/**
     * <p>This getDeptId() is used for get Department Id .</p>
     * <li>
     * <ul>  @Param :<b><code>String  asset_Number</code></b> 
     *       	asset_Number </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getDeptId(String asset_Number) {
		int deptId = 0;
		try{
		String query1 = "select am.department from assetmaster am where am.assetnumber=:assetnumber";
			Query selectQuery1 = sessionFactory.getCurrentSession().createSQLQuery(query1);
			selectQuery1.setString("assetnumber", asset_Number);
			// Returns 0 for an unknown asset number, a null department, several assets sharing the
			// number, or any error.
			deptId = (Integer) selectQuery1.uniqueResult();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getDeptId "+e.getMessage(), e);
			e.printStackTrace();
		}
		return deptId;
		
	}
	
	/**
     * <p>This getLocationId () is used for get Location Id  .</p>
     * <li>
     * <ul>  @Param :<b><code>String  asset_Number</code></b> 
     *       	asset_Number </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getLocationId(String asset_Number) {
		int locId = 0;
		try{
		String query2 = "select am.location from assetmaster am where am.assetnumber=:assetnumber";
			Query selectQuery2 = sessionFactory.getCurrentSession().createSQLQuery(query2);
			selectQuery2.setString("assetnumber", asset_Number);
			// Same fallback as getDeptId: 0 when the number is unknown, shared, the location is
			// null, or the query fails.
			locId = (Integer) selectQuery2.uniqueResult();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getLocationId "+e.getMessage(), e);
			e.printStackTrace();
		}
		return locId;
		}
	
	/**
     * <p>This getAssetGlobalConfiguredFields () is used for get Asset Global Configured fields  .</p>
     * <li>
     * @Return : <b><code>AssetManagementConfiguredGlobalFields </code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public AssetManagementConfiguredGlobalFields getAssetGlobalConfiguredFields(){
		List<Object[]> fields = null;
		AssetManagementConfiguredGlobalFields afgf = new AssetManagementConfiguredGlobalFields();
		LinkedList<String>  names = new LinkedList<String>();
		try {
		String query = "select displayName,fieldId from AssetmanagementGlobalfields order by fieldId";
		Query queryObj = sessionFactory.getCurrentSession().createQuery(query);
		fields = queryObj.list();
		for (Object[] configFields : fields){
			names.add(configFields[0].toString());
		}
		// Indexes 11 to 13 are the 12th to 14th fields in fieldId order. Fewer than 14 rows
		// throws; the exception is logged and the object is returned with these three unset.
		afgf.setChangeStatus(names.get(11));
		afgf.setAssetImport(names.get(12));
		afgf.setAssetModify(names.get(13));
		} catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getAssetGlobalConfiguredFields "+e.getMessage(), e);
			e.printStackTrace();
		}
		return afgf;
	} 
	
	/**
     * <p>This getRelationShipValues () is used for get RelationShip Values  .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>List</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getRelationShipValues(int assetId) {
        List list = null;
		try{
        // Rows are child id, tag name, dependency, relationship type, sno and connection style.
        // The join drops relationships whose type has no master row. Returns null on failure.
        Query hqlQuery = sessionFactory.getCurrentSession().createQuery("select cr.childId, cr.tagname, cr.dependency ,cr.relationshiptypeId,cr.sno,crm.connectionStyle from CiRelationship cr,CiRelationshipMaster crm where cr.relationshiptypeId=crm.id and cr.parentId =:parentId");
        hqlQuery.setInteger("parentId", assetId);
        list = hqlQuery.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getRelationShipValues "+e.getMessage(), e);
			e.printStackTrace();
		}
        return list;
	}
	
	
	/**
     * <p>This getRelationshipMasterValues () is used for get  Relationship Master Values  .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  relationshipId</code></b> 
     *       	relationshipId </ul>
     * <ul>  @Return : <b><code>List</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getRelationshipMasterValues(int relationshipId) {
		List list = null;
		try{
        // Rows of frelationshiptype and irelationshiptype for the relationship type. Returns null
        // on failure.
        Query hqlQuery = sessionFactory.getCurrentSession().createQuery("select frelationshiptype,irelationshiptype from CiRelationshipMaster where id=:id");
        hqlQuery.setInteger("id", relationshipId);
        list = hqlQuery.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getRelationshipMasterValues "+e.getMessage(), e);
			e.printStackTrace();
		}
		return list;
		}
	
	/**
     * <p>This deleteRelationshipDetails () is used for delete Relationship Details   .</p>
     * <li>
     * <ul>  @Param :<b><code>String  id</code></b> 
     *       	id </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int deleteRelationshipDetails(String id) {
		int rowDeleted = 0;
		try{
		Query hqlQuery = sessionFactory.getCurrentSession().createQuery("Delete from CiRelationship where sno=:sno");
        hqlQuery.setString("sno", id);
		// Returns the number of rows removed. 0 means none matched or the delete failed.
		rowDeleted = hqlQuery.executeUpdate();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in deleteRelationshipDetails "+e.getMessage(), e);
			e.printStackTrace();
		}
		return rowDeleted;
	}
	
	/**
     * <p>This saveAssetRelationshipDetails () is used for save Asset Relationship Details .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  parentId</code></b> 
     *       	parentId </ul>
     * <ul>  @Param :<b><code>String  childId</code></b> 
     *       	childId </ul>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Param :<b><code>Integer  dependency</code></b> 
     *       	dependency </ul>
     * <ul>  @Param :<b><code>Integer  relationTypeId</code></b> 
     *       	relationTypeId </ul>
     * <ul>  @Param :<b><code>String  tagName</code></b> 
     *       	tagName </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public void saveAssetRelationshipDetails(int parentId, String childId,
			int moduleId, int dependency, int relationTypeId, String tagName) {
		// No checks and no catch, so errors reach the caller. getRelationShipChildValues and
		// deleteAssetChildRelationship look children up as ITEMTYPE_ plus the asset id, so childId
		// must be in that form for them to find the row.
		CiRelationship relationship = new CiRelationship();
		relationship.setParentId(parentId);
		relationship.setChildId(childId);
		relationship.setModuleId(moduleId);
		relationship.setDependency(dependency);
		relationship.setRelationshiptypeId(relationTypeId);
		relationship.setTagname(tagName);
		sessionFactory.getCurrentSession().save(relationship);
	}
	
	/**
     * <p>This deleteRelationshipDetailsAll () is used for delete All Relationship Detail   .</p>
     * <li>
     * <ul>  @Param :<b><code>String  parentId</code></b> 
     *       	parentId </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int deleteRelationshipDetailsAll(String parentId) {
		int rowDeleted = 0;
		try{
		Query hqlQuery = sessionFactory.getCurrentSession().createQuery("Delete from CiRelationship where parentId=:parentId");
		hqlQuery.setString("parentId", parentId);
		// Same delete as deleteAssetParentRelationship, but it returns the count, and 0 on
		// failure.
		rowDeleted = hqlQuery.executeUpdate();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in deleteRelationshipDetailsAll "+e.getMessage(), e);
			e.printStackTrace();
		}
		return rowDeleted;
	}
	
	/**
     * <p>This getRelationShipChildValues () is used for get RelationShip Child Values  .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>List</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getRelationShipChildValues(int assetId) {
		List list = null;
		try{
		Query hqlQuery = sessionFactory.getCurrentSession().createQuery("select parentId, tagname, dependency ,relationshiptypeId from CiRelationship where childId =:childId");
		// The asset appears as a child under the ITEMTYPE_ prefix. Rows are parent id, tag name,
		// dependency and relationship type.
		hqlQuery.setString("childId", "ITEMTYPE_"+assetId);
		list = hqlQuery.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getRelationShipChildValues "+e.getMessage(), e);
			e.printStackTrace();
		}
		return list;
	}

   /**
    * <p>This getAssetRelationshipAssetNumber () is used for get Asset Relationship Asset Number   .</p>
    * <li>
    * <ul>  @Param :<b><code>String  parentId</code></b> 
    *       	parentId </ul>
    * <ul>  @Return : <b><code>List</code></b> 
    *                 result </ul>
	 * </li>
    * @throws HibernateException
    *             There may occure database based error.
    * @throws Exception
    *             There may occure database or any other existing error.
    */
	public List<Object[]> getAssetRelationshipAssetNumber(String parentId) {
		List list = null;
		try{
			// Display column: with an empty cmdbViewPrefix it is the system name, or the asset
			// number when the name is '', 'null' or null. A prefix containing AM takes the value
			// from assetdetails; any other prefix takes it from assetcontrolflowdetails. The field
			// id is the prefix from its fourth character on, so "AM_15" gives 15. A missing or
			// empty stored value falls back the same way. Only live (status 0) assets are
			// returned.
			Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery("select aim.itemType,am.AssetNumber,if(cmdbViewPrefix='',if(systemname ='' or systemname='null' or systemname is null, AssetNumber , SystemName),if(LOCATE('AM', cmdbViewPrefix)<>0,if((select if(Assetvalue='',if(systemname ='' or systemname='null' or systemname is null, AssetNumber , SystemName),assetvalue) from assetdetails where assetid=am.assetid and itemtypeid=am.itemtypeid and itemdetailsid=SUBSTRING(cmdbViewPrefix,4) limit 1) is null,if(systemname ='' or systemname='null' or systemname is null, AssetNumber , SystemName),(select if(Assetvalue='',if(systemname ='' or systemname='null' or systemname is null, AssetNumber , SystemName),assetvalue) from assetdetails where assetid=am.assetid and itemtypeid=am.itemtypeid and itemdetailsid=SUBSTRING(cmdbViewPrefix,4) limit 1)),if((select if(Assetvalue='',if(systemname ='' or systemname='null' or systemname is null, AssetNumber , SystemName),assetvalue) from assetcontrolflowdetails where assetid=am.assetid and assetdetailsid=SUBSTRING(cmdbViewPrefix,4) limit 1) is null,if(systemname ='' or systemname='null' or systemname is null, AssetNumber , SystemName),(select if(Assetvalue='',if(systemname ='' or systemname='null' or systemname is null, AssetNumber , SystemName),assetvalue) from assetcontrolflowdetails where assetid=am.assetid and assetdetailsid=SUBSTRING(cmdbViewPrefix,4) limit 1))) ) as 'Display' ,am.assetid from assetmaster am,assetitemtype_master aim where am.status=0 and am.itemtypeID=aim.itemtypeid and am.assetid =:assetid");
   		    sqlQuery.setString("assetid",parentId);
   		    list = sqlQuery.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getAssetRelationshipAssetNumber "+e.getMessage(), e);
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
     * <p>This getRelationShipValuesCount () is used for get RelationShip Values Count   .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public Object getRelationShipValuesCount(int assetId) {
		Long count = 0L;
		try{
			Query hqlQuery = sessionFactory.getCurrentSession().createQuery("select count(sno) from CiRelationship where parentId =:parentId");
	        hqlQuery.setInteger("parentId", assetId);
	        // HQL count comes back as Long. Returns 0 on failure.
	        count = (Long) hqlQuery.uniqueResult();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getRelationShipValuesCount "+e.getMessage(), e);
			e.printStackTrace();
		}
		return count;
	}
	
  /********************Asset History***************/
	
	/**
     * <p>This getAssetHistory () is used for get Asset History  .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  start</code></b> 
     *       	start </ul>
     * <ul>  @Param :<b><code>Integer  limit</code></b> 
     *       	limit </ul>
     * <ul>  @Param :<b><code>String  sortingOrder</code></b> 
     *       	sortingOrder </ul>
     * <ul>  @Return : <b><code>List< Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetHistory(int assetId, int start, int limit, String sortingOrder) {
		try{
		StringBuilder str = new StringBuilder();
		str.append("select FieldDisplayName,NewValue as new,ActionPerformedBy,TimePeriod,ChangeType, AssetHistoryID,");
		str.append(" (SELECT count(ChildOf)from assethistory b where b.childof = a.AssetHistoryID),OldValue, NewValue from assethistory a ");
		// sortingOrder is appended as written and binds only to assetHistoryId, so TimePeriod
		// always sorts ascending. Rows are display name, new value, performer, time, change type,
		// history id, number of child entries, old value and new value, for top-level entries
		// only.
		str.append(" where ChildOf=0 and AssetID=:assetId order by TimePeriod,assetHistoryId "+sortingOrder);
		Query query = sessionFactory.getCurrentSession().createSQLQuery(str.toString());
		query.setInteger("assetId", assetId);
		// limit 0 returns everything. Otherwise start is a row offset, not a page number.
		if(limit != 0){
		query.setFirstResult(start);
        query.setMaxResults(limit);
		}
		return query.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getAssetHistory "+e.getMessage(), e);
			e.printStackTrace();
			throw e;
		}
	}
	
	/**
     * <p>This getAssetHistoryValues () is used for get Asset History Values  .</p>
     * <li>
     * <ul>  @Param :<b><code>String  childOf</code></b> 
     *       	childOf </ul>
     * <ul>  @Return : <b><code>List< Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetHistoryValues(String childOf) {
		try{
		// Lists the child entries under one top-level entry. childOf is bound as a string against
		// that entry's AssetHistoryID.
		Query query = sessionFactory.getCurrentSession().createQuery("select fieldDisplayName, oldValue, newValue,actionPerformedBy,timePeriod from Assethistory  where childOf=:childOf");
		query.setString("childOf", childOf);
		return query.list();
		}catch (Exception e) {
			logger.error("AssetOperation ::  (--Exception caught-- ) occured in getAssetHistoryValues "+e.getMessage(), e);
			e.printStackTrace();
			throw e;
		}
	}

	/*****Asset Detail Order******/
	
	/**
     * <p>This getAssetAdditonalFieldsValuesTitle () is used for get Asset Additional Fields Values Title  .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  itemtypeid</code></b> 
     *       	itemtypeid </ul>
     * <ul>  @Param :<b><code>Integer  componentId</code></b> 
     *       	componentId </ul>
     * <ul>  @Param :<b><code>Integer  loggedInUserId</code></b> 
     *       	loggedInUserId </ul>
     * <ul>  @Return : <b><code>List< Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetAdditonalFieldsValuesTitle(int itemtypeid, int componentId, int loggedInUserId) {
		try{
			// Both ints go into the text as digits. A field is listed only when an access category
			// 5 row for this item type grants it to everybody (AccessCategoryValue 0) or to one of
			// the user's roles.
			String roleQuery = " and itemdetailsid in (select assetdetailsid from assetconfigaccess_details where assettypeid in ("+itemtypeid+") and accesscategory=5 and (AccessCategoryValue=0 or AccessCategoryValue in (select AssetRoleID from assetusers where userID in ("+loggedInUserId+")))) ";
			// select * returns every configuration column, so column positions follow the table
			// definition. Rows are ordered by position and then by id.
			Query query=sessionFactory.getCurrentSession().createSQLQuery("select  * from Assetitemtype_Configuration  where itemtypeid=:itemtypeid and componentid=:componentId and gridcontrolfieldid =0 "+roleQuery+" order by position,itemdetailsid asc ");
			query.setInteger("itemtypeid",itemtypeid);
			query.setInteger("componentId",componentId);
			return query.list();
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditonalFieldsValuesTitle "+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
            logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditonalFieldsValuesTitle "+e.getMessage(), e);
            throw e;
		}
	}

	/**
     * <p>This getUserIdFromAssetMaster () is used for get User Id From Asset Master  .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getUserIdFromAssetMaster(int assetId) {
		int userId = 0;
		try{
		String query = "select userid from assetmaster  where assetId =:assetId";
		Query userIdQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
		userIdQuery.setInteger("assetId",assetId);
		// Returns 0 for an unknown asset, a null user id or any error.
		userId = ((Number)userIdQuery.uniqueResult()).intValue();
		}catch (Exception e) {
			logger.error("AssetOperationDao ::  (--Exception caught-- ) occured in getUserIdFromAssetMaster "+e.getMessage(), e);
			e.printStackTrace();
		}
		return userId;
	}

	/**
     * <p>This getAssetListBasedOnParam () is used for get Asset List Based on Param .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  type</code></b> 
     *       	type </ul>
     * <ul>  @Param :<b><code>Integer  moduleID</code></b> 
     *       	moduleID </ul>
     * <ul>  @Param :<b><code>String  paramValue</code></b> 
     *       	paramValue </ul>
     * <ul>  @Param :<b><code>String  paramValue2</code></b> 
     *       	paramValue2 </ul>
     * <ul>  @Param :<b><code>Integer  userId</code></b> 
     *       	userId </ul>
     * <ul>  @Param :<b><code>String  typeFilter</code></b> 
     *       	typeFilter </ul>
     * <ul>  @Return : <b><code>List</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List getAssetListBasedOnParam(int type,int moduleID, String paramValue,String paramValue2, int userId, String typeFilter) {
		
		Query query = null;
	    boolean paramExists = false;
	    String assetQuery = "";
	    String assetViewPrivilegeQuery = "";
	    String itemTypeConfigQuery = "";
	    // Only types 1 to 7, 10 and 11 build a query, and each binds paramValue as a string.
	    // moduleID and typeFilter go into the text as given; typeFilter is appended directly, so
	    // it must start with " and " or be empty. Types 3 and 7 fix the module at 2 and 3 and
	    // ignore moduleID.
	    switch(type){
	    case 1:
	    	assetQuery = "select ifnull(assetId, 0) from assetmaster am,assetitemtype_master im where am.itemtypeid = im.itemtypeid and am.itemtypeId = :paramValue  and status =0 and  isArchived = 0 and im.assetmodule_id = "+moduleID+" "+typeFilter;
	    	paramExists = true;
	    	break;
	    case 2:
	    	// Type 2 also limits the list to assets the user may view, using the current tenant.
	    	assetViewPrivilegeQuery = new AssetManagement().getAssetviewPrivilegeQuery(String.valueOf(userId), 2, String.valueOf(moduleID),TenantContext.getCurrentTenant());
	    	assetQuery = "select ifnull(assetId, 0) from assetmaster am, assetitemtype_master im  where am.itemtypeid = im.itemtypeid and im.IsDisplay = 1 and im.assetmodule_id = "+moduleID+" and filterId = :paramValue  and status =0 and  isArchived = 0 "+typeFilter+" "+assetViewPrivilegeQuery;
	    	paramExists = true;
	    	break;
	    case 3:
	    	assetQuery = "select ifnull(assetId, 0) from assetmaster am,assetitemtype_master im where status=0 and im.ItemTypeID=am.ItemTypeID and im.AssetModule_ID=2 and im.ItemTypeID=:paramValue and im.IsDisplay <> 0 and  isArchived = 0 "+typeFilter;
	    	paramExists = true;
	    	break;
	    case 4:
	    	assetQuery = "select ifnull(assetId, 0) from assetmaster am,assetitemtype_master im where am.itemtypeid = im.itemtypeid and location = :paramValue  and status =0 and  isArchived = 0 and im.assetmodule_id = "+moduleID+" "+typeFilter;
	    	paramExists = true;
	    	break;
	    case 5:
	    	assetQuery = "select ifnull(assetId, 0) from assetmaster am,assetitemtype_master im where am.itemtypeid = im.itemtypeid and department = :paramValue  and status =0 and  isArchived = 0 and im.assetmodule_id = "+moduleID+" "+typeFilter;
	    	paramExists = true;
	    	break;
	    case 6:
	    	assetQuery = "select ifnull(assetId, 0) from assetmaster am,assetitemtype_master im where am.itemtypeid = im.itemtypeid and siteName = :paramValue  and status =0 and  isArchived = 0 and im.assetmodule_id = "+moduleID+" "+typeFilter;
	    	paramExists = true;
	    	break;
	    case 7:
	    	assetQuery = "select ifnull(assetId,0) from assetmaster am,assetitemtype_master im where status=0 and am.IsArchived = 0 and im.ItemTypeID=am.ItemTypeID and im.AssetModule_ID=3 and im.isDisplay <> 0 and im.ItemTypeID = :paramValue  and am.SiteID not in ( 0 ) "+typeFilter;
	    	paramExists = true;
	    	break;
	    case 10:
	    	assetQuery = "select ifnull(assetId, 0) from assetmaster am,assetitemtype_master im where am.itemtypeid = im.itemtypeid and am.itemtypeId = :paramValue and filterId =:paramValue2  and status =0 and  isArchived = 0 and im.assetmodule_id = "+moduleID+" "+typeFilter;
	    	paramExists = true;
	    	break;
	    case 11:
	    	assetQuery = "select ifnull(am.assetId, 0) from assetmaster am, assetbarcodescannermaster ac,assetitemtype_master im where am.itemtypeid = im.itemtypeid and ac.assetID = am.assetID and  ac.statuscode = :paramValue and am.status =0 and  isArchived = 0 and im.assetmodule_id = "+moduleID+" "+typeFilter;
	    	paramExists = true;
	    	break;
	    }
	    // CMDB_ASSETTYPES_DISPLAY "0" drops item types 10000 to 19999, while "1" keeps only types
	    // above 10000. Any other value, or an unset key (""), adds no filter. Example: item type
	    // 15000 is left out under "0" and kept under "1".
	    String assetConfigType = assetFiltersDao.getSettingValue("CMDB_ASSETTYPES_DISPLAY");
		if(assetConfigType.equalsIgnoreCase("0")){
			itemTypeConfigQuery = " and (im.ItemTypeID < 10000 or im.ItemTypeID > 19999) ";
		}else if(assetConfigType.equalsIgnoreCase("1")){
			itemTypeConfigQuery = " and im.ItemTypeID > 10000";
		}
		assetQuery = assetQuery + " "+itemTypeConfigQuery;
		    query = sessionFactory.getCurrentSession().createSQLQuery(assetQuery);
		    if(paramExists)
				  query.setString("paramValue",paramValue);
			// Only type 10 has :paramValue2, and it is bound only when non-empty.
			if(type == 10 && paramValue2 != null && !paramValue2.isEmpty()){
				query.setString("paramValue2",paramValue2);
			}
	  // No catch here, so errors reach the caller unlogged. Each row is an asset id, with ifnull
	  // turning a null into 0.
	  return query.list();
	}
	
	/**
     * <p>This getAssetDynamicGridColumnDetails () is used for get Asset Dynamic GridColumn Details .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>List< Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetDynamicGridColumnDetails(int macroId,int itemTypeId) {
		try{
			StringBuilder builder=new StringBuilder();
			builder.append(" Select mdgd.columnName, mdgd.columnType, mdgd.columnMacroId, mdgd.columnWidth,");
			builder.append(" (Select macroHtmlType from Macromaster where macroid=mdgd.columnMacroId) as HtmlType");
			builder.append(" from MacrodetailsGriddata mdgd,AssetitemtypeConfiguration sdap where mdgd.macromaster.macroid=sdap.macroId and  ");
			builder.append(" sdap.status = 0 and sdap.id.itemDetailsId =:itemDetailsId and sdap.id.itemTypeId =:itemTypeId order by mdgd.columnOrder");
			Query query=sessionFactory.getCurrentSession().createQuery(builder.toString());
			// macroId is bound to the item details id of the grid field, not to a macro id.
			// HtmlType comes from each column's own macro. Only status 0 configuration rows count.
			query.setInteger("itemDetailsId",macroId);
			query.setInteger("itemTypeId",itemTypeId);
			List<Object[]> dataList=query.list();
			return dataList;
		}catch (NullPointerException | HibernateException e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetDynamicGridColumnDetails "+e.getMessage(), e);
			throw e;
		}
		
	}

	/**
     * <p>This getAssetGridMacroIds () is used for get Asset Grid Macro Ids .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>List< Integer></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Integer> getAssetGridMacroIds(int macroid,int itemTypeId) {
		try{
			// Macro ids of the configuration rows that name macroid as their grid control field,
			// limited to the item type.
			Query query=sessionFactory.getCurrentSession().createQuery("Select am.macroId from AssetitemtypeConfiguration am where am.gridControlFieldId =:gridControlFieldId and am.id.itemTypeId=:itemTypeId");
			query.setInteger("gridControlFieldId",macroid);
			query.setInteger("itemTypeId",itemTypeId);
			List<Integer> dataList=query.list();
			return dataList;
		}catch (NullPointerException | HibernateException e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetGridMacroIds "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
     * <p>This getAssetGridFieldIds () is used for get Asset Grid FieldIds .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroId </ul>
     * <ul>  @Return : <b><code>List< Integer></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Integer> getAssetGridFieldIds(int macroid) {
		try{
			// Across all item types; the two-argument overload below limits to one.
			Query query=sessionFactory.getCurrentSession().createQuery("Select ac.id.itemDetailsId from AssetitemtypeConfiguration ac where ac.gridControlFieldId =:gridControlFieldId ");
			query.setInteger("gridControlFieldId",macroid);
			List<Integer> dataList=query.list();
			return dataList;
		}catch (NullPointerException | HibernateException e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetGridFieldIds "+e.getMessage(), e);
			throw e;
		}
		
	}
	

	/**
     * <p>This getAssetGridFieldIds () is used for getting Asset Grid Field Ids.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroid</code></b> 
     *       	macroid </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>List<Integer></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Integer> getAssetGridFieldIds(int macroid, int itemTypeId) {
		try{
			// Same lookup as the overload above, limited to itemTypeId.
			Query query=sessionFactory.getCurrentSession().createQuery("Select ac.id.itemDetailsId from AssetitemtypeConfiguration ac where ac.gridControlFieldId =:gridControlFieldId and ac.id.itemTypeId =:itemTypeId");
			query.setInteger("gridControlFieldId",macroid);
			query.setInteger("itemTypeId",itemTypeId);
			List<Integer> dataList=query.list();
			return dataList;
		}catch (NullPointerException | HibernateException e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetGridFieldIds "+e.getMessage(), e);
			throw e;
		}
		
	}

	
	
	/**
     * <p>This getAssetGridControlFieldData () is used for get Asset Grid Control Field Data .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Param :<b><code>Integer  assetID</code></b> 
     *       	assetID </ul>
     * <ul>  @Return : <b><code>List< Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetGridControlFieldData(int fieldId, int assetID) {
		try {
			StringBuilder builder=new StringBuilder();
			Query query=null;
			// assetID 0 gives template rows of four columns (id, '', '', id) from the
			// configuration. Any other asset gives two-column rows (id, stored value) ordered by
			// assetdetailsID. Callers must handle both shapes.
			if(assetID==0){
			builder.append(" Select ac.id.itemDetailsId,'','',ac.id.itemDetailsId from AssetitemtypeConfiguration ac where ac.gridControlFieldId =:gridControlFieldId");
			 query=sessionFactory.getCurrentSession().createQuery(builder.toString());
			query.setInteger("gridControlFieldId",fieldId);
			}else{
				builder.append(" Select ItemdetailsID,Assetvalue from assetdetails where assetID=? and ItemdetailsID in ");
				builder.append(" (Select ItemdetailsID from assetitemtype_configuration where GridControlFieldID=?) order by assetdetailsID");
				query=sessionFactory.getCurrentSession().createSQLQuery(builder.toString());
				query.setInteger(0,assetID);
				query.setInteger(1,fieldId);
			}
			List<Object[]> dataList=query.list();
			return dataList;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetGridControlFieldData "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetGridControlFieldData "+e.getMessage());
			throw e;
		}
		
	}
	
	
	/**
     * <p>This getAssetMacroHtmlType () is used for get Asset Macro HtmlType .</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getAssetMacroHtmlType(int fieldId) {
		 if(fieldId<=0){
		       throw new IllegalArgumentException("The fieldId should not be less than or equal to zero");
		       }
		      int htmlType=0;
		      try {
		      Query query=sessionFactory.getCurrentSession().createQuery("Select mm.macroHtmlType from AssetitemtypeConfiguration am, Macromaster mm where am.id.itemDetailsId=:itemDetailsId and am.macroId=mm.macroid");
		      query.setInteger("itemDetailsId",fieldId);
		      // The cast unboxes the value. No matching field throws NullPointerException, and
		      // several matches make uniqueResult throw.
		      htmlType=(int) query.uniqueResult();
		      return htmlType;
		      }catch (HibernateException he) {
		       logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetMacroHtmlType "+he.getMessage());
		       throw he;
		      }catch (Exception e) {
		      logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetMacroHtmlType "+e.getMessage());
		      throw e;
		      }
	}
	
	
   /**
    * <p>This removeAdditionalGridValues () is used for remove Additional Grid Values .</p>
    * <li>
    * <ul>  @Param :<b><code>Integer  assetId</code></b> 
    *       	assetId </ul>
    * <ul>  @Param :<b><code>String  itemDetailsId</code></b> 
    *       	itemDetailsId </ul>
	 * </li>
    * @throws HibernateException
    *             There may occure database based error.
    * @throws Exception
    *             There may occure database or any other existing error.
    */
	public void removeAdditionalGridValues(int assetId, String itemDetailsId) {
		try{
			 List<Integer> itemDetailsIdList=new ArrayList<Integer>();
			if(itemDetailsId!=null){
               // "3,x,5" becomes [3, 0, 5], because NumberUtils.toInt turns unparsable parts into
               // 0. A null itemDetailsId leaves the IN list empty.
               for(String id:itemDetailsId.split(",")){
            	itemDetailsIdList.add(NumberUtils.toInt(id));  
               }
			}
			Query query=sessionFactory.getCurrentSession().createSQLQuery("delete from assetdetails where assetId=:assetId and itemdetailsid in(:itemDetailsIdList)");
			query.setInteger("assetId",assetId);
			query.setParameterList("itemDetailsIdList", itemDetailsIdList);
			query.executeUpdate();
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in removeAdditionalGridValues "+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
            logger.error("AssetOperationDao :: (--Exception Caught--) occured in removeAdditionalGridValues "+e.getMessage(), e);
            throw e;
		}
		
	}
	
	/**
     * <p>This getAdditionalFieldParamName () is used for get Additional Field Param Name.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAdditionalFieldParamName(int itemDetailsId,int itemTypeId) {
		String paramName="";
		try{
			// gridControlFieldId 0 keeps to top-level fields, not grid columns. Returns null when
			// the field is not found.
			Query query=sessionFactory.getCurrentSession().createQuery("select am.parameterName from AssetitemtypeConfiguration am where am.id.itemDetailsId=:itemDetailsId and am.id.itemTypeId=:itemTypeId and am.gridControlFieldId=0");
			query.setInteger("itemDetailsId",itemDetailsId);
			query.setInteger("itemTypeId",itemTypeId);
			paramName=(String) query.uniqueResult();
			return paramName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldParamName "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldParamName "+e.getMessage(), e);
			throw e;
		}
	}
	
	
	/**
     * <p>This getAssetStatusDynamicGridColumnDetails () is used for getting Asset Status Dynamic Grid Column Details.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroid </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetStatusDynamicGridColumnDetails(int macroId) {
		try{
			StringBuilder builder=new StringBuilder();
			builder.append(" Select mdgd.columnName, mdgd.columnType, mdgd.columnMacroId, mdgd.columnWidth,");
			builder.append(" (Select macroHtmlType from Macromaster where macroid=mdgd.columnMacroId) as HtmlType ");
			builder.append("  from MacrodetailsGriddata mdgd,AssetcontrolflowconfigAdditionalparams sdap where mdgd.macromaster.macroid=sdap.macroId and  ");
			builder.append(" sdap.status = 0 and sdap.id.assetDetailsId =:assetDetailsId  order by mdgd.columnOrder");
			Query query=sessionFactory.getCurrentSession().createQuery(builder.toString());
			// macroId is bound to assetDetailsId, the grid field's own id. Only status 0 rows
			// count.
			query.setInteger("assetDetailsId",macroId);
			List<Object[]> dataList=query.list();
			return dataList;
		}catch (NullPointerException | HibernateException e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusDynamicGridColumnDetails "+e.getMessage(), e);
			throw e;
		}
		
	}
	
	/**
     * <p>This getAssetStatusGridMacroIds () is used for getting Asset Status Grid Macro Ids.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroid </ul>
     * <ul>  @Return : <b><code>List<Integer></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Integer> getAssetStatusGridMacroIds(int macroid) {
		try{
			// Macro ids of the status parameters that name macroid as their grid control field.
			Query query=sessionFactory.getCurrentSession().createQuery("Select acfd.macroId from AssetcontrolflowconfigAdditionalparams acfd where acfd.gridControlFieldId =:gridControlFieldId ");
			query.setInteger("gridControlFieldId",macroid);
			List<Integer> dataList=query.list();
			return dataList;
		}catch (NullPointerException | HibernateException e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusGridMacroIds "+e.getMessage(), e);
			throw e;
		}
		
	}

	/**
     * <p>This getAssetStatusGridFieldIds () is used for getting Asset Status Grid Field Ids.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroid </ul>
     * <ul>  @Return : <b><code>List<Integer></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Integer> getAssetStatusGridFieldIds(int macroid) {
		try{
			// Ids of the status parameters under grid control field macroid.
			Query query=sessionFactory.getCurrentSession().createQuery("Select acfd.id.assetDetailsId from AssetcontrolflowconfigAdditionalparams acfd where acfd.gridControlFieldId =:gridControlFieldId ");
			query.setInteger("gridControlFieldId",macroid);
			List<Integer> dataList=query.list();
			return dataList;
		}catch (NullPointerException | HibernateException e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusGridFieldIds "+e.getMessage(), e);
			throw e;
		}
		
	}

	/**
     * <p>This getAssetStatusGridControlFieldData () is used for getting Asset Status Grid Control Field Data.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetStatusGridControlFieldData(int fieldId,int assetID) {
		try{
			StringBuilder builder=new StringBuilder();
			Query query=null;
			// Same two row shapes as getAssetGridControlFieldData. The stored branch keeps only
			// Status 0 configuration rows and orders by controlflowdetailsid.
			if(assetID==0){
				builder.append(" Select ac.id.assetDetailsId,'','',ac.id.assetDetailsId from AssetcontrolflowconfigAdditionalparams ac where ac.gridControlFieldId =:gridControlFieldId");
				query=sessionFactory.getCurrentSession().createQuery(builder.toString());
				query.setInteger("gridControlFieldId",fieldId);
			}else{
				builder.append(" Select assetdetailsid,Assetvalue from assetcontrolflowdetails where assetID=? and assetdetailsid in ");
				builder.append(" (Select assetdetailsid from assetcontrolflowconfig_additionalparams where GridControlFieldID=? and Status=0) order by controlflowdetailsid");
				query=sessionFactory.getCurrentSession().createSQLQuery(builder.toString());
				query.setInteger(0,assetID);
				query.setInteger(1,fieldId);
			}
			List<Object[]> dataList=query.list();
			return dataList;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusGridControlFieldData "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusGridControlFieldData "+e.getMessage());
			throw e;
		}
		
	}
	
	/**
     * <p>This getAsseStatustMacroHtmlType () is used for getting Asset Statust Macro HtmlType.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getAsseStatustMacroHtmlType(int fieldId) {
		 if(fieldId<=0){
		       throw new IllegalArgumentException("The fieldId should not be less than or equal to zero");
		       }
		      int htmlType=0;
		      try {
		      // Native SQL, so the column is macro_Html_Type rather than the mapped property name.
		      // Unboxing a missing value throws NullPointerException.
		      Query query=sessionFactory.getCurrentSession().createSQLQuery("Select mm.macro_Html_Type from assetcontrolflowconfig_additionalparams am, Macromaster mm where am.assetdetailsid=? and am.macroid=mm.macroid");
		      query.setInteger(0,fieldId);
		      htmlType=(int) query.uniqueResult();
		      return htmlType;
		      }catch (HibernateException he) {
		       logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAsseStatustMacroHtmlType "+he.getMessage());
		       throw he;
		      }catch (Exception e) {
		      logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAsseStatustMacroHtmlType "+e.getMessage());
		      throw e;
		      }
	}

	/**
     * <p>This getAssetStatusAdditionalFieldParamName () is used for getting Asset Status Additional Field Param Name.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetdetailsid</code></b> 
     *       	assetdetailsid </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAssetStatusAdditionalFieldParamName(int assetdetailsid) {
		String paramName="";
		try{
			// Top-level status parameter name, or null when none.
			Query query=sessionFactory.getCurrentSession().createQuery("select acfd.parameterName from AssetcontrolflowconfigAdditionalparams acfd where acfd.id.assetDetailsId=:assetdetailsid and  acfd.gridControlFieldId=0");
			query.setInteger("assetdetailsid",assetdetailsid);
			paramName=(String) query.uniqueResult();
			return paramName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusAdditionalFieldParamName "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusAdditionalFieldParamName "+e.getMessage(), e);
			throw e;
		}
	}
	
	
	/**
     * <p>This removeStatusAdditionalGridValues () is used for removing Status Additional Grid Values.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>String  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public void removeStatusAdditionalGridValues(int assetId, String itemDetailsId) {
		try{
			List<Integer> itemDetailsIdList=new ArrayList<Integer>();
			// Unlike removeAdditionalGridValues there is no null check, so a null list throws
			// NullPointerException, which is logged and rethrown. Unparsable parts become 0.
			for(String id:itemDetailsId.split(",")){
				itemDetailsIdList.add(NumberUtils.toInt(id));
			}
			Query query=sessionFactory.getCurrentSession().createSQLQuery("delete from assetcontrolflowdetails where assetId=:assetId and assetdetailsid in(:itemDetailsIdList)");
			query.setInteger("assetId",assetId);
			query.setParameterList("itemDetailsIdList", itemDetailsIdList);
			query.executeUpdate();
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in removeStatusAdditionalGridValues "+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
            logger.error("AssetOperationDao :: (--Exception Caught--) occured in removeStatusAdditionalGridValues "+e.getMessage(), e);
            throw e;
		}
	}

	/**
     * <p>This getAssetStatusAdditonalFieldsValuesTitle () is used for getting Asset Status Additonal Fields Values Title.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  ControlFlow_ID</code></b> 
     *       	ControlFlow_ID </ul>
     * <ul>  @Param :<b><code>Integer  userId</code></b> 
     *       	userId </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetStatusAdditonalFieldsValuesTitle(int ControlFlow_ID, int userId) {
		try {
			// Both ints go into the text as digits. Lists fields of every control flow in that
			// category, visible to everybody or to the user's roles, top-level and status 0 only.
			String subQuery = "select controlflow_id from assetcontrolflowconfig_details where controlflowcategory_value in ("+ControlFlow_ID+")";
			String roleQuery = "select assetdetailsid from assetconfigaccess_details where assettypeid in ("+subQuery+") and accesscategory=5 and (AccessCategoryValue=0 or AccessCategoryValue in (select AssetRoleID from assetusers where userID in ("+userId+")))";
			Query query=sessionFactory.getCurrentSession().createSQLQuery("Select AssetDetailsID,ParameterName,MacroID,Position,FieldType,ControlFlow_ID from assetcontrolflowconfig_additionalparams\n"+
                                                                          " where Status=0 and GridControlFieldID = 0 and  ControlFlow_ID in ("+subQuery+")\n"+
                                                                          " and AssetDetailsID in ("+roleQuery+") order by position,AssetDetailsID asc");
			return query.list();
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusAdditonalFieldsValuesTitle "+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
            logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetStatusAdditonalFieldsValuesTitle "+e.getMessage(), e);
            throw e;
		}
	}

	/**
     * <p>This getAssetStatusAdditionalFieldValues () is used for getting Asset Status Additional Field Values.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAssetStatusAdditionalFieldValues(int assetId, int itemDetailsId) {
		try{
			// Newest row first with setMaxResults(1), so several stored values give the latest.
			// Returns "" when none.
			Query query=sessionFactory.getCurrentSession().createQuery("SELECT acf.assetValue FROM Assetcontrolflowdetails acf where acf.assetId=:assetId and acf.assetDetailsId=:controlFlowDetailsId order by acf.id.controlFlowDetailsId desc");
			query.setInteger("assetId",assetId);
			query.setInteger("controlFlowDetailsId",itemDetailsId);
			query.setMaxResults(1);
			Object value=query.uniqueResult();
			if(value == null){
				return "";
			}
			else{
				return String.valueOf(value);
			}
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValues "+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
            logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValues "+e.getMessage(), e);
            throw e;
		}
	}

	/**
     * <p>This getUserFullName () is used for getting User Full Name.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  userId</code></b> 
     *       	userId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getUserFullName(int userId){
		if(userId<=0){
			throw new IllegalArgumentException("The userId should not be less than or equal to zero");
		}
		String userFullName="";
		Criteria criteria=null;
		try {
			criteria=sessionFactory.getCurrentSession().createCriteria(UserMgmtMaster.class);
			criteria.add(Restrictions.eq("userDetails.userId", userId));
			// No matching user leaves user null, so getFullName throws NullPointerException, which
			// is logged and rethrown.
			UserMgmtMaster user=(UserMgmtMaster) criteria.uniqueResult();
			userFullName=user.getFullName();
			return userFullName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getUserFullName "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getUserFullName "+e.getMessage());
			throw e;
		}
	}
	
	/**
     * <p>This getComponentDisplayName () is used for getting Component Display Name.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getComponentDisplayName(int fieldId, int itemTypeId) {
		String displayName="";
		try{
			String query="select displayName from AssetcomponentfixedfieldsMapping  where fieldId=:fieldId and itemTypeId=:itemTypeId";
		    Query hqlQuery=sessionFactory.getCurrentSession().createQuery(query);
		    hqlQuery.setInteger("fieldId",fieldId);
		    hqlQuery.setInteger("itemTypeId",itemTypeId);
		    // Returns "" when the field has no mapping for the item type. Several mappings make
		    // uniqueResult throw.
		    Object val=hqlQuery.uniqueResult();
		    if(val!=null)
		    displayName=val.toString();
		    return displayName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getComponentDisplayName "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getComponentDisplayName "+e.getMessage());
			throw e;
		}
	}
	
	/**
     * <p>This getComponentColumnName () is used for getting Component ColumnName.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getComponentColumnName(int fieldId) {
		String displayName="";
		try{
			String query="select ColumnName from assetcomponentfixedfields  where fieldId=:fieldId";
		    Query hqlQuery=sessionFactory.getCurrentSession().createSQLQuery(query);
		    hqlQuery.setInteger("fieldId",fieldId);
		    // Native SQL on assetcomponentfixedfields. Returns "" when the field is unknown.
		    Object val=hqlQuery.uniqueResult();
		    if(val!=null)
		    displayName=val.toString();
		    return displayName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getComponentColumnName "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getComponentColumnName "+e.getMessage());
			throw e;
		}
	}
   
	
	/**
     * <p>This getAdditionalFieldDisplayName () is used for getting Additional FieldDisplayName.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAdditionalFieldDisplayName(int itemDetailsId, int itemTypeId) {
		String displayName="";
		try{
			// Returns "" when the field is not configured for the item type.
			String query="select ac.parameterName from AssetitemtypeConfiguration  ac where ac.id.itemDetailsId=:itemDetailsId and ac.id.itemTypeId=:itemTypeId";
		    Query hqlQuery=sessionFactory.getCurrentSession().createQuery(query);
		    hqlQuery.setInteger("itemDetailsId",itemDetailsId);
		    hqlQuery.setInteger("itemTypeId",itemTypeId);
		    Object val=hqlQuery.uniqueResult();
		    if(val!=null)
		    displayName=val.toString();
		    return displayName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldDisplayName "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldDisplayName "+e.getMessage());
			throw e;
		}
	}

	/**
     * <p>This getAdditionalFieldValue () is used for getting Additional Field Value.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAdditionalFieldValue(int itemDetailsId, int itemTypeId,int assetId) {
		String displayName="";
		try{
			// Returns "" when nothing is stored. Several rows for the same field make uniqueResult
			// throw.
			String query="select assetValue from Assetdetails where assetId=:assetId and itemDetailsId=:itemDetailsId and itemTypeId=:itemTypeId";
		    Query hqlQuery=sessionFactory.getCurrentSession().createQuery(query);
		    hqlQuery.setInteger("assetId",assetId);
		    hqlQuery.setInteger("itemDetailsId",itemDetailsId);
		    hqlQuery.setInteger("itemTypeId",itemTypeId);
		    Object val=hqlQuery.uniqueResult();
		    if(val!=null)
		    displayName=val.toString();
		    return displayName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldValue "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldValue "+e.getMessage());
			throw e;
		}
	}
	
	 /**
     * <p>This getLifeCycleFieldDisplayName () is used for getting LifeCycle Field DisplayName.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetDetailsId</code></b> 
     *       	assetDetailsId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getLifeCycleFieldDisplayName(int assetDetailsId) {
		String displayName="";
		try{
			// Returns "" when no parameter has this id.
			String query="select ac.parameterName from AssetcontrolflowconfigAdditionalparams ac where ac.id.assetDetailsId=:assetDetailsId";
		    Query hqlQuery=sessionFactory.getCurrentSession().createQuery(query);
		    hqlQuery.setInteger("assetDetailsId",assetDetailsId);
		    Object val=hqlQuery.uniqueResult();
		    if(val!=null)
		    displayName=val.toString();
		    return displayName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getLifeCycleFieldDisplayName "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getLifeCycleFieldDisplayName "+e.getMessage());
			throw e;
		}
	}

	 /**
     * <p>This getLifeCycleFieldValue () is used for getting LifeCycle Field Value.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetdetailsId</code></b> 
     *       	assetdetailsId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getLifeCycleFieldValue(int assetdetailsId, int assetId) {
		String displayName="";
		try{
			// Returns "" when nothing is stored. Several rows make uniqueResult throw, unlike
			// getAssetStatusAdditionalFieldValues, which takes the newest.
			String query="select assetvalue from assetcontrolflowdetails where assetId=:assetId and assetdetailsId=:assetdetailsId";
		    Query hqlQuery=sessionFactory.getCurrentSession().createSQLQuery(query);
		    hqlQuery.setInteger("assetId",assetId);
		    hqlQuery.setInteger("assetdetailsId",assetdetailsId);
		    Object val=hqlQuery.uniqueResult();
		    if(val!=null)
		    displayName=val.toString();
		    return displayName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getLifeCycleFieldValue "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getLifeCycleFieldValue "+e.getMessage());
			throw e;
		}
	}
	     
	
	/**
     * <p>This getComponentHtmlType () is used for getting Component HtmlType.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getComponentHtmlType(int fieldId) {
		String displayName="";
		try{
			// The html type as text, or "" when the field is unknown.
			String query="select HTML_TYPE from assetcomponentfixedfields  where fieldId=:fieldId";
		    Query hqlQuery=sessionFactory.getCurrentSession().createSQLQuery(query);
		    hqlQuery.setInteger("fieldId",fieldId);
		    Object val=hqlQuery.uniqueResult();
		    if(val!=null)
		    displayName=val.toString();
		    return displayName;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getComponentHtmlType "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getComponentHtmlType "+e.getMessage());
			throw e;
		}
	}
   
	 /**
	 * <p>This getAssetFixedFields() is used for getting Asset Fixed Fields</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetType</code></b> 
     *       	assetType </ul>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Param :<b><code>String  roleid</code></b> 
     *       	roleid </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	@Transactional
	public Object getAssetFixedFields(int assetType,int moduleId,int fieldId,String roleid){
		Object fieldname =null;
		List<Integer> list = new ArrayList<Integer>();
		try{
	     // roleid is a comma-separated role list placed in the text. Grouping by inheritedFrom
	     // with limit 1 gives at most one row.
	     String query2 ="select  amf.isdisplayed from Assetmanagement_Fixedfields amf,Assetroles ar where amf.roleid=ar.assetRoleId and amf.fieldId=:fieldId and amf.assetType=:assetType and amf.moduleType=:moduleType and amf.roleid in("+roleid+") group by ar.inheritedFrom order by ar.inheritedFrom limit 1";
	     Query queryStr = sessionFactory.getCurrentSession().createSQLQuery(query2);
	     queryStr.setInteger("fieldId",fieldId);
	     queryStr.setInteger("assetType",assetType);
	     queryStr.setInteger("moduleType",moduleId);
	     list = queryStr.list();
	     for(int i=0;i<list.size();i++){
	    	 // Result: 1 when a row shows the field, 0 when rows exist but none does.
	    	 if(list.get(i)==1){
	    		 fieldname =1;
	    		 break;
	    	 }
	     }
	     if(list.size()>0 && fieldname ==null)
	     {
	    	 fieldname = 0;
	     }
	     
	     // Only when no role row exists is the role 0 default read, by the same rule. null means
	     // neither query found a row.
	     if(list.size() == 0 && fieldname ==null){
	    	 query2 ="select  isdisplayed from Assetmanagement_Fixedfields where fieldId=:fieldId and assetType=:assetType and moduleType=:moduleType and roleid=0";
	 	     queryStr = sessionFactory.getCurrentSession().createSQLQuery(query2);
	 	     queryStr.setInteger("fieldId",fieldId);
	 	     queryStr.setInteger("assetType",assetType);
	 	     queryStr.setInteger("moduleType",moduleId);
	 	     list = queryStr.list();
	 	     for(int i=0;i<list.size();i++){
		    	 if(list.get(i)==1){
		    		 fieldname =1;
		    		 break;
		    	 }
		     }
	 	     if(list.size()>0 && fieldname ==null)
		     {
		    	 fieldname = 0;
		     }
	     }
	     return fieldname;
	    }catch(Exception e){
	    	logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetFixedFields "+e.getMessage());
	    	throw e;
	      }
		
	}

	

	/**
	 * Runs in its own transaction only when called through the Spring proxy; a call from inside
	 * this class does not start one.
	 */
	@Transactional
	public Object getAssetFixedFields(String query){
       Object fieldname =null;
       List<Object> list = null;
		try{
	     // query is HQL. Only the first result is kept, and null means none.
	     Query queryStr = sessionFactory.getCurrentSession().createQuery(query).setMaxResults(1);
	     list = queryStr.list();
	     for(Object obj : list)
	     {
	    	 fieldname = obj;
	     }
	    }catch(Exception e){
	    	logger.error("UserDataDao :: (--Exception Caught--) occured in getAssetFixedFields "+e.getMessage());
	    	throw e;
	      }
	     return fieldname;
	}
	

	/**
	 * <p>This getAssetAdditionalFieldValuesList () is used for getting Asset Additional Field ValuesList.</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAssetAdditionalFieldValuesList(int assetId, int itemDetailsId) {
		try {
			List<Object> list=null;
			String value="";
			Query query=sessionFactory.getCurrentSession().createSQLQuery("SELECT assetvalue FROM assetdetails where assetid=:assetId and itemdetailsid=:detailsId");
		    query.setInteger("assetId",assetId);
		    query.setInteger("detailsId",itemDetailsId);
		    list=query.list();
		    // Example: rows "a", "b", "c,d", "e" give "a", then "a,b", then "c,d", then "c,d,e". A
		    // value containing a comma replaces everything gathered so far.
		    for(Object val :list){
		      if(String.valueOf(val).indexOf(",")==-1){
                if(value.equals("")){
                value=String.valueOf(val);	
                }else{
                value=value+","+String.valueOf(val);
                }
		      }else{
		       value=String.valueOf(val);
		      }
		    }
		    // With no stored rows, the field falls back to its macro default, or "" when there is
		    // none.
		    if(list.isEmpty()){
		    	query=sessionFactory.getCurrentSession().createQuery("select mm.macroDefaultValue from AssetitemtypeConfiguration ac,Macromaster mm where mm.macroid=ac.macroId and ac.id.itemDetailsId=:detailsId");
		    	query.setInteger("detailsId",itemDetailsId);
		    	query.setMaxResults(1);
		    	value=(String) query.uniqueResult();
		    	 if(value == null){
					 value = "";
				 }  
				 }
		    return value;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValuesList "+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
            logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValuesList "+e.getMessage(), e);
            throw e;
		}
		
	}
	
	
	
	  /**
     * <p>This getAssetStatusAdditionalFieldValuesList () is used for getting ValuesList.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAssetStatusAdditionalFieldValuesList(int assetId, int itemDetailsId) {
		try{
			List<Object> list=null;
			String value="";
			Query query=sessionFactory.getCurrentSession().createQuery("SELECT acf.assetValue FROM Assetcontrolflowdetails acf where acf.assetId=:assetId and acf.assetDetailsId=:controlFlowDetailsId");
			query.setInteger("assetId",assetId);
			query.setInteger("controlFlowDetailsId",itemDetailsId);
			list=query.list();
			 // Same joining rule as getAssetAdditionalFieldValuesList, but with no default
			 // fallback: no rows give "".
			 for(Object val :list){
			      if(String.valueOf(val).indexOf(",")==-1){
	                if(value.equals("")){
	                value=String.valueOf(val);	
	                }else{
	                value=value+","+String.valueOf(val);
	                }
			      }else{
			       value=String.valueOf(val);
			      }
			    }
			 return value;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValues "+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
            logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValues "+e.getMessage(), e);
            throw e;
		}
	}

	/**
     * <p>This getCMDBMaxAttachmentId () is used for getting CMDB MaxAttachmentId .</p>
     * <li>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getCMDBMaxAttachmentId() {
		Integer attachmentId=0;
		try{
			// Reads the next AUTO_INCREMENT of assetattachmentdetails in the current schema, which
			// is the id the next insert is to get, not the current maximum. A missing table gives
			// null here and a NullPointerException, which is logged and rethrown.
			Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT AUTO_INCREMENT FROM information_schema.TABLES WHERE TABLE_SCHEMA = database() AND TABLE_NAME = 'assetattachmentdetails'");
			attachmentId  = new BigInteger(query.uniqueResult().toString()).intValue();
			if(attachmentId == null){
				attachmentId=0;	
			   }
			   return attachmentId;
			
		   }catch (HibernateException he) {
			     logger.error("AssetOperationDao :: (--Exception Caught--) occured in getCMDBMaxAttachmentId "+he.getMessage());
			     throw he;
		   }catch (Exception e) {
			    logger.error("AssetOperationDao :: (--Exception Caught--) occured in getCMDBMaxAttachmentId "+e.getMessage());
			    throw e;
		}
	}

	/**
	 * getMacroDataForAssetFileUpload() is provided to get the macro values of a field for Asset Mgmt file upload.
	 * 
	 * @param fieldId
	 * @param tableName
	 * @return
	 */
	
	public List<Object> getMacroDataForAssetFileUpload(String fieldId, String tableName) {
		try{
			String query="";
			// tableName goes into the text. assetitemtype_configuration (trimmed, any case) is
			// joined on itemDetailsId, and every other table on assetDetailsId. fieldId is bound
			// as the given String.
			if(tableName.trim().equalsIgnoreCase("assetitemtype_configuration")){
				query = "Select MACROVALUE from " + tableName + " am,macrodetails md where am.itemDetailsId=:fieldId and am.MACROID=md.MACROID";
		   	}else{
		   		query = "Select MACROVALUE from " + tableName + " am,macrodetails md where am.assetDetailsId=:fieldId and am.MACROID=md.MACROID";
		   	}
		   	Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery(query);
		   	sqlQuery.setParameter("fieldId", fieldId);
		   	List<Object> dataList = sqlQuery.list();
		   	return dataList;
		}catch (Exception e) {
			logger.error("TicketOperationsDao :: (--Exception Caught--) occured in getMacroDataForAssetFileUpload "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * <p>This getAssetAdditionalGridFieldsDefaultValue() is used for getting Asset Additional Grid Fields Default Value</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroId </ul>
     * <ul>  @Param :<b><code>String  tablename</code></b> 
     *       	tablename </ul>
     * <ul>  @Return : <b><code>List<String></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public List<String> getAssetAdditionalGridFieldsDefaultValue(int macroId, String tablename) {
		try{
			String macroIdAttr = "aitc.macroId";
			String subquery = "";
			String query = "";
			Query hqlQuey = null;
			byte val = 0;
			// For the two configuration entities, the status of one row is read first: the row
			// whose id is macroId + 1 under grid control field macroId, so 40 reads row 41. The
			// defaults below are then limited to that status.
			if(tablename.equals("AssetitemtypeConfiguration") || tablename.equals("AssetcontrolflowconfigAdditionalparams")){
				if(tablename.equals("AssetitemtypeConfiguration")){
					query = "select aitc.status from Macromaster mm,AssetitemtypeConfiguration aitc where mm.macroid = aitc.macroId and aitc.gridControlFieldId=:gridControlFieldId and aitc.id.itemDetailsId = :itemDetailsid ";
				}else if(tablename.equals("AssetcontrolflowconfigAdditionalparams")){
					query = "select aitc.status from Macromaster mm,AssetcontrolflowconfigAdditionalparams aitc where mm.macroid = aitc.macroId and aitc.gridControlFieldId=:gridControlFieldId and aitc.id.assetDetailsId = :itemDetailsid ";
				}
				hqlQuey = sessionFactory.getCurrentSession().createQuery(query);
		     	hqlQuey.setInteger("gridControlFieldId", macroId);
		     	hqlQuey.setInteger("itemDetailsid", macroId + 1);
		     	// The cast unboxes the value, so a missing row throws NullPointerException, which
		     	// is logged and rethrown.
		     	val = (Byte) hqlQuey.uniqueResult();
			}
			// SdAdditionalparams maps its macro id as macroid and gets no status filter. Every
			// other name gets the status filter, with val still 0 unless read above.
			if(tablename.equals("SdAdditionalparams")){
				macroIdAttr = "aitc.macroid";
			}else{
				 subquery = " and aitc.status = " + val;
			}
			// tablename is an entity name in HQL, placed in the text as given.
			query = "select mm.macroDefaultValue from Macromaster mm," + tablename + " aitc where mm.macroid = " + macroIdAttr + " and aitc.gridControlFieldId=:gridControlFieldId " + subquery;
		    hqlQuey = sessionFactory.getCurrentSession().createQuery(query);
		    hqlQuey.setInteger("gridControlFieldId", macroId);
		    List<String> dataList = hqlQuey.list();
		    return dataList;
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalGridFieldsDefaultValue "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalGridFieldsDefaultValue "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * <p>This getPositionListOfAdditionalFields() is used for getting Asset Position List Of Additional Fields</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  detailsId</code></b> 
     *       	detailsId </ul>
     * <ul>  @Param :<b><code>Integer  componentId</code></b> 
     *       	componentId </ul>
     * <ul>  @Param :<b><code>Integer  positionalParam</code></b> 
     *       	positionalParam </ul>
     * <ul>  @Param :<b><code>Integer  type</code></b> 
     *       	type </ul>
     * <ul>  @Return : <b><code>List<Integer></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public List<Integer> getPositionListOfAdditionalFields(int detailsId, int componentId, int positionalParam, int type) {
		List<Integer> idIntList=null;
		String idstr="";
		Query hqlQuery = null;
		String query = "";
		try{
		// type 0 returns the positions of top-level fields of item type detailsId and the
		// component. Type 1 returns the status-field positions of the control flows in category
		// detailsId. Type 2 returns positions above positionalParam in id order, not position
		// order. Type 3 returns every top-level position of the item type. Any other type leaves
		// the query null and fails with NullPointerException, which is logged and rethrown.
		if(type == 0){
			query = "select aic.position from AssetitemtypeConfiguration aic  where aic.id.itemTypeId=:itemtypeid and aic.componentId=:componentId and aic.gridControlFieldId =0 order by position asc";
			hqlQuery = sessionFactory.getCurrentSession().createQuery(query);
			hqlQuery.setInteger("itemtypeid", detailsId);
			hqlQuery.setInteger("componentId", componentId);
		}else if(type == 1){
			// detailsId goes into the text as digits.
			String controlFlowIdQuery = "select controlFlowId from AssetControlFlowConfigDetails where controlFlowCategoryValue in (" + detailsId + ")";
			hqlQuery = sessionFactory.getCurrentSession().createQuery(controlFlowIdQuery);
			idIntList = hqlQuery.list();
			// Builds a comma-separated id list such as "4,9" for the IN clause below.
			for(Integer controlFlowId : idIntList){
				int id = controlFlowId;
				if(idstr.equals("")){
				   idstr = String.valueOf(id);	
				   }else{
				       idstr = idstr+","+String.valueOf(id);
				    }
				}
			// With no control flow in the category, that query's empty list is returned.
			if(idstr.equals("")){
				return idIntList;
			}
			query = "Select position from AssetcontrolflowconfigAdditionalparams\n"+
	                " where status=0 and gridControlFieldId = 0 and  controlFlowId in (" + idstr + ") order by position asc";
			hqlQuery = sessionFactory.getCurrentSession().createQuery(query);
		}else if(type == 2){
			query = "select aic.position from AssetitemtypeConfiguration aic where aic.id.itemTypeId=:itemtypeid and  aic.componentId=:componentId and  position>:positionalParam and  aic.gridControlFieldId=0  order by aic.id.itemDetailsId asc";
			hqlQuery = sessionFactory.getCurrentSession().createQuery(query);
			hqlQuery.setInteger("itemtypeid", detailsId);
			hqlQuery.setInteger("componentId", componentId);
			hqlQuery.setInteger("positionalParam", positionalParam);
		}else if(type == 3){
			query = "Select aic.position from AssetitemtypeConfiguration aic where aic.id.itemTypeId=:itemTypeId and aic.gridControlFieldId=0 order by position asc";
			hqlQuery = sessionFactory.getCurrentSession().createQuery(query);
			hqlQuery.setInteger("itemTypeId", detailsId);
		}
		 idIntList=hqlQuery.list();
		 return idIntList;
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getPositionListOfAdditionalFields "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getPositionListOfAdditionalFields "+e.getMessage(), e);
			throw e;
			}
		}

	/**
	 * <p>This getRoleBasedAssetDetailsId() returns the comma separated asset details ids of the given asset type that the user's roles may access.</p>
	 */
	public String getRoleBasedAssetDetailsId(String assetTypeId, int userId) {
		try{
			List list=null;
			String userRoleId="";
			// userId goes into the text as digits. The roles are joined as "3,7".
			String query="select au.assetroles.assetRoleId from Assetusers au where au.userId in ("+userId+")";
			Query hqlQuery=sessionFactory.getCurrentSession().createQuery(query);
			list=hqlQuery.list();
			for(Object obj :list){
				if(userRoleId.equals("")){
					userRoleId=String.valueOf(obj);
				}else{
					userRoleId=userRoleId+","+String.valueOf(obj);
				}
			}
			String assetDetailsId="";
			// With no roles, "0" stands in so the IN list stays valid, and only open rows
			// (accessCategoryValue 0) match. The result is a list such as "12,15", or "" when none
			// match.
			query="select assetDetailsId from AssetconfigaccessDetails where assetTypeId=:assettypeid and accessCategory=5 and (accessCategoryValue=0 or accessCategoryValue in ("+(userRoleId.equals("") ? "0" : userRoleId)+"))";
			hqlQuery=sessionFactory.getCurrentSession().createQuery(query);
			hqlQuery.setString("assettypeid", assetTypeId);
			list=hqlQuery.list();
			for(Object obj :list){
				if(assetDetailsId.equals("")){
					assetDetailsId=String.valueOf(obj);
				}else{
					assetDetailsId=assetDetailsId+","+String.valueOf(obj);
				}
			}
			return assetDetailsId;
		}catch(Exception e){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getRoleBasedAssetDetailsId "+e.getMessage(), e);
			throw e;
		}
		
	}
	
	
    /**
     * <p>This getAssetAdditionalFieldDataSourceType()method is used for getting Asset data source type.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroId </ul>
     * <ul>  @Return : <b><code>byte</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public byte getAssetAdditionalFieldDataSourceType(int macroId) {
		try{
			byte dataSourceType = 0;
			Query query=sessionFactory.getCurrentSession().createQuery("select macroDatasourceType from Macromaster where macroid=:macroId");
			query.setInteger("macroId",macroId);
			// The cast unboxes the value. An unknown macro throws NullPointerException, which is
			// not caught here and reaches the caller unlogged.
			dataSourceType=(Byte) query.uniqueResult();
			return dataSourceType;
		}catch (HibernateException e) {
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getAssetAdditionalFieldDataSourceType "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
     * <p>This getCMDBAttachmentDetails() is used for getting CMDB Attachment Details.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  attachmentID</code></b> 
     *       	attachmentID </ul>
     * <ul>  @Return : <b><code>Assetattachmentdetails</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public Assetattachmentdetails getCMDBAttachmentDetails(int attachmentID) {
		if(attachmentID<=0){
		   throw new IllegalArgumentException("The attachmentID should not be less than or equal to zero");
		}
		try{
			Criteria criteria = sessionFactory.getCurrentSession().createCriteria(Assetattachmentdetails.class);
	        criteria.add(Restrictions.eq("attachmentId",attachmentID ));
	        // Returns null when no attachment has this id.
	        return (Assetattachmentdetails) criteria.uniqueResult();
		}catch(HibernateException he){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getCMDBAttachmentDetails "+he.getMessage());
			  throw he;
		}catch(Exception e){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getCMDBAttachmentDetails "+e.getMessage());
			  throw e;
		}
		
	}
	
	/**
     * <p>This getAttachmentId() is used for getting CMDB Attachment ID.</p>
     * <li>
     * <ul>  @Param :<b><code>String  attachment</code></b> 
     *       	attachment </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int getAttachmentId(String attachment) {
		Query qry = null;
		Object attachmentId = null;
		int returnId = 0;
		try{
		qry = sessionFactory.getCurrentSession().createQuery("select sda.attachmentId from Assetattachmentdetails sda where sda.attachment=:attachment");
		qry.setString("attachment", attachment);
		// Returns 0 when no attachment matches, when several share the name (uniqueResult throws),
		// or on any failure.
		attachmentId = qry.uniqueResult();
		if(attachmentId != null){
			returnId = (int) attachmentId;
		}
		}catch(Exception e){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getAttachmentId "+e.getMessage());
			e.printStackTrace();
		}
		return returnId;
	}
	
	
	/**
     * <p>This getAssetHistoryDetails() is used for getting Asset History Details.</p>
     * <li>
     * <ul>  @Param :<b><code>String  assetHistoryId</code></b> 
     *       	assetHistoryId </ul>
     * <ul>  @Return : <b><code>List<Object></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object> getAssetHistoryDetails(String assetHistoryId) {
      Query qry = null;
      List<Object> newValueList = new ArrayList<Object>();
      try{
      qry = sessionFactory.getCurrentSession().createQuery("select ah.newValue from Assethistory ah where ah.id.assetHistoryId=:assetHistoryId");
      // assetHistoryId is bound as a string. Returns an empty list on failure.
      qry.setString("assetHistoryId", assetHistoryId);
      newValueList = qry.list();
      }catch(Exception e){
        logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getAssetHistoryDetails "+e.getMessage());
         e.printStackTrace();
      }
      return newValueList;
	}
	
	/**
     * <p>This getCMDBGridControlFieldDefaultData() is used for getting CMDB GridControlField Default Data.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Param :<b><code>String  tablename</code></b> 
     *       	tablename </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getCMDBGridControlFieldDefaultData(int fieldId, String tablename) {
		 try{
			 String fieldStr = "";
			 // Only these two entity names choose an id property. Rows are id, default value and
			 // html type.
			 if(tablename.equals("AssetitemtypeConfiguration")){
				 fieldStr = "aitc.id.itemDetailsId";
			 }else if(tablename.equals("AssetcontrolflowconfigAdditionalparams")){
				 fieldStr = "aitc.id.assetDetailsId";
			 }
		     String queryStr = "select " + fieldStr + " , mm.macroDefaultValue, mm.macroHtmlType from Macromaster mm," + tablename + " aitc where mm.macroid = aitc.macroId and aitc.gridControlFieldId=:gridControlFieldId ";
		     Query query = sessionFactory.getCurrentSession().createQuery(queryStr);
		     query.setInteger("gridControlFieldId", fieldId);
		     List<Object[]> dataList = query.list();
		     return dataList;
		 }catch(HibernateException he){
			  logger.error("AssetOperationDao :: (--Exception Caught--) occured in getCMDBGridControlFieldDefaultData "+he.getMessage());
			 throw he;
		  }
	      catch (Exception e) {
	    	logger.error("AssetOperationDao :: (--Exception Caught--) occured in getCMDBGridControlFieldDefaultData "+e.getMessage());
			  throw e;
			}
	 }

	/**
     * <p>This getAssetAudit() is used for getting Asset Audit.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  moduleId</code></b> 
     *       	moduleId </ul>
     * <ul>  @Param :<b><code>Integer  pageNo</code></b> 
     *       	pageNo </ul>
     * <ul>  @Param :<b><code>Integer  limit</code></b> 
     *       	limit </ul>
     * <ul>  @Param :<b><code>String  orderByCondition</code></b> 
     *       	orderByCondition </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public List<Object[]> getAssetAudit(int moduleId, int pageNo, int limit, String orderByCondition) {
		List<Object[]> myAuditList = new LinkedList<Object[]>();
		try{
		// orderByCondition is appended as written, e.g. " order by TimePeriod desc".
		Query query =sessionFactory.getCurrentSession().createSQLQuery("select Actiontype, AssetNumber, ItemType, IpAddress, ActionPerformedby, TimePeriod, assetId, moduleId from cmdbauditlog_master where moduleid=:moduleId "+orderByCondition);
		query.setInteger("moduleId", moduleId);
		// Paging works as in getRowsFromSQLQuery: page 0 returns all rows, and page n starts at
		// limit × (n − 1). Only HibernateException is caught, and it is logged at info level.
		if(pageNo !=0){
			query.setFirstResult(limit * (pageNo - 1));
			query.setMaxResults(limit);
		} 
		myAuditList = query.list();
		return myAuditList;
		}catch(HibernateException he){
			logger.info("MyAssetDAO :: (--Exception Caught--) occured in getAssetAudit: " + he.getMessage());
			throw he;
		}
	}

	/**
     * <p>This deleteAssetFromPAV() is used for deleting Asset From PAV.</p>
     * <li>
     * <ul>  @Param :<b><code>String  assetId</code></b> 
     *       	assetId </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public void deleteAssetFromPAV(String assetId) {
		try{
	    // Detaches the scanner rows instead of deleting them, setting asset id and status code
	    // back to 0. Failures are logged and not passed on.
	    Query sqlQuery = sessionFactory.getCurrentSession().createSQLQuery("Update assetbarcodescannermaster set assetid=0,statusCode=0 where assetid=:assetid");
		sqlQuery.setString("assetid", assetId);
		sqlQuery.executeUpdate();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAssetFromPAV "+he.getMessage(), he);
			he.printStackTrace();
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in deleteAssetFromPAV "+e.getMessage(), e);
		    e.printStackTrace();
		}
		
	}
	
	/**
     * <p>This processDynamicQueries() is used for processing Dynamic Queries.</p>
     * <li>
     * <ul>  @Param :<b><code>String  searchString</code></b> 
     *       	searchString </ul>
     * <ul>  @Param :<b><code>String  dataSourceQuery</code></b> 
     *       	dataSourceQuery </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String processDynamicQueries(String searchString, String dataSourceQuery) {
		try{
			// Escaped here because this path writes the text into '%...%' itself.
			searchString = escapeSqlLiteral(searchString);
			String columnToSearch = "";
			String limitCondition = "";
			String groupByCondition = "";
			// A trailing LIMIT clause is cut off and re-added at the very end, after the new
			// filter.
			if(StringUtils.containsIgnoreCase(dataSourceQuery, " limit ")) {
				int index=dataSourceQuery.trim().toUpperCase().lastIndexOf(" LIMIT ");
				String beforeLimit=dataSourceQuery.trim().substring(0,index);
				limitCondition=dataSourceQuery.trim().substring(beforeLimit.length());
				if(limitCondition.trim().length()<=5&&StringUtils.containsIgnoreCase(dataSourceQuery, " FROM ")){
					limitCondition="";
				}
				dataSourceQuery=beforeLimit;
			}
			// Everything is lower-cased from here, string literals included, so the returned query
			// differs in case from the input.
			dataSourceQuery = dataSourceQuery.toLowerCase();
				// The first "from" anywhere, even inside a name, is taken as the FROM keyword.
				// substring(6) assumes the text starts with "select".
				dataSourceQuery = dataSourceQuery.replaceFirst("from", "FROM");
				columnToSearch = dataSourceQuery.substring(6,dataSourceQuery.indexOf("FROM"));
				columnToSearch = columnToSearch.replace("FROM", "");
				// With several selected columns, the last one is searched.
				if(columnToSearch.contains(",")){
					String[] arr = columnToSearch.split(",");
					columnToSearch = arr[arr.length - 1];
				}
				// A group by tail, or otherwise an order by tail, is held back and re-added after
				// the filter. "where" anywhere in the text, subqueries included, makes the filter
				// an "and".
				if(dataSourceQuery.contains("group by")){
					groupByCondition = dataSourceQuery.substring(dataSourceQuery.lastIndexOf("group by"), dataSourceQuery.length());
					if(dataSourceQuery.contains("where")){
						dataSourceQuery = dataSourceQuery.substring(0,dataSourceQuery.lastIndexOf("group by")) + " and " + columnToSearch + " like '%" + searchString + "%'";
					}else{
						dataSourceQuery = dataSourceQuery.substring(0,dataSourceQuery.lastIndexOf("group by")) + " where " + columnToSearch + " like '%" + searchString + "%'";	
					}
				}else if(dataSourceQuery.contains("order by")){
					groupByCondition = dataSourceQuery.substring(dataSourceQuery.lastIndexOf("order by"), dataSourceQuery.length());
					if(dataSourceQuery.contains("where")){
						dataSourceQuery = dataSourceQuery.substring(0,dataSourceQuery.lastIndexOf("order by")) + " and " + columnToSearch + " like '%" + searchString + "%'";
					}else{
						dataSourceQuery = dataSourceQuery.substring(0,dataSourceQuery.lastIndexOf("order by")) + " where " + columnToSearch + " like '%" + searchString + "%'";	
					}
				}else{
					if(dataSourceQuery.contains("where")){
						dataSourceQuery = dataSourceQuery + " and " + columnToSearch + " like '%" + searchString + "%' ";
					}else{
						dataSourceQuery = dataSourceQuery + " where " + columnToSearch + " like '%" + searchString + "%' ";	
					}
				}
			// Example, spacing aside: "select id, name from t where a=1 order by name limit 0,10"
			// searched for ab becomes "select id, name FROM t where a=1 and name like '%ab%' order
			// by name limit 0,10".
			dataSourceQuery = dataSourceQuery + " " + groupByCondition;
			dataSourceQuery = dataSourceQuery + " " + limitCondition;
			return dataSourceQuery;
		}catch(HibernateException he){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in processDynamicQueries "+he.getMessage());
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in processDynamicQueries "+e.getMessage(), e);
			throw e;
		}
		
	}

	/**
	 * Doubles backslashes and single quotes for a MySQL string literal, so a'b\c becomes a''b\\c.
	 * null stays null.
	 */
	private static String escapeSqlLiteral(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
     * <p>This isDependentParentAssetField() is used for checking Dependent Parent Asset Field.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  fieldId</code></b> 
     *       	fieldId </ul>
     * <ul>  @Param :<b><code>Integer  isLifeCycleField</code></b> 
     *       	isLifeCycleField </ul>
     * <ul>  @Return : <b><code>Integer</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public int isDependentParentAssetField(int fieldId, int isLifeCycleField) {
		int dependentParentAssetField = 0;
		Query qry = null;
		Object fieldExists = null;
		try{
			// fieldId 0 is never a parent and gives 0.
			if(fieldId != 0){
				if(isLifeCycleField == 1){
					// isLifeCycleField 1 checks life-cycle fields (assetCategory 1); any other
					// value checks item fields (assetCategory 0).
					qry = sessionFactory.getCurrentSession().createSQLQuery("select AssetDetailsID from assetconfigaccess_details where accessCategoryValue =:fieldId and accessCategory = 7 and assetCategory = 1");
				}else{
					qry = sessionFactory.getCurrentSession().createSQLQuery("select AssetDetailsID from assetconfigaccess_details where accessCategoryValue =:fieldId and accessCategory = 7 and assetCategory = 0");
				}
				qry.setInteger("fieldId", fieldId);
				qry.setMaxResults(1);
				fieldExists = qry.uniqueResult();
				// Gives 1 when some access category 7 row names this field. A blank id counts as
				// none, and errors give 0.
				if(fieldExists != null && !String.valueOf(fieldExists).trim().isEmpty()){
					dependentParentAssetField= 1;
				}
			}
		}catch(Exception e){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in isDependentParentAssetField "+e.getMessage());
			e.printStackTrace();
		}finally {
			fieldExists = null;
		}
		return dependentParentAssetField;
	}

	/**
     * <p>This getAssetDependentChildFieldIds() is used for getting Asset Dependent Child Field Ids.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  parentFieldId</code></b> 
     *       	parentFieldId </ul>
     * <ul>  @Param :<b><code>String  htmlType</code></b> 
     *       	htmlType </ul>
     * <ul>  @Param :<b><code>Integer  lifeCycleField</code></b> 
     *       	lifeCycleField </ul>
     * <ul>  @Param :<b><code>Integer  resetValue</code></b> 
     *       	resetValue </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public String getAssetDependentChildFieldIds(int parentFieldId, String htmlType, int lifeCycleField, int resetValue) {
		String childFieldIds = "";
		String query = "";
		try{
			if(parentFieldId != 0){
				String htmlTypeQry = "";
				// resetValue 0 keeps only children whose macro has the given html type; any other
				// value returns all children.
				if(resetValue == 0){
					htmlTypeQry = " and mm.macro_Html_Type = :htmlType";
				}
				if(lifeCycleField == 1){
					query = "select acd.assetDetailsId from assetconfigaccess_details acd, assetcontrolflowconfig_additionalparams sda, Macromaster mm where acd.assetDetailsId = sda.assetDetailsId and sda.macroid = mm.macroid and acd.accessCategoryValue = :fieldId and acd.accessCategory = 7 " + htmlTypeQry;		 
				}else{
					query = "select acd.assetDetailsId from assetconfigaccess_details acd, assetitemtype_configuration sda, Macromaster mm where acd.assetDetailsId = sda.itemdetailsid and sda.macroid = mm.macroid and acd.accessCategoryValue = :fieldId and acd.accessCategory = 7 " + htmlTypeQry;
				}
				Query qry = sessionFactory.getCurrentSession().createSQLQuery(query);
				qry.setInteger("fieldId", parentFieldId);
				if(resetValue == 0){
					qry.setString("htmlType", htmlType);
				}
				List<Integer> fieldIdsList  = qry.list();
				if(fieldIdsList != null && !fieldIdsList.isEmpty()){
					// Joined as "21,22". Returns "" when there are no children, when parentFieldId
					// is 0, or on error.
					childFieldIds = StringUtils.join(fieldIdsList, ',');
				}
			}
		}catch(Exception e){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getAssetDependentChildFieldIds "+e.getMessage());
			e.printStackTrace();
		}
		return childFieldIds;
	}
	
	/**
     * <p>This getMappingKeyValue() is used for getting Mapping Key Value.</p>
     * <li>
     * <ul>  @Param :<b><code>Integer  itemType</code></b> 
     *       	itemType </ul>
     * <ul>  @Return : <b><code>byte</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
     */
	public byte getMappingKeyValue(int itemType) {
		byte mappingKey = 0;
		try{
			String globalQuery = "select am.mappingKeyType from AssetitemtypeMaster am where am.id.itemTypeId = :itemType";
			Query hqlQuery = sessionFactory.getCurrentSession().createQuery(globalQuery);
			hqlQuery.setInteger("itemType", itemType);
			// The cast unboxes the value, so an unknown item type throws NullPointerException,
			// which is logged and rethrown.
			mappingKey = (Byte) hqlQuery.uniqueResult();
			return mappingKey;
		}catch(Exception e){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getMappingKeyValue "+e.getMessage(), e);
			throw e;
		}
	}
	
	/**
	 * <p>This getAssetAdditionalMacroQuery() is used for getting Asset Additional Macro Query.</p>
	 * <li>
     * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroId </ul>
     * <ul>  @Return : <b><code>Object</code></b> 
     *                 result </ul>
	 * </li>
     * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */ 
	public Object getAssetAdditionalMacroQuery(int macroId) {
		try{
	      // The macro's stored query text, or null.
	      Query hqlQuey = sessionFactory.getCurrentSession().createQuery("select macroQuery from Macromaster where macroid=:macroid");
	      hqlQuey.setInteger("macroid", macroId);
	      return hqlQuey.uniqueResult();
		}catch(HibernateException he){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalMacroQuery "+he.getMessage(), he);
			throw he;
		}catch (Exception e) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalMacroQuery "+e.getMessage(), e);
			throw e;
		}
		
	}

	/**
	 * <p>This getInventoryAdditionalFields() is used for getting Inventory Additional Fields List.</p>
	 * <li>
	 * <ul>  @Param :<b><code>Integer  itemTypeId</code></b> 
     *       	itemTypeId </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
	 * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */
	public List<Object[]> getInventoryAdditionalFields(int itemTypeId) {
		try{
	     // Only fields whose macro has html type 11. Rows are details id and macro id.
	     Query query=sessionFactory.getCurrentSession().createQuery("Select am.id.itemDetailsId, am.macroId from AssetitemtypeConfiguration am,Macromaster mm where am.id.itemTypeId=:itemTypeId and am.macroId=mm.macroid and mm.macroHtmlType=11");
	     query.setInteger("itemTypeId",itemTypeId);
	     return query.list();
	    }catch(HibernateException he){
	      logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldList "+he.getMessage());
	      throw he;
	     }catch (Exception e) {
	      logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAdditionalFieldList "+e.getMessage());
	      throw e;
	     }
	}

	 /**
	 * <p>This executeDynamicQuery() is used for executing Dynamic Query to get list of Inventory Additional Fields.</p>
	 * <li>
	 * <ul>  @Param :<b><code>String  dataSourceQuery</code></b> 
     *       	dataSourceQuery </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
	 * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */
	public String executeDynamicQuery(String dataSourceQuery) {
		String result="";
		try{
			 // The query must return at most one row. Returns "" when it yields no row or a null
			 // value. Non-Hibernate errors reach the caller wrapped in RuntimeException.
			 Query query=sessionFactory.getCurrentSession().createSQLQuery(dataSourceQuery);
	         if(query.uniqueResult()!=null) {
	        	 result=String.valueOf(query.uniqueResult());
	         }
	         return result;
		   }catch(HibernateException he){
		    logger.error("AssetOperationDao :: (--Exception Caught--) occured in executeDynamicQuery "+he.getMessage());
		    throw he;
		   }catch(Exception e){
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in executeDynamicQuery "+e.getMessage());
		    throw new  RuntimeException(e);  
		   }
	}

	 /**
	 * <p>This getInventoryValue() is used for executing Dynamic Macro Query based on SITEID_MACRO and SYSTEMID_MACRO.</p>
	 * <li>
	 * <ul>  @Param :<b><code>Integer  macroId</code></b> 
     *       	macroId </ul>
     * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
	 * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */
	public String getInventoryValue(int macroId, int assetId) {
		String invValue="";
		try{
		String macroQuery="";
	      Query hqlQuey = sessionFactory.getCurrentSession().createQuery("select macroQuery from Macromaster where macroid=:macroid");
	      hqlQuey.setInteger("macroid", macroId);
	      // SITEID_MACRO and SYSTEMID_MACRO are replaced with the asset's site and system:
	      // "site=SITEID_MACRO and sys=SYSTEMID_MACRO" for site 2 and system 57 becomes "site=2
	      // and sys=57". A missing or empty macro query, or an asset with system id 0, gives "".
	      if(hqlQuey.uniqueResult()!=null){
	      macroQuery=(String) hqlQuey.uniqueResult();
	      if(!macroQuery.isEmpty()){
	       Query hqlQuey2 = sessionFactory.getCurrentSession().createQuery("select siteId,systemId from Assetmaster where assetId=:assetId ");
	       hqlQuey2.setInteger("assetId", assetId);
	       if(hqlQuey2.list()!=null){
	         List<Object[]> assetMasterlist=hqlQuey2.list();
	         for(Object[] assetmaster:assetMasterlist){
	        	 if(!String.valueOf(assetmaster[1]).equals("0")){
		        macroQuery=macroQuery.replace("SITEID_MACRO", String.valueOf(assetmaster[0]));
		        macroQuery=macroQuery.replace("SYSTEMID_MACRO", String.valueOf(assetmaster[1]));
		        invValue=executeDynamicQuery(macroQuery);
	        	 }
	         }
	        }
	       }
	      }
	      return invValue;
	}catch(HibernateException he){
		 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getInventoryValue"+he.getMessage(), he);
		 throw he;
		}catch(Exception e){
		 logger.error("AssetOperationDao :: (--Exception Caught--) occured in getInventoryValue"+e.getMessage(), e);
		 throw e;
		}	
	}
	
	/**
	 * <p>This getAssetAdditionalFieldValuesForView() is used for getting Asset Additional Field Values For View.</p>
	 * <li>
	 * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
	 * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */
	public String getAssetAdditionalFieldValuesForView(int assetId, int itemDetailsId) {
		try{
			 Query query = sessionFactory.getCurrentSession().createSQLQuery("SELECT assetvalue FROM assetdetails where assetid=:assetId and itemdetailsid=:detailsId");
			 query.setInteger("assetId",assetId);
			 query.setInteger("detailsId",itemDetailsId);
			 Object value = query.uniqueResult();
			 // Unlike getAssetAdditionalFieldValues, there is no fallback to the macro default; a
			 // missing value gives "".
			 if(value == null){
				 value = "";
			 }
			 return String.valueOf(value);
		   }catch(HibernateException he){
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValuesForView "+he.getMessage(), he);
				throw he;
			}catch (Exception e) {
				logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValuesForView "+e.getMessage(), e);
				throw e;
			}
	}
	
	/**
	 * <p>This getAssetAdditionalFieldValuesListForView() is used for getting Asset Additional Field Values List For View.</p>
	 * <li>
	 * <ul>  @Param :<b><code>Integer  assetId</code></b> 
     *       	assetId </ul>
     * <ul>  @Param :<b><code>Integer  itemDetailsId</code></b> 
     *       	itemDetailsId </ul>
     * <ul>  @Return : <b><code>String</code></b> 
     *                 result </ul>
	 * </li>
	 * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */
	public String getAssetAdditionalFieldValuesListForView(int assetId, int itemDetailsId) {
		try {
			List<Object> list=null;
			String value="";
			Query query=sessionFactory.getCurrentSession().createSQLQuery("SELECT assetvalue FROM assetdetails where assetid=:assetId and itemdetailsid=:detailsId");
		    query.setInteger("assetId",assetId);
		    query.setInteger("detailsId",itemDetailsId);
		    list=query.list();
		    // Same joining rule as getAssetAdditionalFieldValuesList, without the default
		    // fallback: no rows give "".
		    for(Object val :list){
		      if(String.valueOf(val).indexOf(",")==-1){
              if(value.equals("")){
              value=String.valueOf(val);	
              }else{
              value=value+","+String.valueOf(val);
              }
		      }else{
		       value=String.valueOf(val);
		      }
		    }
		    if(value == null){
				 value = "";
			 }
		    return value;
		}catch (HibernateException he) {
			logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValuesListForView"+he.getMessage(), he);
			throw he;
		} catch (Exception e) {
          logger.error("AssetOperationDao :: (--Exception Caught--) occured in getAssetAdditionalFieldValuesListForView"+e.getMessage(), e);
          throw e;
		}
		
	}
	
	/**
	 * <p>This getAssetPrePostActionDetails() is used for getting Asset PrePost Action Details for View.</p>
	 * <li>
	 * <ul>  @Param :<b><code>String  filterId</code></b> 
     *       	filterId </ul>
     * <ul>  @Return : <b><code>List<Object[]></code></b> 
     *                 result </ul>
	 * </li>
	 * @throws HibernateException
     *             There may occure database based error.
     * @throws Exception
     *             There may occure database or any other existing error.
	 */
	public List<Object[]> getAssetPrePostActionDetails(String filterId) {
		List<Object[]> dataList=null;
		Query query=null;
		try{
			// Rows are action id, class name, pre/post flag, property file name and on-update
			// flag, for the status whose id is filterId, bound as a string.
			query=sessionFactory.getCurrentSession().createQuery("select actionId,className,prePostAction,propertyFileName,onUpdate from AssetPrepostActions where statusId=:filterId");
			query.setString("filterId",filterId);
			dataList=query.list();
			return dataList;
		}catch(HibernateException he){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getAssetPrePostActionDetails "+he.getMessage());
			throw he;
		}catch(Exception e){
			logger.error("AssetOperationsDao :: (--Exception Caught--) occured in getAssetPrePostActionDetails"+e.getMessage());
			throw e;
		}	
	}
}
