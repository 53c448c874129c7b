-- Tables the jobs use, in their plainest working form (MySQL syntax).
-- Load into the default database `ims`, and into each customer database.

CREATE TABLE siteDetail (
  IsServer INT NOT NULL DEFAULT 0
);

CREATE TABLE customermaster (
  CustomerID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AliasName VARCHAR(100),
  DBName VARCHAR(100),
  WarFileName VARCHAR(100),
  CustomerStatus INT NOT NULL DEFAULT 0,
  AddonId INT NOT NULL DEFAULT 0
);

CREATE TABLE configsettings (
  SettingKey VARCHAR(100) NOT NULL PRIMARY KEY,
  SettingValue VARCHAR(1000)
);

CREATE TABLE repl_configurationdata (
  ConfigDataID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ConfigDetailsID INT NOT NULL DEFAULT 0,
  SiteID INT NOT NULL DEFAULT 0,
  ConfigData TEXT,
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE repl_configurationdetails (
  ConfigDetailsID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  FileName VARCHAR(255),
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE userdetails (
  UserName VARCHAR(100),
  Password VARCHAR(116),
  UserID INT NOT NULL DEFAULT 0,
  UserStatus INT NOT NULL DEFAULT 0
);

CREATE TABLE barcode_userdetails (
  UserName VARCHAR(100),
  Password VARCHAR(116)
);

CREATE TABLE msp_userdetails (
  UserName VARCHAR(100),
  Password VARCHAR(116)
);

CREATE TABLE msp_addondetails (
  AddonId INT NOT NULL DEFAULT 0
);

CREATE TABLE sd_service (
  ServiceID INT NOT NULL PRIMARY KEY,
  DefaultImageName VARCHAR(255)
);

-- patch rules (SyroTraSave): rule profiles, schedules, jobs and their audit, per site
CREATE TABLE imsprofilemaster (
  ProfileID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  TableID INT NOT NULL DEFAULT 0,
  ProfileName VARCHAR(255)
);

CREATE TABLE imsprofilevalues (
  SiteID INT NOT NULL DEFAULT 0,
  ProfileID INT NOT NULL DEFAULT 0,
  ColumnID INT NOT NULL DEFAULT 0,
  ProfileValues TEXT
);

CREATE TABLE schedularmaster (
  SchedularInfoID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  SchedularName VARCHAR(255),
  SchedularDescription VARCHAR(255),
  IsDeletionAllowed INT NOT NULL DEFAULT 1
);

CREATE TABLE schedulardetails (
  SiteID INT NOT NULL DEFAULT 0,
  SchedularInfoID INT NOT NULL DEFAULT 0,
  CategoryID INT NOT NULL DEFAULT 0,
  CategoryValue VARCHAR(100)
);

CREATE TABLE jobsmaster (
  SchedularID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  JobName VARCHAR(255),
  JobPriority INT NOT NULL DEFAULT 5000,
  JobScheduledType INT NOT NULL DEFAULT 0,
  ScheduledTime DATETIME,
  LastSubmittedTime DATETIME,
  SchedularInfoID INT NOT NULL DEFAULT 0,
  JobConfigType INT NOT NULL DEFAULT 0
);

CREATE TABLE jobsmasterdetail (
  TaskID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  SchedularID INT NOT NULL DEFAULT 0,
  JobTypeID INT NOT NULL DEFAULT 0,
  SystemID INT NOT NULL DEFAULT 0
);

CREATE TABLE jobsmasterlookup (
  SiteID INT NOT NULL DEFAULT 0,
  SchedularID INT NOT NULL DEFAULT 0,
  JobParamID INT NOT NULL DEFAULT 0,
  JobParamValue VARCHAR(255)
);

CREATE TABLE AutomationTask_AuditMaster (
  AuditID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  SchedularID INT NOT NULL DEFAULT 0,
  JobName VARCHAR(255),
  JobOwner VARCHAR(100),
  SubmissionTime DATETIME,
  TaskState INT NOT NULL DEFAULT 0,
  JobTypeID INT NOT NULL DEFAULT 0,
  IPAddress VARCHAR(64),
  userid INT
);

-- the asset DAO (com.mivivik.cmdb.dao.AssetOperationDao) and its Hibernate models
CREATE TABLE assetmaster (
  AssetID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  AssetNumber VARCHAR(100),
  ItemTypeID INT NOT NULL DEFAULT 0,
  SystemID INT NOT NULL DEFAULT 0,
  IsChildAsset INT NOT NULL DEFAULT 0,
  ParentAsset INT NOT NULL DEFAULT 0,
  Project INT NOT NULL DEFAULT 0,
  SystemName VARCHAR(255),
  Location INT NOT NULL DEFAULT 0,
  Department INT DEFAULT 0,
  SiteName INT NOT NULL DEFAULT 0,
  ExtensionNo VARCHAR(50),
  MappingKeyValueOne VARCHAR(255),
  MappingKeyValueTwo VARCHAR(255),
  UserID INT NOT NULL DEFAULT 0,
  FilterID INT NOT NULL DEFAULT 0,
  Status INT NOT NULL DEFAULT 0,
  IsArchived INT NOT NULL DEFAULT 0,
  AssetCreationTime DATETIME DEFAULT CURRENT_TIMESTAMP,
  Lastupdatedtime DATETIME
);

CREATE TABLE assetitemtype_master (
  ItemTypeID INT NOT NULL PRIMARY KEY,
  ItemType VARCHAR(100),
  AssetModule_ID INT NOT NULL DEFAULT 0,
  IsDisplay INT NOT NULL DEFAULT 1,
  MappingKeyType TINYINT NOT NULL DEFAULT 0,
  CmdbViewPrefix VARCHAR(50) NOT NULL DEFAULT ''
);

CREATE TABLE assetitemtype_configuration (
  ItemDetailsID INT NOT NULL,
  ItemTypeID INT NOT NULL,
  ComponentID INT NOT NULL DEFAULT 0,
  ParameterName VARCHAR(255),
  DisplayAfter INT NOT NULL DEFAULT 0,
  Position INT NOT NULL DEFAULT 0,
  MacroID INT NOT NULL DEFAULT 0,
  Status TINYINT NOT NULL DEFAULT 0,
  GridControlFieldID INT NOT NULL DEFAULT 0,
  PRIMARY KEY (ItemDetailsID, ItemTypeID)
);

CREATE TABLE assetdetails (
  AssetDetailsID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  AssetID INT NOT NULL,
  ItemTypeID INT NOT NULL DEFAULT 0,
  ItemDetailsID INT NOT NULL,
  AssetValue VARCHAR(4000)
);

CREATE TABLE assetcomponentfixedfields (
  ComponentID INT NOT NULL,
  FieldID INT NOT NULL,
  ColumnName VARCHAR(100),
  Html_Type INT NOT NULL DEFAULT 0,
  PRIMARY KEY (ComponentID, FieldID)
);

CREATE TABLE assetcomponentfixedfields_mapping (
  MappingID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ItemTypeID INT NOT NULL,
  ComponentID INT NOT NULL,
  FieldID INT NOT NULL,
  DisplayName VARCHAR(255),
  IsMandatory INT NOT NULL DEFAULT 0,
  Html_Type INT NOT NULL DEFAULT 0,
  DisplayOrder INT NOT NULL DEFAULT 0,
  IsVisibleMyAsset INT NOT NULL DEFAULT 0
);

-- Component values of an asset; each column is a ColumnName of assetcomponentfixedfields.
CREATE TABLE assethardware_oscomponents (
  AssetID INT NOT NULL PRIMARY KEY,
  OSName VARCHAR(255)
);

CREATE TABLE assetmake_manufacturer (
  AssetID INT NOT NULL PRIMARY KEY,
  Make VARCHAR(255),
  Manufacturer VARCHAR(255)
);

CREATE TABLE assetpurchase (
  AssetID INT NOT NULL PRIMARY KEY,
  PurchaseDate DATETIME
);

CREATE TABLE assetamc_warranty (
  AssetID INT NOT NULL PRIMARY KEY,
  WarrantyEndDate DATETIME
);

CREATE TABLE assetcost_details (
  AssetID INT NOT NULL PRIMARY KEY,
  Cost DECIMAL(15,2)
);

CREATE TABLE assetflowdetails (
  FlowDetailsID INT NOT NULL PRIMARY KEY,
  ModuleID INT NOT NULL DEFAULT 0,
  Value VARCHAR(255)
);

CREATE TABLE assetstatus (
  SiteID INT NOT NULL,
  AssetStatus_ID INT NOT NULL,
  AssetID INT NOT NULL,
  ItemTypeID INT NOT NULL,
  FilterID INT NOT NULL,
  TimePeriod DATETIME,
  UserID INT NOT NULL DEFAULT 0,
  PRIMARY KEY (SiteID, AssetStatus_ID)
);

CREATE TABLE assetcontrolflowconfig_details (
  ControlFlow_ID INT NOT NULL PRIMARY KEY,
  ControlFlowCategory_Value INT NOT NULL
);

CREATE TABLE assetcontrolflowconfig_additionalparams (
  AssetDetailsID INT NOT NULL PRIMARY KEY,
  ControlFlow_ID INT NOT NULL DEFAULT 0,
  ParameterName VARCHAR(255),
  MacroID INT NOT NULL DEFAULT 0,
  Position INT NOT NULL DEFAULT 0,
  FieldType INT NOT NULL DEFAULT 0,
  Status TINYINT NOT NULL DEFAULT 0,
  GridControlFieldID INT NOT NULL DEFAULT 0
);

CREATE TABLE assetcontrolflowdetails (
  ControlFlowDetailsID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  AssetID INT NOT NULL,
  AssetStatus_ID INT NOT NULL DEFAULT 0,
  ControlFlowConfig_ID INT NOT NULL DEFAULT 0,
  AssetDetailsID INT NOT NULL,
  AssetValue VARCHAR(4000),
  IsGlobalAsset INT NOT NULL DEFAULT 0,
  GroupType INT NOT NULL DEFAULT 0
);

CREATE TABLE macromaster (
  MacroID INT NOT NULL PRIMARY KEY,
  Macro_Html_Type INT NOT NULL DEFAULT 0,
  Macro_Default_Value VARCHAR(1000),
  Macro_Query VARCHAR(4000),
  Macro_Datasource_Type TINYINT NOT NULL DEFAULT 0
);

CREATE TABLE macrodetails (
  MacroID INT NOT NULL,
  MacroValue VARCHAR(1000)
);

CREATE TABLE macrodetails_griddata (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MacroID INT NOT NULL,
  ColumnName VARCHAR(255),
  ColumnType INT NOT NULL DEFAULT 0,
  ColumnMacroID INT NOT NULL DEFAULT 0,
  ColumnWidth INT NOT NULL DEFAULT 0,
  ColumnOrder INT NOT NULL DEFAULT 0
);

CREATE TABLE sd_additionalparams (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  MacroID INT NOT NULL DEFAULT 0,
  GridControlFieldID INT NOT NULL DEFAULT 0
);

CREATE TABLE assetmanagement_fixedfields (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  FieldID INT NOT NULL DEFAULT 0,
  AssetType INT NOT NULL DEFAULT 0,
  ModuleType INT NOT NULL,
  RoleID INT NOT NULL DEFAULT 0,
  DisplayName VARCHAR(255),
  IsDisplayed INT NOT NULL DEFAULT 1,
  ColumnName VARCHAR(100)
);

CREATE TABLE assetmanagement_globalfields (
  FieldID INT NOT NULL PRIMARY KEY,
  DisplayName VARCHAR(255)
);

CREATE TABLE assetroles (
  AssetRoleID INT NOT NULL PRIMARY KEY,
  InheritedFrom INT NOT NULL DEFAULT 0
);

CREATE TABLE assetusers (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  UserID INT NOT NULL,
  AssetRoleID INT NOT NULL
);

CREATE TABLE assetconfigaccess_details (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AssetDetailsID INT NOT NULL DEFAULT 0,
  AssetTypeID INT NOT NULL DEFAULT 0,
  AccessCategory INT NOT NULL,
  AccessCategoryValue INT NOT NULL DEFAULT 0,
  AssetCategory INT NOT NULL DEFAULT 0
);

CREATE TABLE assethistory (
  AssetHistoryID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL DEFAULT 0,
  AssetID INT NOT NULL,
  ItemTypeID INT NOT NULL DEFAULT 0,
  AssetDetailsID INT NOT NULL DEFAULT 0,
  OldValueID INT NOT NULL DEFAULT 0,
  NewValueID INT NOT NULL DEFAULT 0,
  OldValue VARCHAR(4000),
  NewValue VARCHAR(4000),
  ChangeType VARCHAR(50),
  TimePeriod DATETIME,
  ActionPerformedBy VARCHAR(100),
  FieldDisplayName VARCHAR(255),
  ChildOf INT NOT NULL DEFAULT 0
);

CREATE TABLE assetmaildetails (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AssetID INT NOT NULL,
  ActionType INT NOT NULL,
  OldStatus VARCHAR(255),
  NewStatus VARCHAR(255),
  TimePeriod DATETIME,
  ActionPerformedBy INT NOT NULL DEFAULT 0
);

CREATE TABLE cmdbauditlog_master (
  AssetID INT,
  AssetNumber VARCHAR(100),
  ItemType VARCHAR(100),
  ModuleID INT,
  IpAddress VARCHAR(50),
  ActionType VARCHAR(50),
  ActionPerformedBy VARCHAR(100),
  TimePeriod DATETIME
);

CREATE TABLE ci_relationship (
  SNo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  ParentID INT NOT NULL,
  ChildID VARCHAR(100),
  ModuleID INT NOT NULL DEFAULT 0,
  Dependency INT NOT NULL DEFAULT 0,
  RelationshipTypeID INT NOT NULL DEFAULT 0,
  TagName VARCHAR(255)
);

CREATE TABLE ci_relationship_master (
  ID INT NOT NULL PRIMARY KEY,
  ConnectionStyle VARCHAR(100),
  FRelationshipType VARCHAR(100),
  IRelationshipType VARCHAR(100)
);

CREATE TABLE assetattachmentdetails (
  AttachmentID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AttachmentName VARCHAR(255),
  Attachment VARCHAR(1000),
  AssetID INT NOT NULL,
  AssetModuleID INT NOT NULL DEFAULT 0,
  ItemDetailsID INT NOT NULL DEFAULT 0,
  AttachStatus INT NOT NULL DEFAULT 0,
  Comment VARCHAR(1000)
);

CREATE TABLE asset_prepost_actions (
  ActionID INT NOT NULL PRIMARY KEY,
  StatusID INT NOT NULL,
  ClassName VARCHAR(255),
  PrePostAction INT NOT NULL DEFAULT 0,
  PropertyFileName VARCHAR(255),
  OnUpdate INT NOT NULL DEFAULT 0
);

CREATE TABLE assetbarcodescannermaster (
  AssetID INT NOT NULL DEFAULT 0,
  StatusCode INT NOT NULL DEFAULT 0
);

CREATE TABLE usermgmtmaster (
  ID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  UserID INT NOT NULL,
  FullName VARCHAR(255)
);

CREATE TABLE inventorymaster (
  SystemID INT NOT NULL,
  SiteID INT NOT NULL,
  HostName VARCHAR(255),
  DomainName VARCHAR(255),
  ErrorDescription VARCHAR(255),
  Datacollectiontime VARCHAR(50),
  Datacollectionattempttime VARCHAR(50),
  DataCollectionStatus INT NOT NULL DEFAULT 0,
  OriginalHostName VARCHAR(255),
  IPAddress VARCHAR(50),
  DeviceID INT,
  DeviceCategoryID INT,
  DataCollectionType INT NOT NULL DEFAULT 0,
  IsVPNClient INT NOT NULL DEFAULT 0,
  ConfigPoll INT NOT NULL DEFAULT 0,
  ManageNode INT NOT NULL DEFAULT 1
);

CREATE TABLE misc_details (
  CategoryID INT NOT NULL,
  CategoryValue VARCHAR(255),
  ModuleID INT NOT NULL,
  MID INT NOT NULL
);

-- the agent job handler (GenericAgentTask, PopulateJobs)
CREATE TABLE agenttaskmaster (
  TaskID INT NOT NULL PRIMARY KEY,
  Version VARCHAR(50)
);

CREATE TABLE agenttaskconfigmaster (
  TaskConfigID INT NOT NULL PRIMARY KEY,
  TaskID INT NOT NULL
);

CREATE TABLE agenttaskdetails (
  ConfigParamID INT NOT NULL PRIMARY KEY,
  ConfigKey VARCHAR(100)
);

CREATE TABLE agenttaskconfigdetails (
  TaskConfigID INT NOT NULL,
  ConfigParamID INT NOT NULL,
  ConfigParamValue VARCHAR(1000)
);

CREATE TABLE agenttaskdata (
  TaskDataID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT NOT NULL,
  TaskID INT NOT NULL,
  TaskConfigID INT NOT NULL,
  SystemID INT NOT NULL,
  Status INT NOT NULL DEFAULT 0,
  Description VARCHAR(255),
  TimePeriod DATETIME
);

CREATE TABLE locationviewdetails (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  LocationID VARCHAR(100),
  Type INT NOT NULL DEFAULT 0
);

CREATE TABLE inventoryschedulerdatatable (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  InventoryType INT NOT NULL,
  ErrorDescription VARCHAR(255),
  Datacollectiontime VARCHAR(50),
  Datacollectionattempttime VARCHAR(50),
  DataCollectionStatus INT NOT NULL DEFAULT 0
);

CREATE TABLE jobdetails (
  JobID INT NOT NULL,
  SystemID INT NOT NULL,
  Status INT NOT NULL DEFAULT 0,
  StatusDescription VARCHAR(255),
  FinishedTime DATETIME
);

-- Pending agent work: TaskTypeID 1 is scheduled for the system ProbeSchedulerID, TaskTypeID 3 for
-- the systems of the job ProbeSchedulerID (jobdetails); MonitoringID is the task (4 file trawl, 7 extended inventory).
CREATE TABLE probescheduledetail (
  ProbeSchedulerID INT NOT NULL,
  TaskTypeID INT NOT NULL,
  MonitoringID INT NOT NULL,
  SiteID INT NOT NULL DEFAULT 0
);

CREATE TABLE BackupJobApproval (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  AbsolutePath VARCHAR(512) NOT NULL,
  SourceType INT NOT NULL,
  RequestedTime DATETIME,
  UNIQUE KEY BackupJobApprovalPath (SiteID, SystemID, AbsolutePath)
);

CREATE TABLE installedapps (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  UninstallString VARCHAR(1000),
  InstallLocation VARCHAR(1000)
);

CREATE TABLE product (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  IdentifyingNumber VARCHAR(100)
);

-- The task config ids (CSV) of a task whose profile (config param 1) covers the system: by system
-- (column 145), by location (146) or by domain (150), as GetGenericSystemID matches them.
CREATE PROCEDURE GetTaskConfigid(IN nSiteID INT, IN nSystemID INT, IN nType INT, IN nTaskID INT, OUT strResult TEXT)
  SELECT IFNULL(GROUP_CONCAT(DISTINCT m.TaskConfigID ORDER BY m.TaskConfigID), '') INTO strResult
  FROM agenttaskconfigmaster m
  JOIN agenttaskconfigdetails d ON d.TaskConfigID = m.TaskConfigID AND d.ConfigParamID = 1
  JOIN imsprofilevalues v ON FIND_IN_SET(v.ProfileID, d.ConfigParamValue) > 0
  WHERE m.TaskID = nTaskID
    AND ((v.ColumnID = 145 AND v.SiteID = nSiteID AND v.ProfileValues = nSystemID)
      OR (v.ColumnID = 146 AND EXISTS (SELECT 1 FROM locationviewdetails l WHERE l.LocationID = v.ProfileValues AND l.SiteID = nSiteID AND l.Type = 0 AND l.SystemID = nSystemID))
      OR (v.ColumnID = 150 AND EXISTS (SELECT 1 FROM inventorymaster i WHERE i.DomainName = v.ProfileValues AND i.SiteID = nSiteID AND i.SystemID = nSystemID)));

-- the asset summary report and the performance-poller grid
CREATE TABLE saved_reports (
  SNo INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AssetmoduleId VARCHAR(100),
  Systems TEXT,
  Multiple_ReportTemplate TEXT,
  Multiple_DateFilter TEXT,
  TimePeriod VARCHAR(100)
);

CREATE TABLE time_table (
  templete VARCHAR(100) NOT NULL PRIMARY KEY,
  query TEXT
);

CREATE TABLE reporttable_lookup (
  reportid INT,
  siteid INT,
  scopeid VARCHAR(255)
);

CREATE TABLE asset_module_master (
  ModuleId INT NOT NULL PRIMARY KEY,
  IsVisible INT NOT NULL DEFAULT 1
);

CREATE TABLE assetcomponents (
  ComponentID INT NOT NULL PRIMARY KEY,
  TableName VARCHAR(100)
);

CREATE TABLE assetreport_configparams (
  sno INT NOT NULL PRIMARY KEY,
  Report_type INT,
  DisplayName VARCHAR(255),
  DataFetchingQuery TEXT
);

CREATE TABLE lookuptablesdetail (
  TableID INT,
  value INT,
  meaning VARCHAR(255)
);

CREATE TABLE usermgmt_master (
  UserID INT NOT NULL PRIMARY KEY,
  FullName VARCHAR(255),
  EmailAddress VARCHAR(255),
  Cell_No VARCHAR(50),
  TelephoneNumber VARCHAR(50),
  Wing VARCHAR(100),
  DepartmentID INT,
  LocationID INT,
  AccessID INT,
  EmployeeID VARCHAR(100)
);

CREATE TABLE usermgmt_details (
  AccessId INT NOT NULL PRIMARY KEY,
  AccessType VARCHAR(100)
);

CREATE TABLE user_additionalfields (
  additionalfieldid INT NOT NULL PRIMARY KEY,
  fielddisplayname VARCHAR(255),
  isVisible INT NOT NULL DEFAULT 0
);

CREATE TABLE user_additionalfieldvalues (
  UserID INT,
  additionalfieldid INT,
  additionalFieldValue VARCHAR(1000)
);

CREATE TABLE servicereqmaster_lookup (
  sno INT NOT NULL PRIMARY KEY,
  preferredContactMethod INT
);

CREATE TABLE departmentmaster (
  DepartmentID INT NOT NULL PRIMARY KEY,
  DepartmentName VARCHAR(255)
);

CREATE TABLE servicedesklocationmaster (
  LocationID INT NOT NULL PRIMARY KEY,
  LocationName VARCHAR(255)
);

CREATE TABLE sitemaster (
  SiteID INT NOT NULL PRIMARY KEY,
  SiteName VARCHAR(255)
);

CREATE TABLE probemaster (
  SiteID INT,
  HostName VARCHAR(255),
  Status INT
);

CREATE TABLE inventorypartialdcinfo (
  SiteID INT,
  SystemID INT,
  Status INT
);

CREATE TABLE devicetypes (
  DeviceID INT NOT NULL PRIMARY KEY
);

CREATE TABLE pollermaster (
  PollerID INT NOT NULL PRIMARY KEY,
  PollerType VARCHAR(100),
  IsResourceConfigurable INT NOT NULL DEFAULT 0,
  IsInstanceBased INT NOT NULL DEFAULT 0
);

CREATE TABLE performanceconfigmap (
  PerformanceConfigID INT NOT NULL PRIMARY KEY,
  DeviceID INT,
  DeviceCategoryID INT
);

CREATE TABLE performanceschemamap (
  PerformanceConfigID INT,
  SchemaID INT,
  PollerID INT
);

CREATE TABLE performanceattributeschema (
  SchemaID INT,
  PollerID INT,
  DataCollectionType INT
);

CREATE TABLE perf_resourceconfiguration (
  id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  PollerID INT,
  PerformanceLevel INT,
  DisplayName VARCHAR(255),
  DataFetchingQuery TEXT
);

CREATE TABLE perf_poller (
  UID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  SiteID INT,
  SystemID INT,
  PollerID INT
);

CREATE TABLE perf_instance (
  UID INT,
  SiteID INT,
  Enabled INT
);
