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
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE repl_configurationdetails (
  ConfigDetailsID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  FileName VARCHAR(255),
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE userdetails (
  UserID INT,
  UserName VARCHAR(100),
  Password VARCHAR(116)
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

-- issue 7: the asset summary report and the performance-poller grid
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

CREATE TABLE assetitemtype_master (
  ItemTypeID INT NOT NULL PRIMARY KEY,
  ItemType VARCHAR(255),
  AssetModule_ID INT,
  IsDisplay INT NOT NULL DEFAULT 1
);

CREATE TABLE assetitemtype_configuration (
  ItemDetailsID INT NOT NULL,
  ItemTypeID INT NOT NULL,
  ParameterName VARCHAR(255),
  PRIMARY KEY (ItemDetailsID, ItemTypeID)
);

CREATE TABLE assetmanagement_fixedfields (
  ColumnName VARCHAR(100),
  DisplayName VARCHAR(255),
  ModuleType INT,
  RoleID INT NOT NULL DEFAULT 0
);

CREATE TABLE assetcomponents (
  ComponentID INT NOT NULL PRIMARY KEY,
  TableName VARCHAR(100)
);

CREATE TABLE assetcomponentfixedfields (
  FieldID INT NOT NULL,
  ComponentID INT NOT NULL,
  ColumnName VARCHAR(100),
  PRIMARY KEY (FieldID, ComponentID)
);

CREATE TABLE assetcomponentfixedfields_mapping (
  FieldID INT NOT NULL,
  ComponentID INT NOT NULL,
  ItemTypeID INT NOT NULL,
  DisplayName VARCHAR(255)
);

CREATE TABLE assetcontrolflowconfig_additionalparams (
  AssetDetailsID INT NOT NULL PRIMARY KEY,
  ParameterName VARCHAR(255),
  Status INT NOT NULL DEFAULT 0
);

CREATE TABLE assetcontrolflowdetails (
  AssetID INT,
  AssetDetailsID INT,
  SiteID INT,
  AssetValue VARCHAR(1000)
);

CREATE TABLE assetmaster (
  AssetID INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
  AssetNumber VARCHAR(100) NOT NULL DEFAULT '',
  ItemTypeID INT,
  AssetCreationTime DATETIME,
  Department INT,
  Location INT,
  SystemID INT,
  SiteID INT,
  Project INT,
  SiteName INT,
  FilterID INT,
  SystemName VARCHAR(255) NOT NULL DEFAULT '',
  ExtensionNo VARCHAR(100) NOT NULL DEFAULT '',
  UserID INT,
  Status INT NOT NULL DEFAULT 0,
  IsArchived INT NOT NULL DEFAULT 0
);

CREATE TABLE assetdetails (
  AssetID INT,
  ItemDetailsID INT,
  AssetValue VARCHAR(1000)
);

CREATE TABLE assetreport_configparams (
  sno INT NOT NULL PRIMARY KEY,
  Report_type INT,
  DisplayName VARCHAR(255),
  DataFetchingQuery TEXT
);

CREATE TABLE assetflowdetails (
  FlowDetailsID INT,
  ModuleId INT,
  value VARCHAR(255)
);

CREATE TABLE misc_details (
  MID INT,
  CategoryID INT,
  ModuleId INT,
  CategoryValue VARCHAR(255)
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

CREATE TABLE inventorymaster (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  HostName VARCHAR(255),
  OriginalHostName VARCHAR(255),
  IPAddress VARCHAR(50),
  DeviceID INT,
  DeviceCategoryID INT,
  DataCollectionTime DATETIME,
  DataCollectionStatus INT NOT NULL DEFAULT 0,
  DataCollectionType INT NOT NULL DEFAULT 0,
  IsVPNClient INT NOT NULL DEFAULT 0,
  ConfigPoll INT NOT NULL DEFAULT 0,
  ManageNode INT NOT NULL DEFAULT 1,
  PRIMARY KEY (SiteID, SystemID)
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
