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

-- issue 9: the agent job handler (GenericAgentTask, PopulateJobs)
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

CREATE TABLE imsprofilevalues (
  ProfileID INT NOT NULL,
  ColumnID INT NOT NULL,
  ProfileValues VARCHAR(255),
  SiteID INT NOT NULL DEFAULT 0
);

CREATE TABLE locationviewdetails (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  LocationID VARCHAR(100),
  Type INT NOT NULL DEFAULT 0
);

CREATE TABLE inventorymaster (
  SiteID INT NOT NULL,
  SystemID INT NOT NULL,
  DomainName VARCHAR(255),
  ErrorDescription VARCHAR(255),
  Datacollectiontime VARCHAR(50),
  Datacollectionattempttime VARCHAR(50),
  DataCollectionStatus INT NOT NULL DEFAULT 0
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
